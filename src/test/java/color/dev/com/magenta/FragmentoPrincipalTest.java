package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentoPrincipalTest {

    @Test
    public void tabsSwipesAndBackSwitchPagesAndLeave() {
        FragmentoPrincipal main = startMain(1);
        ViewPager pager = main.findViewById(R.id.pager);

        tap(main, main.findViewById(R.id.nombre1));
        assertEquals(1, main.currentPage);
        // Each tab has a marker; only the current tab's marker is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fondo_icon11).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fondo_icon10).getVisibility());

        tap(main, main.findViewById(R.id.b4));
        assertEquals(4, main.currentPage);
        // These tabs mark the current one by width instead: 40 dp in pixels for the current tab
        // and 0 for the one left.
        int marker = Math.round(40 * main.getResources().getDisplayMetrics().density);
        assertEquals(marker, main.findViewById(R.id.fondo_icon14).getLayoutParams().width);
        assertEquals(0, main.findViewById(R.id.fondo_icon13).getLayoutParams().width);
        assertEquals(View.GONE, main.findViewById(R.id.fondo_icon11).getVisibility());

        // Dragging left moves to the next page, and dragging right moves back.
        drag(main, pager, -200, 0);
        assertEquals(5, main.currentPage);
        assertEquals(marker, main.findViewById(R.id.fondo_icon15).getLayoutParams().width);
        assertEquals(0, main.findViewById(R.id.fondo_icon14).getLayoutParams().width);
        drag(main, pager, 200, 0);
        assertEquals(4, main.currentPage);

        // The first back press only shows the toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.presiona_otra_vez_para_salir), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static void secondStartWithListener() {
        // This is not the first run and the listener is enabled, so the self check runs.
        Preferences.putBooleanPref("PRIMERFUNCIONAMIENTO", false, app());
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", LISTENER);
    }

    @Test
    public void selfCheckSeenByTheListenerLeadsToTheRatingPrompt() {
        secondStartWithListener();
        ChatDatabase db = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app());
        db.insert(new ChatMessage("hola", "Ana", "", "", "1000", 2));
        FragmentoPrincipal main = startMain(1);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The self check posts notification 111111. Handing it to the listener stands in for the
        // system delivering it.
        until("the check notification", () -> shadowOf(manager).getNotification(111111) != null);
        Notification check = shadowOf(manager).getNotification(111111);
        Robolectric.buildService(NotificationListenerWhite.class).create().get()
                .onNotificationPosted(statusBar(app().getPackageName(), 111111, check));

        View prompt = main.findViewById(R.id.estrellas);
        until("the rating prompt", () -> prompt.getVisibility() == View.VISIBLE);
        // A check the listener has seen shows the rating prompt, not the error.
        assertEquals(View.GONE, main.findViewById(R.id.error).getVisibility());
        main.findViewById(R.id.estrella_posponer).performClick();
        assertEquals(View.GONE, prompt.getVisibility());
        // "Not now" restarts the countdown at 5.
        assertEquals(5, Preferences.getIntPref("ESTRELLAS", 0, app()));
    }

    @Test
    public void failedSelfCheckShowsTheErrorAndTheAutostartDialog() {
        // The device brand picks the autostart dialog and the package it opens.
        ShadowBuild.setBrand("xiaomi");
        secondStartWithListener();
        FragmentoPrincipal main = startMain(1);

        View error = main.findViewById(R.id.error);
        // Nothing delivers the check notification, so the check fails and the error shows.
        until("the error banner", () -> error.getVisibility() == View.VISIBLE);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.es_posible_que_necesitemos_mas_permisos), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("com.miui.securitycenter", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void ratingPromptCountsDownAfterNotNowAndOpensTheStoreOnOk() {
        FragmentoPrincipal main = startMain(1);
        View prompt = main.findViewById(R.id.estrellas);

        Preferences.putIntPref("ESTRELLAS", 5, main);
        main.checkRatingPrompt();
        // A positive count is decreased by one per check: 5 becomes 4.
        assertEquals(4, Preferences.getIntPref("ESTRELLAS", 0, main));

        Preferences.putIntPref("ESTRELLAS", 0, main);
        main.checkRatingPrompt();
        // At 0, the prompt still needs at least one deleted message.
        assertEquals("no deleted messages yet, no prompt", View.GONE, prompt.getVisibility());

        new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", main).insert(new ChatMessage("hola", "Ana", "", "", "1000", 2));
        main.checkRatingPrompt();
        assertEquals(View.VISIBLE, prompt.getVisibility());
        main.findViewById(R.id.estrella_ok).performClick();
        // OK stores -1, and from then on no check shows the prompt.
        assertEquals(-1, Preferences.getIntPref("ESTRELLAS", 0, main));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=color.dev.com.magenta", store.getDataString());

        main.checkRatingPrompt();
        assertEquals("after ok it never asks again", -1, Preferences.getIntPref("ESTRELLAS", 0, main));
        assertEquals(View.GONE, prompt.getVisibility());
    }
}
