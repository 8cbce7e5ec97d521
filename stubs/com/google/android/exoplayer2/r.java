/* Stand-in for ExoPlayer (a player, not rebuilt here): the player interface (shrunk name r) and its event listener a */
package com.google.android.exoplayer2;

public interface r {

    interface a {
        void a(boolean playWhenReady, int playbackState);

        void a(x timeline, Object manifest);

        void a(com.google.android.exoplayer2.g.l trackGroups, com.google.android.exoplayer2.i.g trackSelections);

        void a();

        void a(boolean isLoading);

        void a(int repeatMode);

        void a(e_2 error);

        void a(q playbackParameters);
    }
}
