// Stand-in for the design library's AppBarLayout: a vertical LinearLayout; its behavior keeps the drag
// callback, but nothing collapses or drags.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static class Behavior extends CoordinatorLayout.Behavior {
        private a dragCallback;

        public void setDragCallback(a callback) {
            this.dragCallback = callback;
        }

        public abstract static class a {
            public abstract boolean canDrag(AppBarLayout appBarLayout);
        }
    }
}
