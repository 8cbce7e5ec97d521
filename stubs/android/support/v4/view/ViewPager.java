/* Stand-in for the support library's ViewPager: shows one page at a time (the pages next to it are kept,
   the others dropped through the adapter), tells its listeners of drags, settled pages and selections,
   and a horizontal swipe moves one page. */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Page change listener. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    private FragmentPagerAdapter adapter;
    private int current = -1;
    private final SparseArray<Object> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here; the library clamps them to the first or last page.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) {
            return;
        }
        current = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
        settle();
    }

    /**
     * Pages jump without animation here, so the state goes straight to idle (0) and never to
     * settling (2).
     */
    private void settle() {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(current, 0f, 0);
            listener.onPageScrollStateChanged(0);
        }
    }

    private void populate() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - current) > 1) {
                adapter.destroyItem(this, position, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(adapter.getCount() - 1, current + 1); position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    private void showIfCurrent(View child) {
        Object page = pages.get(current);
        // Only the current page's view is shown; the library lays neighbouring pages side by side.
        child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) {
            showIfCurrent(child);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > 2 * touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                startDrag();
            }
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > 2 * touchSlop) {
                    startDrag();
                }
                if (dragging && getWidth() > 0) {
                    float fraction = Math.min(1f, Math.abs(dx) / getWidth());
                    int position = dx < 0 ? current : current - 1;
                    float offset = dx < 0 ? fraction : 1f - fraction;
                    if (position >= 0 && position + 1 < adapter.getCount() && offset > 0f) {
                        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                            listener.onPageScrolled(position, offset, (int) (offset * getWidth()));
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = dx < 0 ? current + 1 : current - 1;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f
                            && target >= 0 && target < adapter.getCount()) {
                        setCurrentItem(target);
                    } else {
                        settle();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
