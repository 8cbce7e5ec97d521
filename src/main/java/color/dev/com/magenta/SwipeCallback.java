package color.dev.com.magenta;

import android.support.v7.widget.RecyclerView;

/**
 * Swipe callback for the list rows: a swiped row is handed to the listener with its direction and
 * the holder's position.
 */
public class SwipeCallback extends android.support.v7.widget.a.a.c {

    public interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos);
    }

    private SwipeListener listener;

    public SwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }
}
