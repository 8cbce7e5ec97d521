/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the interstitial ad (shrunk name f); it never loads, so a() is always false and b() shows nothing */
package com.google.android.gms.ads;

import android.content.Context;

public class f {

    public f(Context context) {
    }

    /** The ad unit. */
    public void a(String adUnitId) {
    }

    /** Asks for an ad; none comes. */
    public void a(c request) {
    }

    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
