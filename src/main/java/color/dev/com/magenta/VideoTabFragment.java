/*
 * Gives the shared file list the removed video folder, its media suffix, and the videos button
 * text as its title.
 */
package color.dev.com.magenta;

public class VideoTabFragment extends FileListFragment {

    @Override
    String getFolderPath() {
        return NotificationListenerWhite.removedVideoDir;
    }

    @Override
    String getFolderSuffix() {
        return NotificationListenerWhite.removedMediaVideoDir;
    }

   @Override
    String getTitle() {
        return getActivity().getString(R.string.texto_boton_videos);
    }
}
