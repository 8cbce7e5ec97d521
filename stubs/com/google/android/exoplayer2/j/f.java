/* Stand-in for ExoPlayer (a player, not rebuilt here): the data source (shrunk name j.f) and its factory a */
package com.google.android.exoplayer2.j;

public interface f {

    interface a {
    }
}
