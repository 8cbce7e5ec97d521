/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): its main-thread helper (shrunk name gw); a(runnable) posts to the main looper */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class gw {
    public static void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
