/* Stand-in for the support library's FragmentPagerAdapter (shrunk name p): one fragment a page, kept in the
   fragment manager under a tag of the pager and the position, detached when its page is dropped. */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class p {
    private final FragmentManager manager;

    public p(FragmentManager fm) {
        manager = fm;
    }

    /** The fragment of a page. */
    public abstract Fragment a(int position);

    /** The page count. */
    public abstract int b();

    /** Adds (or attaches again) the page's fragment to the container and returns it. */
    public Object a(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        } else {
            fragment = a(position);
            manager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Removes a page: its fragment is detached, which drops its view. */
    public void a(ViewGroup container, int position, Object object) {
        manager.beginTransaction().detach((Fragment) object).commitNowAllowingStateLoss();
    }

    /** Whether the view is the page's view. */
    public boolean a(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
