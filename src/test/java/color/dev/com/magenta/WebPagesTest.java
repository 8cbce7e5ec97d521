package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static String shown(Activity page) throws Exception {
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        String asset = url.substring("file:///android_asset/".length());
        // The \\A delimiter makes next() return the whole stream as one token.
        return new Scanner(app().getAssets().open(asset)).useDelimiter("\\A").next();
    }

    @Test
    public void privacyPolicyAndLicencePagesShowTheirAssets() throws Exception {
        assertTrue(shown(Robolectric.buildActivity(Privacidad.class).setup().get()).contains("notifications"));
        Licencia.openExoplayerLicense(app());
        // Robolectric records the started intent rather than launching it, so the page is built
        // from that intent.
        Intent exoplayer = shadowOf(app()).getNextStartedActivity();
        assertTrue(shown(Robolectric.buildActivity(Licencia.class, exoplayer).setup().get()).contains("ExoPlayer"));
        Licencia.openDesignLicense(app());
        Intent design = shadowOf(app()).getNextStartedActivity();
        assertTrue(shown(Robolectric.buildActivity(Licencia.class, design).setup().get()).contains("Apache License"));
    }
}
