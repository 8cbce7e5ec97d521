/* Stand-in for ExoPlayer (a player, not rebuilt here): the default data source factory (shrunk name j.l) */
package com.google.android.exoplayer2.j;

import android.content.Context;

public class l implements f.a {

    public l(Context context, String userAgent, j listener) {
    }
}
