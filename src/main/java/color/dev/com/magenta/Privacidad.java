/*
 * Shows the privacy policy page bundled in the app's assets in the WebView of the webview layout.
 */
package color.dev.com.magenta;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Privacidad extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    WebView wv = (WebView) findViewById(R.id.webView1);
    wv.loadUrl("file:///android_asset/privacy_policy.html");
  }
}
