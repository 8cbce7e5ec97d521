/*
 * Builds a settings screen from the fragmento_ajustes layout and connects each row and switch to
 * an action. Rows clear stored messages after a yes/no dialog, open in-app screens or license
 * pages, or launch a data-usage activity in another installed app. Each switch starts from a
 * boolean preference and writes the new value back on every toggle. The audio, video, image and
 * note switches also call a restore routine and then FileService.startServiceWithAlarm. Every
 * listener reads the context field set in onCreateView, and two of them cast it, so the host must
 * be a FragmentoPrincipal that is also an Activity.
 */
package color.dev.com.magenta;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

public class SettingsFragment extends Fragment {

    /**
     * Set once in onCreateView and read later by every click and toggle listener.
     */
    Context context;
    View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragmento_ajustes, container, false);

        // Each id must exist in fragmento_ajustes, or the matching setOnClickListener call below
        // fails with a NullPointerException.
        RelativeLayout borrar = (RelativeLayout) rootView.findViewById(R.id.borrar);
        RelativeLayout politica = (RelativeLayout) rootView.findViewById(R.id.politica);
        RelativeLayout instalacion = (RelativeLayout) rootView.findViewById(R.id.instalacion);
        RelativeLayout whatsapp = (RelativeLayout) rootView.findViewById(R.id.whatsapp);
        RelativeLayout exoplayer = (RelativeLayout) rootView.findViewById(R.id.exoplayer);
        RelativeLayout design = (RelativeLayout) rootView.findViewById(R.id.design);


        borrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A single listener serves both dialog buttons, and the which value tells them
                // apart.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                // Opens ChatDatabase under the name "MENSAJES_BORRADOS_V2",
                                // empties it with deleteAll, then closes it. Any exception is
                                // caught and ignored, so if deleteAll throws, close is never
                                // reached.
                                try {
                                    //Conexion con la base de datos
                                    ChatDatabase DB = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", context);
                                    // borro todos los mensajes
                                    DB.deleteAll();

                                    // cierro la base de datos
                                    DB.close();
                                } catch (Exception e) {
                                }
                                break;

                            // No is a no-op; the AlertDialog dismisses itself after any button
                            // press.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                // Builds the dialog on the stored context, while the text strings come from
                // getActivity.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage(getActivity().getString(R.string.estas_seguro_de_borrar_todo)).setPositiveButton(getActivity().getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getActivity().getString(R.string.no), dialogClickListener).show();
            }
        });

        politica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Privacidad.class);
                // FLAG_ACTIVITY_NEW_TASK starts Privacidad in a new task rather than on top of
                // this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        instalacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is finished after Instalacion starts, so Back does not return to this
                // screen; the cast requires the context to be an Activity.
                Intent intent = new Intent(context, Instalacion.class);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Targets the component by package and class name. If that app or activity is
                // missing, the ActivityNotFoundException is caught and the tap does nothing.
                Intent intent = new Intent();
                intent.setClassName("com.whatsapp", "com.whatsapp.SettingsDataUsage");

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }

            }
        });

        Switch tema = (Switch) rootView.findViewById(R.id.tema);
        // Defaults to false when "TEMA" has never been saved.
        boolean temap = Preferences.getBooleanPref("TEMA", false, context);

        // The saved state is applied before the listener is attached, so restoring it neither
        // writes the preference nor triggers a restart.
        tema.setChecked(temap);

        tema.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The preference is written before restart, so the restarted host reads the new
                // theme value.
                Preferences.putBooleanPref("TEMA", isChecked, context);
                ((FragmentoPrincipal)context).restart();


            }

        });

        exoplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Licencia.openExoplayerLicense(context);

            }
        });

        design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Licencia.openDesignLicense(context);

            }
        });

        Switch audio = (Switch) rootView.findViewById(R.id.audio);
        Switch video = (Switch) rootView.findViewById(R.id.video);
        Switch imagen = (Switch) rootView.findViewById(R.id.imagen);
        Switch nota = (Switch) rootView.findViewById(R.id.nota);
        Switch notificar = (Switch) rootView.findViewById(R.id.notificar);
        Switch permanente = (Switch) rootView.findViewById(R.id.permanente);

        // With no saved values, the image and note switches show on and the other four show off.
        boolean audiop = Preferences.getBooleanPref("AUDIO", false, context);
        boolean videop = Preferences.getBooleanPref("VIDEO", false, context);
        boolean imagenp = Preferences.getBooleanPref("IMAGEN", true, context);
        boolean notap = Preferences.getBooleanPref("NOTA", true, context);
        boolean notificarp = Preferences.getBooleanPref("NOTIFICACIONES", false, context);
        boolean permanentep = Preferences.getBooleanPref("NOT_PERMANENTE", false, context);

        // As with the theme switch, initial states are set before the listeners are attached
        // below, so loading them causes no writes or restores.
        notificar.setChecked(notificarp);
        audio.setChecked(audiop);
        video.setChecked(videop);
        imagen.setChecked(imagenp);
        nota.setChecked(notap);
        permanente.setChecked(permanentep);


        // This toggle and the permanente toggle only store their flag and start no other work.
        notificar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Preferences.putBooleanPref("NOTIFICACIONES", isChecked, context);

            }

        });

        audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The order is: store the flag, run restoreMedia on the audio directory pair, then
                // start the file service. These run whether the switch is turned on or off.
                Preferences.putBooleanPref("AUDIO", isChecked, context);
                NotificationListenerWhite.restoreMedia(context, NotificationListenerWhite.whatsAppAudioDir, NotificationListenerWhite.removedMediaAudioDir);
                FileService.startServiceWithAlarm(context);

            }

        });

        video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same three steps as the audio switch, using the video directory pair.
                Preferences.putBooleanPref("VIDEO", isChecked, context);
                NotificationListenerWhite.restoreMedia(context, NotificationListenerWhite.whatsAppVideoDir, NotificationListenerWhite.removedMediaVideoDir);
                FileService.startServiceWithAlarm(context);
            }

        });

        imagen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same three steps as the audio switch, using the images directory pair.
                Preferences.putBooleanPref("IMAGEN", isChecked, context);
                NotificationListenerWhite.restoreMedia(context, NotificationListenerWhite.whatsAppImagesDir, NotificationListenerWhite.removedMediaImagesDir);
                FileService.startServiceWithAlarm(context);

            }

        });

        nota.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Preferences.putBooleanPref("NOTA", isChecked, context);
                // Voice notes use restoreVoiceNotes, which takes only the context, instead of
                // restoreMedia with a directory pair.
                NotificationListenerWhite.restoreVoiceNotes(context);
                FileService.startServiceWithAlarm(context);

            }

        });

        permanente.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Preferences.putBooleanPref("NOT_PERMANENTE", isChecked, context);

            }

        });


        // Every listener above holds the context field, and all of them depend on this inflated
        // view.
        return rootView;
    }

}
