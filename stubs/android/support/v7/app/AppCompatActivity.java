/* Stand-in for the support library's AppCompatActivity: a framework Activity whose e() gives its fragment manager. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;

public class AppCompatActivity extends Activity {

    public l e() {
        return new l(getFragmentManager());
    }
}
