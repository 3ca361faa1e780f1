// Stand-in for the design library's CoordinatorLayout: a FrameLayout whose children carry layout params
// that hold a behavior; behaviors are kept but nothing coordinates them.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new d(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new d(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return new d(source);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof d;
    }

    /**
     * The Behavior here has no callbacks at all, unlike the library's, whose layout, nested-scroll
     * and touch hooks the layout calls for each child.
     */
    public static class Behavior {
    }

    public static class d extends FrameLayout.LayoutParams {
        private Behavior behavior;

        public d(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public d(int width, int height) {
            super(width, height);
        }

        public d(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void a(Behavior behavior) {
            this.behavior = behavior;
        }

        public Behavior b() {
            return behavior;
        }
    }
}
