/* Stand-in for ExoPlayer (a player, not rebuilt here): the media source (shrunk name g.e) */
package com.google.android.exoplayer2.g;

public interface e {
}
