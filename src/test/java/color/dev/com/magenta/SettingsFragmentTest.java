package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static FragmentoPrincipal settingsPage() {
        // The main screen opens with option 1 saved, and a tap on nombre2 brings up the settings
        // page.
        FragmentoPrincipal main = startMain(1);
        tap(main, main.findViewById(R.id.nombre2));
        return main;
    }

    @Test
    public void deleteAllAsksFirst() {
        // One deleted line lets the count tell the two answers of the dialog apart.
        new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).insert(new ChatMessage("hola", "Ana", "", "", "1000", 2));
        FragmentoPrincipal main = settingsPage();

        click(main.findViewById(R.id.borrar));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.estas_seguro_de_borrar_todo), shadowOf(dialog).getMessage().toString());
        // Cancelling keeps the line. Only the positive answer empties the database.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).count());

        click(main.findViewById(R.id.borrar));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).count());
    }

    @Test
    public void rowsOpenTheirPages() {
        FragmentoPrincipal main = settingsPage();
        click(main.findViewById(R.id.politica));
        assertEquals(Privacidad.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.exoplayer));
        // Both rows open an activity, told apart by the TIPO extra: "1" and "2".
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("TIPO"));
        click(main.findViewById(R.id.design));
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("TIPO"));
        click(main.findViewById(R.id.whatsapp));
        // The chat app's data-usage settings screen is opened by class name.
        assertEquals("com.whatsapp.SettingsDataUsage", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.instalacion));
        assertEquals(Instalacion.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the wizard also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchesSaveTheirSettingAndMediaSwitchesStartTheFileService() {
        FragmentoPrincipal main = settingsPage();
        Switch imagen = main.findViewById(R.id.imagen);
        // The switches start from the defaults: IMAGEN on, AUDIO off.
        assertTrue("images are kept by default", imagen.isChecked());
        assertFalse(((Switch) main.findViewById(R.id.audio)).isChecked());

        // Earlier starts are cleared so the next started service is the one the audio switch
        // starts.
        shadowOf(app()).clearStartedServices();
        click(main.findViewById(R.id.audio));
        assertTrue(Preferences.getBooleanPref("AUDIO", false, main));
        assertEquals(FileService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // A media switch also schedules an alarm.
        assertNotNull(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        click(imagen);
        assertFalse(Preferences.getBooleanPref("IMAGEN", true, main));
        click(main.findViewById(R.id.notificar));
        assertTrue(Preferences.getBooleanPref("NOTIFICACIONES", false, main));
        click(main.findViewById(R.id.permanente));
        assertTrue(Preferences.getBooleanPref("NOT_PERMANENTE", false, main));

        // Changing the theme restarts the main screen and finishes the old one.
        click(main.findViewById(R.id.tema));
        assertTrue(Preferences.getBooleanPref("TEMA", false, main));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentoPrincipal.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
