/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the ad request (shrunk name c) and its builder a */
package com.google.android.gms.ads;

public class c {

    public static class a {

        public c a() {
            return new c();
        }
    }
}
