/* Stand-in for the support library's ItemTouchHelper: a horizontal swipe on a row, in a
   direction that the callback allows (4 left, 8 right), moves the row with the finger and, past half its
   width, hands the row's holder and the direction to the callback. */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper implements RecyclerView.OnItemTouchListener {

    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    /** The callback: its swipe directions, and onSwiped(holder, direction) once a row is swiped away. */
    public abstract static class SimpleCallback {
        final int swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            // dragDirs is ignored, so rows never drag, unlike the library's SimpleCallback.
            this.swipeDirs = swipeDirs;
        }

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }

    private final SimpleCallback callback;
    private View row;
    private float downX;
    private float downY;
    private boolean disallowed;

    public ItemTouchHelper(SimpleCallback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    private int direction(float dx) {
        return dx > 0 ? RIGHT : LEFT;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            downX = e.getX();
            downY = e.getY();
            disallowed = false;
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && row != null && !disallowed) {
            float dx = e.getX() - downX;
            int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY)
                    && (callback.swipeDirs & direction(dx)) != 0) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        float dx = e.getX() - downX;
        boolean allowed = (callback.swipeDirs & direction(dx)) != 0;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                row.setTranslationX(allowed ? dx : 0);
                break;
            case MotionEvent.ACTION_UP:
                // Snaps back even on a swipe; the library animates a swiped row out instead.
                row.setTranslationX(0);
                RecyclerView.ViewHolder holder = RecyclerView.holderOf(row);
                if (allowed && Math.abs(dx) > row.getWidth() / 2f && holder != null) {
                    callback.onSwiped(holder, direction(dx));
                }
                row = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                row.setTranslationX(0);
                row = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        disallowed = disallowIntercept;
    }
}
