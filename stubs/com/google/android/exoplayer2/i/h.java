/* Stand-in for ExoPlayer (a player, not rebuilt here): the track selector (shrunk name i.h) */
package com.google.android.exoplayer2.i;

public class h {
}
