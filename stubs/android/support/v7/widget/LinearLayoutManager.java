// Stand-in for the support library's LinearLayoutManager: tells the stand-in RecyclerView to lay rows out in one column or one row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    // Reversed layout is not rebuilt; rows always go in adapter order.
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    int spanCount() {
        return 1;
    }
}
