/* Stand-in for the support library's ItemTouchHelper (shrunk name a): a horizontal swipe on a row, in a
   direction that the callback allows (4 left, 8 right), moves the row with the finger and, past half its
   width, hands the row's holder and the direction to the callback. */
package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class a implements RecyclerView.k {

    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    /** The callback: its swipe directions, and a(holder, direction) once a row is swiped away. */
    public abstract static class c {
        final int swipeDirs;

        public c(int dragDirs, int swipeDirs) {
            this.swipeDirs = swipeDirs;
        }

        public abstract void a(RecyclerView.ViewHolder viewHolder, int direction);
    }

    private final c callback;
    private View row;
    private float downX;
    private float downY;
    private boolean disallowed;

    public a(c callback) {
        this.callback = callback;
    }

    public void a(RecyclerView recyclerView) {
        recyclerView.a(this);
    }

    private int direction(float dx) {
        return dx > 0 ? RIGHT : LEFT;
    }

    @Override
    public boolean a(RecyclerView recyclerView, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            row = recyclerView.a(e.getX(), e.getY());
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
    public void b(RecyclerView recyclerView, MotionEvent e) {
        float dx = e.getX() - downX;
        boolean allowed = (callback.swipeDirs & direction(dx)) != 0;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                row.setTranslationX(allowed ? dx : 0);
                break;
            case MotionEvent.ACTION_UP:
                row.setTranslationX(0);
                RecyclerView.ViewHolder holder = RecyclerView.holderOf(row);
                if (allowed && Math.abs(dx) > row.getWidth() / 2f && holder != null) {
                    callback.a(holder, direction(dx));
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
    public void a(boolean disallowIntercept) {
        disallowed = disallowIntercept;
    }
}
