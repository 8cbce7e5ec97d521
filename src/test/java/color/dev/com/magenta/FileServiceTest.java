package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FileServiceTest {

    @Test
    public void startsNowArmsItsAlarmAndCopiesRecentMedia() throws Exception {
        grantStorage();
        // Only files named with today's date are copied; the 2020 name is the control.
        String today = NotificationListenerWhite.formatDate(new Date());
        external(NotificationListenerWhite.whatsAppImagesDir + "IMG-" + today + "-WA0001.jpg", "new", System.currentTimeMillis());
        external(NotificationListenerWhite.whatsAppImagesDir + "IMG-20200101-WA0001.jpg", "old", System.currentTimeMillis());
        // The voice note sits in a subfolder and must still be found.
        external(NotificationListenerWhite.whatsAppVoiceNotesDir + "202650/PTT-" + today + "-WA0001.opus", "voice", System.currentTimeMillis());

        FileService.startServiceWithAlarm(app());
        // The start is only recorded here, so the service is driven by hand below.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(FileService.class.getName(), started.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 300000 ms is the five-minute repeat.
        assertEquals(300000L, alarm.getIntervalMs());
        assertEquals(FileService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Robolectric.buildService(FileService.class, started).create().startCommand(0, 1);
        String root = Environment.getExternalStorageDirectory().toString();
        // Copies are checked by length: "new" is 3 bytes and "voice" is 5.
        until("the recent image", () -> new File(root + NotificationListenerWhite.removedMediaImagesDir + "IMG-" + today + "-WA0001.jpg").length() == 3);
        until("the voice note", () -> new File(root + NotificationListenerWhite.removedMediaVoiceNotesDir + "PTT-" + today + "-WA0001.opus").length() == 5);
        // A name with an old date is not copied, even though its modification time is now.
        assertFalse(new File(root + NotificationListenerWhite.removedMediaImagesDir + "IMG-20200101-WA0001.jpg").exists());
    }
}
