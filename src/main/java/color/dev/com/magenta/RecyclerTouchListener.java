/*
 * Turns a tap on a list row into an onItemClick call with the tapped child view and its adapter
 * position.
 */
package color.dev.com.magenta;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on list children while still passing the event on, since
 * onInterceptTouchEvent returns false. Scrolls and swipes therefore keep working.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public RecyclerTouchListener(Context context, final OnItemClickListener listen) {
        listener = listen;
        // Since onSingleTapUp returns true, the detector's onTouchEvent returns true only on the
        // up event that completes a single tap. Down and move events do not fire a click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        // The child is null when the touch falls between or outside rows, so no click is reported
        // there.
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

}
