/* Stand-in for ExoPlayer (a player, not rebuilt here): the playback parameters (shrunk name q) */
package com.google.android.exoplayer2;

public class q {
}
