/* Stand-in for ExoPlayer (a player, not rebuilt here): the adaptive track selection (shrunk name i.a) and its factory a_2 */
package com.google.android.exoplayer2.i;

public class a {

    public static class a_2 implements f.a {

        public a_2(com.google.android.exoplayer2.j.d bandwidthMeter) {
        }
    }
}
