/* Stand-in for ExoPlayer (a player, not rebuilt here): the track selection array (shrunk name i.g) */
package com.google.android.exoplayer2.i;

public class g {
}
