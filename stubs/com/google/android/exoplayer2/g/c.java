/* Stand-in for ExoPlayer (a player, not rebuilt here): the extractor media source (shrunk name g.c) */
package com.google.android.exoplayer2.g;

import android.net.Uri;
import android.os.Handler;

public class c implements e {

    public c(Uri uri, com.google.android.exoplayer2.j.f.a dataSourceFactory, com.google.android.exoplayer2.d.h extractorsFactory,
             Handler eventHandler, Object eventListener) {
    }
}
