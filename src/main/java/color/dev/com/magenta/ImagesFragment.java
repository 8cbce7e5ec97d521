package color.dev.com.magenta;

/**
 * File list of removed images.
 */
public class ImagesFragment extends FileListFragment {

    @Override
    String getFolderPath() {
        return NotificationListenerWhite.removedImagesDir;
    }

    @Override
    String getFolderSuffix() {
        // This is the second folder; files from both are merged and shown newest first.
        return NotificationListenerWhite.removedMediaImagesDir;
    }

    @Override
    String getTitle() {
        return getActivity().getString(R.string.texto_boton_imagenes);
    }
}
