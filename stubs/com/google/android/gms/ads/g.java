/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): start-up (shrunk name g); nothing to start */
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    public static void a(Context context, String applicationId) {
    }
}
