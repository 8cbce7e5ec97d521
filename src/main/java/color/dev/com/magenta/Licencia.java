/*
 * Shows one bundled license page in a WebView, chosen by the TIPO extra that the two static
 * openers set: 1 loads the ExoPlayer license asset and 2 the design license asset.
 */
package color.dev.com.magenta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class Licencia extends Activity
{

    public static void openExoplayerLicense(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Licencia.class);
        intent.putExtra("TIPO", "1");
        // FLAG_ACTIVITY_NEW_TASK lets the openers be called with a non-Activity context, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openDesignLicense(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Licencia.class);
        intent.putExtra("TIPO", "2");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.webview);

      WebView wv = (WebView) findViewById(R.id.webView1);

      // Any other TIPO leaves the WebView empty.
      String tipo = getIntent().getStringExtra("TIPO");
      if (tipo.equalsIgnoreCase("1")) wv.loadUrl("file:///android_asset/licencia_exoplayer.html");
      if (tipo.equalsIgnoreCase("2")) wv.loadUrl("file:///android_asset/licencia_design.html");
    }

}
