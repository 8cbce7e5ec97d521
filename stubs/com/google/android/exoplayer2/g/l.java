/* Stand-in for ExoPlayer (a player, not rebuilt here): the track group array (shrunk name g.l) */
package com.google.android.exoplayer2.g;

public class l {
}
