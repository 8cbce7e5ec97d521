/* Stand-in for the support library's FragmentPagerAdapter: one fragment a page, kept in the
   fragment manager under a tag of the pager and the position, detached when its page is dropped. */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    /** The page count. */
    public abstract int getCount();

    /** Adds (or attaches again) the page's fragment to the container and returns it. */
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // Commits each page at once, where the library gathers pages into one transaction
            // committed in finishUpdate.
            manager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        } else {
            fragment = getItem(position);
            manager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Removes a page: its fragment is detached, which drops its view. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.beginTransaction().detach((Fragment) object).commitNowAllowingStateLoss();
    }

    /** Whether the view is the page's view. */
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
