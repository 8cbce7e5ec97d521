package color.dev.com.magenta;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Copies the chat app's recent media into the app's cache folders on each start; a repeating alarm
 * starts it again.
 */
public class FileService extends Service {

    /**
     * Starts the service now and arms an inexact repeating alarm that starts it again about every
     * 5 minutes, from about one minute from now. The same request code and intent replace an
     * earlier alarm instead of adding one.
     */
    static void startServiceWithAlarm(Context context) {
        Intent intent = new Intent(context, FileService.class);
        // A refused start is ignored, so the alarm below is still armed.
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so a run that falls due while the device is asleep waits
        // until it wakes.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60000L, 300000L, pendingIntent);
    }

    /**
     * Without storage permission the copies do nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each call copies from one source folder into the matching removed-media folder. Voice
        // notes sit in subfolders and have their own method.
        NotificationListenerWhite.restoreMedia(this, NotificationListenerWhite.whatsAppImagesDir, NotificationListenerWhite.removedMediaImagesDir);
        NotificationListenerWhite.restoreMedia(this, NotificationListenerWhite.whatsAppVideoDir, NotificationListenerWhite.removedMediaVideoDir);
        NotificationListenerWhite.restoreMedia(this, NotificationListenerWhite.whatsAppAudioDir, NotificationListenerWhite.removedMediaAudioDir);
        NotificationListenerWhite.restoreVoiceNotes(this);
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
