package color.dev.com.magenta;

/**
 * File list of removed audios.
 */
public class AudiosFragment extends FileListFragment {

    /**
     * Both folders are appended straight to the storage root and to file names, so each needs a
     * leading and a trailing separator.
     */
    @Override
    String getFolderPath() {
        return NotificationListenerWhite.removedAudioDir;
    }

    @Override
    String getFolderSuffix() {
        // This is the second folder; its files are merged with the first folder's and sorted
        // newest first.
        return NotificationListenerWhite.removedMediaAudioDir;
    }

    @Override
    String getTitle() {
        return getActivity().getString(R.string.texto_boton_audios);
    }
}
