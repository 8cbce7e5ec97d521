/* Stand-in for ExoPlayer (a player, not rebuilt here): the timeline (shrunk name x) */
package com.google.android.exoplayer2;

public class x {
}
