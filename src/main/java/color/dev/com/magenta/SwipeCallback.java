package color.dev.com.magenta;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe callback for the list rows: a swiped row is handed to the listener with its direction and
 * the holder's position.
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    public interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos);
    }

    private SwipeListener listener;

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags; 0 turns that gesture off.
     */
    public SwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) when the adapter changed before layout. It is
        // passed on unchecked.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }
}
