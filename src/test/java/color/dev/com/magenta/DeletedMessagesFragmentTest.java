package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeletedMessagesFragmentTest {

    @Before
    public void listenerEnabled() {
        // The page asks for notification access unless this app's listener is in the enabled list.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", LISTENER);
    }

    private static void deleted(String text, String user, String file, long time) {
        // Rows go straight into the table the page reads, with direction 2 as for a received
        // message.
        new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).insert(new ChatMessage(text, user, file, "", "" + time, 2));
    }

    private static String author(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.autor)).getText().toString();
    }

    @Test
    public void showsRowsNewestFirstOpensOneAndSwipesOneAway() {
        // Ana's file is null and Luis's is empty; both must behave as rows without a file.
        deleted("primero", "Ana", null, 1000);
        deleted("segundo", "Luis", "", 2000);
        FragmentoPrincipal main = startMain(1);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        until("two rows", () -> list.getChildCount() == 2);
        // Newest first: time 2000 is listed above 1000.
        assertEquals("Luis", author(list, 0));
        assertEquals("Ana", author(list, 1));
        assertEquals(View.GONE, main.findViewById(R.id.estaVacio).getVisibility());

        tap(main, list.getChildAt(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.general).getVisibility());
        assertEquals("Ana", ((TextView) main.findViewById(R.id.ttitulo)).getText().toString());
        assertEquals("primero", ((TextView) main.findViewById(R.id.tmensaje)).getText().toString());
        tap(main, main.findViewById(R.id.ttitulo));
        // While the panel is open, taps land on it and open no row underneath.
        assertEquals("a tap on the open message's text opens no row", "primero", ((TextView) main.findViewById(R.id.tmensaje)).getText().toString());
        click(main.findViewById(R.id.tshare));
        // Sharing goes through a chooser, so the real share intent is its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("a row without a file shares its text", "This app detected that Ana deleted this message: primero", share.getStringExtra(Intent.EXTRA_TEXT));
        main.onBackPressed();
        settle(50);
        assertEquals(View.GONE, main.findViewById(R.id.general).getVisibility());

        // A right swipe removes the row from both the adapter and the table, then shows the
        // removed-item text.
        drag(main, list.getChildAt(0), 200, 0);
        until("one row", () -> list.getAdapter().getCount() == 1);
        ArrayList<ChatMessage> left = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).getAll();
        assertEquals(1, left.size());
        assertEquals("Ana", left.get(0).getUsuario());
        assertTrue(texts(main.findViewById(R.id.coordinatorlayout)).contains(main.getString(R.string.elemento_borrado)));

        // A left swipe is taken by the pager and moves nothing in the table.
        drag(main, list.getChildAt(0), -200, 0);
        assertEquals("a left swipe moves the page, deletes nothing", 1, main.currentPage);
        assertEquals(1, new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).count());
    }

    @Test
    public void pullToRefreshShowsNewRowsAndAnEmptyListShowsTheEmptyView() {
        FragmentoPrincipal main = startMain(1);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        // With nothing stored, the empty view must show.
        settle(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.estaVacio).getVisibility());

        deleted("nuevo", "Ana", "", 1000);
        // A downward drag on the list starts the refresh, which rereads the table.
        drag(main, list, 0, 200);
        until("the new row", () -> list.getChildCount() == 1);
        assertEquals("Ana", author(list, 0));
        assertEquals(View.GONE, main.findViewById(R.id.estaVacio).getVisibility());

        // This is the tag the pager adapter gives the fragment at position 0.
        DeletedMessagesFragment page = (DeletedMessagesFragment) main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        int opened = page.adCounter;
        tap(main, list.getChildAt(0));
        // adCounter goes up once per opened message. After a refresh, one tap must still count
        // once, not twice.
        assertEquals("a tap after a refresh opens the message once", opened + 1, page.adCounter);
    }

    @Test
    public void asksForNotificationAccessWhenItIsMissing() {
        // An empty enabled list means notification access is missing.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "");
        FragmentoPrincipal main = startMain(1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.notification_listener_service_explanation), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openMessageShowsItsImageVideoOrAudio() throws Exception {
        grantStorage();
        File picture = external("/WhatsRemoved/Images/IMG-1.jpg", "", 1000);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 400x100 JPEG is written so it can be decoded and scaled.
            Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        external("/WhatsRemoved/Video/VID-1.mp4", "mp4", 1000);
        external("/WhatsRemoved/Voice Notes/PTT-1.ogg", "ogg", 1000);
        // Times 1000, 2000 and 3000 put the audio row first and the picture row last.
        deleted("\uD83D\uDCF7 Foto", "Ana", "/WhatsRemoved/Images/IMG-1.jpg", 1000);
        deleted("\uD83C\uDFA5 Video", "Ana", "/WhatsRemoved/Video/VID-1.mp4", 2000);
        deleted("\uD83C\uDFA4 Nota", "Ana", "/WhatsRemoved/Voice Notes/PTT-1.ogg", 3000);
        FragmentoPrincipal main = startMain(1);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        until("three rows", () -> list.getChildCount() == 3);

        tap(main, list.getChildAt(2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.play_imagen).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.play_audio).getVisibility());
        ImageView thumbnail = main.findViewById(R.id.playImagen);
        // The thumbnail is the picture at half size: 400x100 becomes 200x50.
        until("the picture's thumbnail", () -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 200);
        assertEquals(50, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());
        click(thumbnail);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        // The viewer's content URI must serve the whole file.
        try (InputStream served = main.getContentResolver().openInputStream(view.getData())) {
            assertEquals(picture.length(), served.readAllBytes().length);
        }
        click(main.findViewById(R.id.tshare));
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A row with a file shares that same content URI as a stream instead of text.
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        closePanel();
        tap(main, list.getChildAt(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.play_video).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.play_imagen).getVisibility());

        closePanel();
        tap(main, list.getChildAt(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.play_audio).getVisibility());
        DeletedMessagesFragment page = (DeletedMessagesFragment) main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // The clicks go play, pause, play again. The third click must reuse the player built by
        // the first.
        click(main.findViewById(R.id.playAudio));
        assertTrue(page.audioPlaying);
        click(main.findViewById(R.id.playAudio));
        assertFalse(page.audioPlaying);
        // The field is private, so it is read by reflection.
        Field player = DeletedMessagesFragment.class.getDeclaredField("player");
        player.setAccessible(true);
        Object first = player.get(page);
        click(main.findViewById(R.id.playAudio));
        assertSame("playing again reuses the player", first, player.get(page));
    }

    /** What the main screen's back press sends. */
    private static void closePanel() {
        app().sendBroadcast(new Intent("color.dev.com.magenta.lista.atras"));
        settle(50);
    }

    /**
     * Collects every text under a view, depth first, one per line. This finds a message without
     * knowing which view holds it.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
