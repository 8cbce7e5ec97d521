/* Stand-in for ExoPlayer (a player, not rebuilt here): the track selection (shrunk name i.f) and its factory a */
package com.google.android.exoplayer2.i;

public interface f {

    interface a {
    }
}
