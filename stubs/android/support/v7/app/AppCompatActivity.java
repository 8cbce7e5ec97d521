/* Stand-in for the support library's AppCompatActivity: a framework Activity. */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library's class, this needs no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
