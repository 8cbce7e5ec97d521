/* Stand-in for ExoPlayer (a player, not rebuilt here): the extractors factory (shrunk name d.h) */
package com.google.android.exoplayer2.d;

public interface h {
}
