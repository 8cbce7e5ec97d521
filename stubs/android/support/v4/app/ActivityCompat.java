/* Stand-in for the support library's ActivityCompat under its real name: the same as a. */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat extends a {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        a(activity, permissions, requestCode);
    }
}
