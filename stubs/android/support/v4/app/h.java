/* Stand-in for the support library's Fragment (shrunk name h), written from this app's callers; hands on to android.app.Fragment. */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {

    /** The page's view; subclasses build it. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public Context c() {
        return getActivity();
    }

    public final Activity d() {
        return getActivity();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
