package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerWhiteTest {

    @Test
    public void passesTheChatAppsNotificationsToTheMessageServiceExceptWithOptionThree() {
        NotificationListenerWhite listener = Robolectric.buildService(NotificationListenerWhite.class).create().get();
        // Each line becomes "title: line" in the NOTIFICACION extra of the started service.
        listener.onNotificationPosted(chatNotification("Ana", "hola"));
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MensajeService.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("Ana: hola"), started.getStringArrayListExtra("NOTIFICACION"));

        // The same notification from any other package starts nothing.
        listener.onNotificationPosted(statusBar("com.other.app", 1, chatNotification("Ana", "hola").getNotification()));
        assertNull(shadowOf(app()).getNextStartedService());
        // With option 3 saved, nothing is forwarded, even from the chat app.
        Preferences.putIntPref("INSTALACION", 3, app());
        listener.onNotificationPosted(chatNotification("Ana", "hola"));
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void onConnectGoesForegroundWhenPermanentAndArmsItsRestart() {
        NotificationListenerWhite listener = Robolectric.buildService(NotificationListenerWhite.class).create().get();
        // Without NOT_PERMANENTE, no foreground notification is shown.
        listener.onListenerConnected();
        assertNull(shadowOf(listener).getLastForegroundNotification());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 300000 ms is five minutes. The alarm repeats at that interval with the restart action.
        assertEquals(300000L, alarm.getIntervalMs());
        assertEquals("actualizar.listener", shadowOf(alarm.operation).getSavedIntent().getAction());

        Preferences.putBooleanPref("NOT_PERMANENTE", true, app());
        listener.onListenerConnected();
        // With NOT_PERMANENTE set, the listener goes foreground under id 35467.
        assertEquals(35467, shadowOf(listener).getLastForegroundNotificationId());
    }

    @Test
    public void restartActionRebindsTheListener() {
        NotificationListenerWhite listener = Robolectric.buildService(NotificationListenerWhite.class).create().get();
        ComponentName component = new ComponentName(app(), NotificationListenerWhite.class);
        // The component is disabled first so that re-enabling it is visible. Any other action
        // leaves it disabled.
        app().getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        listener.onStartCommand(new Intent("other.action"), 0, 1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app().getPackageManager().getComponentEnabledSetting(component));
        listener.onStartCommand(new Intent("actualizar.listener"), 0, 2);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app().getPackageManager().getComponentEnabledSetting(component));
    }

    @Test
    public void splitPairSplitsAtTheFirstColonOnly() {
        assertArrayEquals(new String[]{"a", "b:c"}, NotificationListenerWhite.splitPair("a:b:c"));
        // Without a colon, the second half is an empty string rather than missing.
        assertArrayEquals(new String[]{"abc", ""}, NotificationListenerWhite.splitPair("abc"));
    }

    @Test
    public void mediaOfTheLastThreeDaysCountsAsRecent() {
        // A name dated today or up to two days back is recent. Three days back is not.
        long day = 86400000L;
        assertTrue(NotificationListenerWhite.isDeletedMessage("IMG-" + NotificationListenerWhite.formatDate(new Date()) + "-WA0001.jpg"));
        assertTrue(NotificationListenerWhite.isDeletedMessage("IMG-" + NotificationListenerWhite.formatDate(new Date(System.currentTimeMillis() - 2 * day)) + "-WA0001.jpg"));
        assertFalse(NotificationListenerWhite.isDeletedMessage("IMG-" + NotificationListenerWhite.formatDate(new Date(System.currentTimeMillis() - 3 * day)) + "-WA0001.jpg"));

        Locale phone = Locale.getDefault();
        // A locale with other digits is set, and the default is always restored so later tests are
        // not affected.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            assertEquals("file names keep ASCII digits", "20261213", NotificationListenerWhite.formatDate(new GregorianCalendar(2026, Calendar.DECEMBER, 13).getTime()));
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void copyFileFollowsTheMediaSettings() throws Exception {
        // Both files are 5 bytes long.
        File video = external(NotificationListenerWhite.whatsAppVideoDir + "VID-1.mp4", "video", System.currentTimeMillis());
        File other = external("/Download/a.txt", "text", System.currentTimeMillis());
        File target = new File(Environment.getExternalStorageDirectory(), "copy/VID-1.mp4");

        NotificationListenerWhite.copyFile(video, target, app());
        // Copying from the chat app's video folder follows the VIDEO setting, which is off by
        // default.
        assertFalse("videos are off by default", target.exists());
        NotificationListenerWhite.copyFile(other, new File(Environment.getExternalStorageDirectory(), "copy/a.txt"), app());
        assertTrue("files of other folders are always copied", new File(Environment.getExternalStorageDirectory(), "copy/a.txt").exists());

        Preferences.putBooleanPref("VIDEO", true, app());
        NotificationListenerWhite.copyFile(video, target, app());
        assertEquals(5, target.length());
    }
}
