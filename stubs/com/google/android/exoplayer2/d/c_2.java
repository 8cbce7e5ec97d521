/* Stand-in for ExoPlayer (a player, not rebuilt here): the default extractors factory (shrunk name d.c_2) */
package com.google.android.exoplayer2.d;

public class c_2 implements h {
}
