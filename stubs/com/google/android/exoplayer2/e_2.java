/* Stand-in for ExoPlayer (a player, not rebuilt here): the playback error (shrunk name e_2) */
package com.google.android.exoplayer2;

public class e_2 extends Exception {
}
