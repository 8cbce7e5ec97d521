/* Stand-in for ExoPlayer (a player, not rebuilt here): the default track selector (shrunk name i.c) */
package com.google.android.exoplayer2.i;

public class c extends h {

    public c(f.a trackSelectionFactory) {
    }
}
