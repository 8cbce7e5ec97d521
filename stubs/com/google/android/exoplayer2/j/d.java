/* Stand-in for ExoPlayer (a player, not rebuilt here): the bandwidth meter (shrunk name j.d) */
package com.google.android.exoplayer2.j;

public interface d {
}
