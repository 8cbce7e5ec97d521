/* Stand-in for ExoPlayer (a player, not rebuilt here): its utilities (shrunk name k.v) */
package com.google.android.exoplayer2.k;

import android.content.Context;

public class v {

    /** The user agent: the application name with the Android version. */
    public static String a(Context context, String applicationName) {
        // Has no app or library version, unlike ExoPlayer's.
        return applicationName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}
