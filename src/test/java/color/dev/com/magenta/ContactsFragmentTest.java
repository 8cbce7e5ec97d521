package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @Test
    public void tapShowsTheContactsHistoryAndBackBringsTheContacts() {
        new ChatDatabase(false, false, "CONTACTOS_V2", app()).insert(new ChatMessage("hasta luego", "Ana", "", "", "1000", 0));
        ChatDatabase history = new ChatDatabase(true, true, "Ana", app());
        history.insert(new ChatMessage("hola", "", "", "", "" + 86400000L * 100, 2));
        history.insert(new ChatMessage("hasta luego", "", "", "", "" + 86400000L * 200, 2));
        FragmentoPrincipal main = startMain(1);
        tap(main, main.findViewById(R.id.nombre1));
        RecyclerView list = main.findViewById(R.id.lista);
        until("the contact", () -> list.getChildCount() == 1);
        assertEquals("Ana", ((TextView) list.getChildAt(0).findViewById(R.id.autor)).getText().toString());
        assertEquals("hasta luego", ((TextView) list.getChildAt(0).findViewById(R.id.mensaje)).getText().toString());

        tap(main, list.getChildAt(0));
        until("the history", () -> list.getChildCount() == 2);
        assertEquals("hola", ((TextView) list.getChildAt(0).findViewById(R.id.mensaje)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tarjetaFecha).getVisibility());

        main.onBackPressed();
        until("the contacts again", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.autor) != null);
    }
}
