/* Stand-in for ExoPlayer (a player, not rebuilt here): the player (shrunk name w). It keeps its listeners and, started with a(true), reports state 3 (ready) to them */
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public class w {
    private final List<r.a> listeners = new ArrayList<>();

    /** Prepares the media. */
    public void a(com.google.android.exoplayer2.g.e mediaSource) {
    }

    public void a(r.a listener) {
        listeners.add(listener);
    }

    /** Starts (true) or pauses (false). */
    public void a(boolean playWhenReady) {
        // Reports ready at once; ExoPlayer buffers first.
        if (playWhenReady) {
            for (r.a listener : new ArrayList<>(listeners)) {
                listener.a(true, 3);
            }
        }
    }
}
