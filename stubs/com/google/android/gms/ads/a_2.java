/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the ad listener (shrunk name a_2) */
package com.google.android.gms.ads;

public abstract class a_2 {

    /** Closed. */
    public void a() {
    }

    /** Failed to load. */
    public void a(int errorCode) {
    }

    /** Left the application. */
    public void b() {
    }

    /** Opened. */
    public void c() {
    }

    /** Loaded. */
    public void d() {
    }
}
