/* Stand-in for ExoPlayer (a player, not rebuilt here): the player factory (shrunk name g_2) */
package com.google.android.exoplayer2;

import android.content.Context;

public class g_2 {

    /**
     * Ignores the track selector, unlike ExoPlayer.
     */
    public static w a(Context context, com.google.android.exoplayer2.i.h trackSelector) {
        return new w();
    }
}
