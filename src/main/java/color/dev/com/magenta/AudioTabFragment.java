/*
 * Points the shared file list at the removed voice note folder and its media suffix, and titles it
 * with the voice notes button text.
 */
package color.dev.com.magenta;

public class AudioTabFragment extends FileListFragment {

    @Override
    String getFolderPath() {
        return NotificationListenerWhite.removedVoiceNotesDir;
    }

    @Override
    String getFolderSuffix() {
        return NotificationListenerWhite.removedMediaVoiceNotesDir;
    }

    @Override
    String getTitle() {
        return getActivity().getString(R.string.texto_boton_notas_de_voz);
    }
}
