/* Stand-in for ExoPlayer (a player, not rebuilt here): the default bandwidth meter (shrunk name j.j) */
package com.google.android.exoplayer2.j;

public class j implements d {
}
