package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static Intent next(Activity splash) {
        // Splash opens the next screen after a delay. peek waits without taking the intent, so
        // getNextStartedActivity still returns it.
        until("Splash to open the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void movesOldRecordsOnceThenOpensTheWizard() {
        // A row in the old format. The sender is taken from before the colon, and hora_borrado
        // becomes horaMillis.
        ContentValues legacy = new ContentValues();
        legacy.put("mensaje", "Ana: hola");
        legacy.put("hora_borrado", "1500");
        new DeletedMessagesDatabase("MENSAJES_BORRADOS", app()).getWritableDatabase().insert("mens", null, legacy);

        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Instalacion.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ArrayList<ChatMessage> moved = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).getAll();
        assertEquals(1, moved.size());
        assertEquals("Ana", moved.get(0).getUsuario());
        assertEquals("Ana: hola", moved.get(0).getMensaje());
        assertEquals(1500, moved.get(0).horaMillis);
        // Moved rows are removed from the old database.
        assertEquals(0, new DeletedMessagesDatabase("MENSAJES_BORRADOS", app()).getAll().size());

        // A new old-format row added after the first run stays where it is, because the move does
        // not run again.
        new DeletedMessagesDatabase("MENSAJES_BORRADOS", app()).getWritableDatabase().insert("mens", null, legacy);
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("the move runs once", 1, new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).count());
    }

    @Test
    public void opensTheMainScreenOnceAnOptionIsSaved() {
        // With an option saved, Splash goes to the main screen instead of the wizard.
        Preferences.putIntPref("INSTALACION", 3, app());
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(FragmentoPrincipal.class.getName(), next(splash).getComponent().getClassName());
    }
}
