package color.dev.com.magenta;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on list children while still passing the event on, since a() returns false.
 * Scrolls and swipes therefore keep working.
 */
public class RecyclerTouchListener implements RecyclerView.k {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public RecyclerTouchListener(Context context, final OnItemClickListener listen) {
        listener = listen;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void a(boolean disallowIntercept) {

    }

    @Override
    public boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {

        View child = recyclerView.a(motionEvent.getX(), motionEvent.getY());
        // onSingleTapUp returning true makes the detector report true only for a completed tap,
        // not for the down event or a move.
        if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(child, recyclerView.f(child));
        }
        return false;
    }

    @Override
    public void b(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

}
