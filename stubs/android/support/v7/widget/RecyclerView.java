/* Stand-in for the support library's RecyclerView on a framework ListView: its adapter's holders are made,
   bound and reused as ListView rows, item touch listeners see every touch first, and the layout manager
   decides whether the list scrolls. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {

    /** Adapter: its holders are made, bound and reused as the list's rows. */
    public abstract static class Adapter {
        private final List<BaseAdapter> observers = new ArrayList<>();

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (BaseAdapter observer : observers) {
                observer.notifyDataSetChanged();
            }
        }
    }

    /** Holder of a row's view. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int type;
        int generation;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position it was last bound to. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Layout manager; canScrollVertically() tells whether the list scrolls vertically. */
    public abstract static class LayoutManager {
        /**
         * Defaults to true here; the library's LayoutManager returns false unless a subclass
         * overrides it.
         */
        public boolean canScrollVertically() {
            return true;
        }
    }

    /** Item touch listener: onInterceptTouchEvent may take a gesture, onTouchEvent gets the rest of a taken gesture. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** The pool of rows to reuse; clear() drops every row made so far. */
    public final class RecycledViewPool {
        int generation;

        public void clear() {
            generation++;
        }
    }

    private final RecycledViewPool pool = new RecycledViewPool();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener intercepting;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    public void setAdapter(final Adapter adapter) {
        BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int type = adapter.getItemViewType(position);
                ViewHolder holder = convertView == null ? null : holderOf(convertView);
                if (holder == null || holder.type != type || holder.generation != pool.generation) {
                    holder = adapter.onCreateViewHolder(parent, type);
                    holder.type = type;
                    holder.generation = pool.generation;
                    holder.itemView.setTag(holder);
                }
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        adapter.observers.add(rows);
        super.setAdapter(rows);
    }

    /** The holder of a row's view, or null. */
    public static ViewHolder holderOf(View row) {
        return row.getTag() instanceof ViewHolder ? (ViewHolder) row.getTag() : null;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** The child under a point, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /** A child's adapter position. */
    public int getChildAdapterPosition(View child) {
        return getPositionForView(child);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return (layoutManager == null || layoutManager.canScrollVertically()) && super.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            intercepting = null;
        }
        if (intercepting != null) {
            intercepting.onTouchEvent(this, ev);
            return true;
        }
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, ev)) {
                intercepting = listener;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        if (action == MotionEvent.ACTION_MOVE && layoutManager != null && !layoutManager.canScrollVertically()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }
}
