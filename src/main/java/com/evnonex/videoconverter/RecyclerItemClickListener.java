/*
 * Turns a tap on a RecyclerView row into a callback. A GestureDetector built in the constructor
 * recognises a single tap. onInterceptTouchEvent, which sees each touch before the rows do, asks
 * that detector about the event. When the detector reports a tap over a row, it passes that row
 * and its adapter position to the listener.
 */
package com.evnonex.videoconverter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row of the RecyclerView with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Callback the owner supplies; it receives the tapped row view and that row's adapter
     * position.
     */
    public interface onItemClickListener {
        void OnItem(View view, int position);
    }

    private onItemClickListener listener;
    private GestureDetector gestureDetector;

    /**
     * The detector must exist before the first touch arrives; a null listener is allowed and makes
     * taps go unreported.
     */
    public RecyclerItemClickListener(Context context, onItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the finger-up
                // event of a single tap, which is what lets onInterceptTouchEvent fire once per
                // tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Touch coordinates are in the RecyclerView's own space, so a touch between rows or past
        // the last row finds no child.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION when the view is no
            // longer bound to the adapter.
            listener.OnItem(child, rv.getChildAdapterPosition(child));
            // Returning true intercepts the gesture, so the row itself does not also handle this
            // touch.
            return true;
        }
        return false;
    }
}
