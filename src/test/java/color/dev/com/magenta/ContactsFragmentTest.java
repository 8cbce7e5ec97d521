package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @Test
    public void tapShowsTheContactsHistoryAndBackBringsTheContacts() {
        // The contacts table holds one row per contact with that contact's last message.
        new ChatDatabase(false, false, "CONTACTOS_V2", app()).insert(new ChatMessage("hasta luego", "Ana", "", "", "1000", 0));
        ChatDatabase history = new ChatDatabase(true, true, "Ana", app());
        // The two lines are 100 days apart (86400000 ms per day), so the second gets a date header
        // of its own.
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
        // History rows show no autor view, so finding one proves the contacts adapter is back.
        until("the contacts again", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.autor) != null);
    }

    @Test
    public void eachContactHasItsOwnHistoryFileNamedFromItsName() {
        // Names are encoded before they become file names, and an empty name stays empty.
        assertEquals("x41x62", ChatDatabase.encodeTableName("Ab"));
        assertEquals("", ChatDatabase.encodeTableName(""));
        new ChatDatabase(true, true, "Ana", app()).insert(new ChatMessage("hola", "", "", "", "1000", 2));
        assertTrue(app().getDatabasePath("CHAT_x41x6ex61").exists());
        // A contact with no stored file reads as an empty history, not an error.
        assertEquals(0, new ChatDatabase(true, true, "Luis", app()).count());
    }

    @Test
    public void historyShowsOneDateHeaderForEachDay() {
        ArrayList<ChatMessage> lines = new ArrayList<ChatMessage>();
        lines.add(new ChatMessage("a", "", "", "", "" + new GregorianCalendar(2026, 0, 10, 9, 0).getTimeInMillis(), 2));
        lines.add(new ChatMessage("b", "", "", "", "" + new GregorianCalendar(2026, 0, 10, 18, 0).getTimeInMillis(), 2));
        lines.add(new ChatMessage("c", "", "", "", "" + new GregorianCalendar(2026, 0, 11, 9, 0).getTimeInMillis(), 2));
        MessageAdapter adapter = new MessageAdapter(lines, app());
        FrameLayout parent = new FrameLayout(app());
        // These are the date card visibilities in bind order, with a fresh holder for each row.
        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) {
            MessageAdapter.MessageViewHolder holder = adapter.createHolder(parent, 0);
            adapter.bindHolder(holder, i);
            shown[i] = holder.dateCard.getVisibility();
            if (i == 0) {
                assertEquals(lines.get(0).getFormattedDate().toUpperCase(), holder.dateText.getText().toString());
            }
        }
        // Only the first line of each day shows its date: the 10th at 9:00 does, the 10th at 18:00
        // does not, and the 11th does.
        assertArrayEquals(new int[]{View.VISIBLE, View.GONE, View.VISIBLE}, shown);
    }
}
