// Stand-in for the support library's RecyclerView: a plain list that shows one row per adapter item, in a
// single column, a single row or a grid, without scrolling or view recycling.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private a<?> adapter;
    private LinearLayoutManager layoutManager;
    private final List<OnItemTouchListener> itemTouchListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(a<?> adapter) {
        this.adapter = adapter;
        showRows();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        showRows();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    // Rows are added in adapter order, so a row's index among the children is its adapter position.
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    /**
     * Rows are rebuilt only when an adapter or layout manager is set, because this adapter has no
     * notify methods; the library's adapter reports data changes so that rows update later.
     */
    private void showRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            addView(adapter.createAndBind(this, position).itemView);
        }
    }

    private boolean isHorizontal() {
        return layoutManager != null && layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
    }

    private int columns() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (isHorizontal()) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(getChildMeasureSpec(childWidthSpec, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(heightMeasureSpec, verticalPadding, child.getLayoutParams().height));
                width += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        } else {
            int columns = columns();
            int cellWidthSpec;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                cellWidthSpec = widthMeasureSpec;
            } else {
                int cellWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding) / columns;
                cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            }
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widestChild = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(getChildMeasureSpec(cellWidthSpec, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(childHeightSpec, 0, child.getLayoutParams().height));
                widestChild = Math.max(widestChild, child.getMeasuredWidth());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                if (i % columns == columns - 1 || i == getChildCount() - 1) {
                    height += rowHeight;
                    rowHeight = 0;
                }
            }
            width = widestChild * columns;
        }
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthMeasureSpec),
                resolveSize(height + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (isHorizontal()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
            return;
        }
        int columns = columns();
        int cellWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight()) / columns;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = left + (i % columns) * cellWidth;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return offerToItemTouchListeners(e);
    }

    // Taking the touch keeps the rest of the gesture coming here when no row took it; the down event was
    // already offered in onInterceptTouchEvent.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            offerToItemTouchListeners(e);
        }
        return true;
    }

    private boolean offerToItemTouchListeners(MotionEvent e) {
        for (OnItemTouchListener listener : itemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the intercept method is declared here. After the library's listener intercepts, it gets
     * the rest of the gesture through its own onTouchEvent; here every event, including those
     * later ones, goes to onInterceptTouchEvent.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);
    }

    public abstract static class a<VH extends v> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        VH createAndBind(RecyclerView parent, int position) {
            // Every row is created with view type 0, since this adapter has no getItemViewType;
            // the library asks the adapter for each position's type.
            VH holder = onCreateViewHolder(parent, 0);
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public abstract static class v {
        public final View itemView;

        public v(View itemView) {
            this.itemView = itemView;
        }
    }
}
