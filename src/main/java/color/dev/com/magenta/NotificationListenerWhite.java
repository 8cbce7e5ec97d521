/*
 * Listens to posted notifications, passes those from the chat app to MensajeService, and offers
 * static helpers that copy recently dated media out of the chat app's external-storage folders
 * into a separate folder tree. On connection the listener may post a minimal foreground
 * notification, and it always schedules an inexact five-minute alarm. That alarm's intent comes
 * back through onStartCommand and makes the system unbind and rebind the listener. restoreMedia
 * and restoreVoiceNotes each start a thread that polls a source folder up to 30 times and hands
 * matching files to copyFile, which applies media-type preferences and waits for the file size to
 * settle. Each thread then prunes stale files from its target folder, judging recency either by a
 * yyyyMMdd string for today or the two days before in the file name, or by a 48-hour modification
 * window.
 */
package color.dev.com.magenta;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The system creates this service and binds to it as the notification listener. The static helpers
 * below use no instance state, so other components can call them with only a Context.
 */
public class NotificationListenerWhite extends NotificationListenerService implements Thread.UncaughtExceptionHandler {
    /**
     * Holds one language's pair of placeholder texts: a short form and a longer form for a message
     * deleted for everyone, keyed by an Android resource-style language tag.
     */
    class DeletedMessageText {
        String textForEveryone;
        String shortText;
        String languageTag;
        /**
         * The parameter order is short text, then for-everyone text, then tag, which differs from
         * the field declaration order; every entry in deletedMessageTexts follows this parameter
         * order.
         */
        DeletedMessageText(final String shortText, final String textForEveryone, final String languageTag) {
            this.textForEveryone = textForEveryone;
            this.shortText = shortText;
            this.languageTag = languageTag;
        }
    }
    /**
     * Arms a repeating alarm whose PendingIntent starts this service with actionName, so
     * onStartCommand can route it to handleRestartAction and rebind the listener.
     */
    private void scheduleRestart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar is lenient, so minute 59 + 1 becomes minute 0 of the next hour; the first
        // firing is about one minute from now.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1);
        Intent intent = new Intent(this, NotificationListenerWhite.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(actionName);
        // Request code 0 and flags 0 produce the same PendingIntent on every call. Re-arming the
        // alarm with a matching intent replaces the earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device. 300000 ms is a five-minute interval, and inexact
        // repeating lets the system batch the alarm with others, so firings can drift.
        alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 300000L, pendingIntent);
    }

    /**
     * Acts only on intents carrying actionName. A null intent, as on a sticky restart, or an
     * intent with any other action is ignored.
     */
    void handleRestartAction(Intent intent) {
        if (intent != null && intent.getAction() != null && intent.getAction().equals(actionName)) {
            rebindListener();
        }
    }

    /**
     * Returning START_STICKY asks the system to recreate the service after it is killed. The
     * recreated call can pass a null intent, which handleRestartAction accepts.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleRestartAction(intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Runs each time the system binds the listener. If the NOT_PERMANENTE preference is true
     * (default false), a low-priority notification is shown and the service is promoted to the
     * foreground with it.
     */
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        if (Preferences.getBooleanPref("NOT_PERMANENTE", false, this)) {
            Notification notification = buildForegroundNotification();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Posting with notificationId and then calling startForeground with the same id
                // keeps one notification entry rather than two.
                notificationManager.notify(notificationId, notification);
            }
            startForeground(notificationId, notification);
        }
        // Called on every connection, including reconnections after a rebind. Because the
        // PendingIntent is identical each time, this re-arms the same alarm rather than stacking
        // alarms.
        scheduleRestart();

    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Filters by substring, so any package whose name contains either fixed fragment
        // qualifies, not only one exact package. Instalacion.isOptionThreeNotChosen must also
        // return true.
        if ((sbn.getPackageName().contains("whatsapp") || sbn.getPackageName().contains("whitepanda")) && Instalacion.isOptionThreeNotChosen(this)) {
            // Any Exception or OutOfMemoryError from forwarding is swallowed, so one bad
            // notification cannot stop later callbacks from being delivered.
            try {
                MensajeService.sendNotificationIntent(sbn, this);
            } catch (Exception | OutOfMemoryError ignored) {}
        }
        // A notification from this app's own package with id 111111 sets the COMPROBACION
        // preference to true. This records that the listener actually received one of the app's
        // notifications.
        if (sbn.getPackageName().contains("color.dev.com.magenta") && sbn.getId() == 111111) {
            try {
                Preferences.putBooleanPref("COMPROBACION", true, this);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * The boolean result of File.delete is discarded, so callers cannot tell whether the file was
     * removed.
     */
    static void deleteFile(File file) {
        file.delete();
    }

    /**
     * Disabling and then re-enabling the component makes the system drop its binding to the
     * listener. On Android N and later, requestRebind then asks the system to bind again
     * explicitly.
     */
    public void rebindListener() {
        resetComponent();
        // requestRebind exists only from API 24. Older versions rely only on the component toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(getApplicationContext(), NotificationListenerWhite.class));
        }
    }

    final String appTag = "magenta";
    /**
     * Shared by scheduleRestart and handleRestartAction; the two must stay equal or alarm firings
     * will no longer trigger a rebind.
     */
    final String actionName = "actualizar.listener";
    /**
     * Used both for notify and for startForeground in onListenerConnected, so both refer to the
     * same notification.
     */
    final int notificationId = 35467;

    public NotificationListenerWhite() {
    }

    /**
     * Builds the notification used to keep the listener in the foreground, picking the API path by
     * SDK level. Channels are required from Android O.
     */
    Notification buildForegroundNotification() {

        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Color.com.whats_removed";
            // Recreating a channel that already exists with this id does not change its importance
            // on the platform, so changing IMPORTANCE_MIN here has no effect for users who already
            // have the channel.
            NotificationChannel channel = new NotificationChannel(channelId, "WhatsRemoved", NotificationManager.IMPORTANCE_MIN);
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must be registered before a notification is built against channelId, or
            // it will not be shown on O and later.
            notificationManager.createNotificationChannel(channel);
            notification = new NotificationCompat.Builder(this, channelId).
                    setContentTitle("service").
                    setSmallIcon(R.drawable.notificacion).
                    build();
        } else {
            // Before O there are no channels, so priority is set on the notification itself with
            // PRIORITY_MIN. The title here differs from the O branch.
            notification = new NotificationCompat.Builder(this).
                    setContentTitle("WhatsRemoved").
                    setSmallIcon(R.drawable.notificacion).
                    setWhen(System.currentTimeMillis()).
                    setPriority(Notification.PRIORITY_MIN).
                    build();
        }

        return notification;

    }

    /**
     * Satisfies Thread.UncaughtExceptionHandler with an empty body; a throwable delivered here is
     * neither logged nor rethrown.
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
    }


    /**
     * Formats as yyyyMMdd, giving an eight-digit string of year, month and day with no separators.
     * The digits are ASCII in every locale, as in the chat app's file names. A new formatter is
     * made per call because SimpleDateFormat is not thread-safe.
     */
    public static String formatDate(final Date theDate) {
        final DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return df.format(theDate);
    }

    /**
     * Lookup table of per-language deleted-message placeholder texts, one DeletedMessageText per
     * tag. Regional tags such as "es-rUS" or "fr-rCA" usually repeat their base language's pair,
     * and many tags carry the English pair. Tags follow Android resource qualifier spelling
     * ("en-rGB", "b+sr+Latn"), not BCP 47, so matching them against a Locale needs that format in
     * mind.
     */
    DeletedMessageText[] deletedMessageTexts = {new DeletedMessageText("Hierdie boodskap was uitgevee", "Hierdie boodskap was van almal uitgevee", "af"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "am"),
            new DeletedMessageText("\u062a\u0645 \u062d\u0630\u0641 \u0647\u0630\u0647 \u0627\u0644\u0631\u0633\u0627\u0644\u0629",
            "\u062a\u0645 \u062d\u0630\u0641 \u0647\u0630\u0647 \u0627\u0644\u0631\u0633\u0627\u0644\u0629 \u0644\u062f\u0649 \u0627\u0644\u062c\u0645\u064a\u0639",
            "ar"), new DeletedMessageText("Bu ismar\u0131c silindi", "Bu ismar\u0131c ham\u0131 \u00fc\u00e7\u00fcn silindi", "az"),
            new DeletedMessageText("Bu ismar\u0131c silindi", "Bu ismar\u0131c ham\u0131 \u00fc\u00e7\u00fcn silindi", "az-rAZ"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "b+sr+Latn"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "be"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "be-rBY"),
            new DeletedMessageText("\u0421\u044a\u043e\u0431\u0449\u0435\u043d\u0438\u0435\u0442\u043e \u0431\u0435\u0448\u0435 \u0438\u0437\u0442\u0440\u0438\u0442\u043e",
            "\u0421\u044a\u043e\u0431\u0449\u0435\u043d\u0438\u0435\u0442\u043e \u0431\u0435\u0448\u0435 \u0438\u0437\u0442\u0440\u0438\u0442\u043e \u0437\u0430 \u0432\u0441\u0438\u0447\u043a\u0438",
            "bg"),
            new DeletedMessageText("\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7",
            "\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09b8\u09ac\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7",
            "bn"),
            new DeletedMessageText("\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7",
            "\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09b8\u09ac\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7",
            "bn-rBD"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "bs"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "bs-rBA"),
            new DeletedMessageText("Aquest missatge est\u00e0 esborrat", "Aquest missatge ha estat eliminat per a tothom", "ca"),
            new DeletedMessageText("Tato zpr\u00e1va byla odstran\u011bna", "Tato zpr\u00e1va byla pro v\u0161echny odstran\u011bna",
            "cs"), new DeletedMessageText("Denne besked blev slettet.", "Denne besked blev slettet hos alle", "da"),
            new DeletedMessageText("Diese Nachricht wurde gel\u00f6scht", "Diese Nachricht wurde f\u00fcr alle gel\u00f6scht", "de"),
            new DeletedMessageText("\u0391\u03c5\u03c4\u03cc \u03c4\u03bf \u03bc\u03ae\u03bd\u03c5\u03bc\u03b1 \u03b4\u03b9\u03b1\u03b3\u03c1\u03ac\u03c6\u03b7\u03ba\u03b5",
            "\u03a4\u03bf \u03bc\u03ae\u03bd\u03c5\u03bc\u03b1 \u03b4\u03b9\u03b1\u03b3\u03c1\u03ac\u03c6\u03b7\u03ba\u03b5 \u03b1\u03c0\u03cc \u03cc\u03bb\u03bf\u03c5\u03c2",
            "el"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "en-rAU"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "en-rCA"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "en-rGB"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "en-rIN"),
            new DeletedMessageText("Este mensaje fue eliminado", "Este mensaje fue eliminado para todos", "es"),
            new DeletedMessageText("Este mensaje fue eliminado", "Este mensaje fue eliminado para todos", "es-rUS"),
            new DeletedMessageText("See s\u00f5num on kustutatud", "See s\u00f5num on k\u00f5igilt kustutatud", "et"),
            new DeletedMessageText("See s\u00f5num on kustutatud", "See s\u00f5num on k\u00f5igilt kustutatud", "et-rEE"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "eu"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "eu-rES"),
            new DeletedMessageText("\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u062d\u0630\u0641 \u0634\u062f",
            "\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0628\u0631\u0627\u06cc \u0647\u0645\u0647 \u062d\u0630\u0641 \u0634\u062f",
            "fa"), new DeletedMessageText("T\u00e4m\u00e4 viesti poistettiin.", "T\u00e4m\u00e4 viesti poistettiin kaikilta", "fi"),
            new DeletedMessageText("Ce message a \u00e9t\u00e9 supprim\u00e9",
            "Ce message a \u00e9t\u00e9 supprim\u00e9 pour tout le monde", "fr"),
            new DeletedMessageText("Ce message a \u00e9t\u00e9 supprim\u00e9",
            "Ce message a \u00e9t\u00e9 supprim\u00e9 pour tout le monde", "fr-rCA"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "gl"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "gl-rES"),
            new DeletedMessageText("\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb",
            "\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0aac\u0aa7\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb",
            "gu"),
            new DeletedMessageText("\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb",
            "\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0aac\u0aa7\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb",
            "gu-rIN"),
            new DeletedMessageText("\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4",
            "\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4 \u05d0\u05e6\u05dc \u05db\u05d5\u05dc\u05dd",
            "he"),
            new DeletedMessageText("\u092f\u0939 \u0938\u0902\u0926\u0947\u0936 \u092e\u093f\u091f\u093e\u092f\u093e \u0917\u092f\u093e",
            "\u0907\u0938 \u0938\u0902\u0926\u0947\u0936 \u0915\u094b \u0938\u092d\u0940 \u0915\u0947 \u0932\u093f\u090f \u092e\u093f\u091f\u093e\u092f\u093e \u0917\u092f\u093e",
            "hi"), new DeletedMessageText("Ova poruka je izbrisana", "Ova poruka je izbrisana za svakoga", "hr"),
            new DeletedMessageText("Ez az \u00fczenet t\u00f6rl\u00e9sre ker\u00fclt",
            "Ez az \u00fczenet mindenkin\u00e9l t\u00f6rl\u00e9sre ker\u00fclt", "hu"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "hy"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "hy-rAM"),
            new DeletedMessageText("Pesan ini telah dihapus", "Pesan ini telah dihapus untuk semua orang", "id"),
            new DeletedMessageText("Pesan ini telah dihapus", "Pesan ini telah dihapus untuk semua orang", "in"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "is"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "is-rIS"),
            new DeletedMessageText("Questo messaggio \u00e8 stato eliminato", "Il messaggio \u00e8 stato eliminato per tutti", "it"),
            new DeletedMessageText("\u200f\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4",
            "\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4 \u05d0\u05e6\u05dc \u05db\u05d5\u05dc\u05dd",
            "iw"),
            new DeletedMessageText("\u3053\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u306f\u524a\u9664\u3055\u308c\u307e\u3057\u305f",
            "\u3053\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u306f\u5168\u54e1\u5206\u524a\u9664\u3055\u308c\u307e\u3057\u305f",
            "ja"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "ka"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "ka-rGE"),
            new DeletedMessageText("\u0411\u04b1\u043b \u0445\u0430\u0442 \u0436\u043e\u0439\u044b\u043b\u0434\u044b",
            "\u0411\u04b1\u043b \u0445\u0430\u0442 \u0431\u0430\u0440\u043b\u044b\u0493\u044b \u04af\u0448\u0456\u043d \u0436\u043e\u0439\u044b\u043b\u0434\u044b",
            "kk"),
            new DeletedMessageText("\u0411\u04b1\u043b \u0445\u0430\u0442 \u0436\u043e\u0439\u044b\u043b\u0434\u044b",
            "\u0411\u04b1\u043b \u0445\u0430\u0442 \u0431\u0430\u0440\u043b\u044b\u0493\u044b \u04af\u0448\u0456\u043d \u0436\u043e\u0439\u044b\u043b\u0434\u044b",
            "kk-rKZ"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "km"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "km-rKH"),
            new DeletedMessageText("\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6",
            "\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c8e\u0cb2\u0ccd\u0cb2\u0cb0\u0cbf\u0c97\u0cc2 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6",
            "kn"),
            new DeletedMessageText("\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6",
            "\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c8e\u0cb2\u0ccd\u0cb2\u0cb0\u0cbf\u0c97\u0cc2 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6",
            "kn-rIN"),
            new DeletedMessageText("\uc774 \uba54\uc2dc\uc9c0\ub294 \uc0ad\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4",
            "\uc774 \uba54\uc2dc\uc9c0\ub294 \ubaa8\ub4e0 \uba64\ubc84\uc5d0\uac8c\uc11c \uc0ad\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.",
            "ko"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "ky"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "ky-rKG"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "lo"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "lo-rLA"),
            new DeletedMessageText("\u0160i \u017einut\u0117 buvo i\u0161trinta", "\u0160i \u017einut\u0117 buvo i\u0161trinta visiems",
            "lt"),
            new DeletedMessageText("\u0160\u012b zi\u0146a tika izdz\u0113sta",
            "\u0160\u012b zi\u0146a tika izdz\u0113sta visiem sa\u0146\u0113m\u0113jiem", "lv"),
            new DeletedMessageText("\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430",
            "\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430 \u0437\u0430 \u0441\u0438\u0442\u0435",
            "mk"),
            new DeletedMessageText("\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430",
            "\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430 \u0437\u0430 \u0441\u0438\u0442\u0435",
            "mk-rMK"),
            new DeletedMessageText("\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d",
            "\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d0e\u0d32\u0d4d\u0d32\u0d3e\u0d35\u0d7c\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d",
            "ml"),
            new DeletedMessageText("\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d",
            "\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d0e\u0d32\u0d4d\u0d32\u0d3e\u0d35\u0d7c\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d",
            "ml-rIN"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "mn"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "mn-rMN"),
            new DeletedMessageText("\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e.",
            "\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0938\u0930\u094d\u0935\u093e\u0902\u0938\u093e\u0920\u0940 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e",
            "mr"),
            new DeletedMessageText("\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e.",
            "\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0938\u0930\u094d\u0935\u093e\u0902\u0938\u093e\u0920\u0940 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e",
            "mr-rIN"), new DeletedMessageText("Mesej ini telah dipadam", "Mesej ini telah dipadam untuk semua orang", "ms"),
            new DeletedMessageText("Mesej ini telah dipadam", "Mesej ini telah dipadam untuk semua orang", "ms-rMY"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "my"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "nb"),
            new DeletedMessageText("Denne meldingen ble slettet.", "Denne meldingen ble slettet for alle", "nb-rNO"),
            new DeletedMessageText("Dit bericht is verwijderd", "Dit bericht is verwijderd voor iedereen", "nl"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "ne"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "ne-rNP"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "nl"),
            new DeletedMessageText("\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06",
            "\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a30\u0a47\u0a15 \u0a32\u0a08 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06 \u0a38\u0a40",
            "pa"),
            new DeletedMessageText("\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06",
            "\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a30\u0a47\u0a15 \u0a32\u0a08 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06 \u0a38\u0a40",
            "pa-rIN"),
            new DeletedMessageText("Ta wiadomo\u015b\u0107 zosta\u0142a usuni\u0119ta",
            "Ta wiadomo\u015b\u0107 zosta\u0142a usuni\u0119ta u wszystkich", "pl"),
            new DeletedMessageText("Esta mensagem foi apagada pelo remetente.", "Esta mensagem foi apagada pelo remetente.", "pt"),
            new DeletedMessageText("Esta mensagem foi apagada", "Esta mensagem foi apagada para todos", "pt-rBR"),
            new DeletedMessageText("Esta mensagem foi apagada pelo remetente.", "Esta mensagem foi apagada pelo remetente.", "pt-rPT"),
            new DeletedMessageText("Acest mesaj a fost \u0219ters", "Acest mesaj a fost \u0219ters pentru toat\u0103 lumea", "ro"),
            new DeletedMessageText("\u0414\u0430\u043d\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u043e",
            "\u0414\u0430\u043d\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u0431\u044b\u043b\u043e \u0443\u0434\u0430\u043b\u0435\u043d\u043e \u0443 \u0432\u0441\u0435\u0445",
            "ru"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "si"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "si-rLK"),
            new DeletedMessageText("T\u00e1to spr\u00e1va bola odstr\u00e1nen\u00e1",
            "T\u00e1to spr\u00e1va bola u v\u0161etk\u00fdch odstr\u00e1nen\u00e1", "sk"),
            new DeletedMessageText("To sporo\u010dilo je bilo izbrisano", "To sporo\u010dilo je bilo izbrisano za vse", "sl"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "sq"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "sq-rAL"),
            new DeletedMessageText("\u041e\u0432\u0430 \u043f\u043e\u0440\u0443\u043a\u0430 \u0458\u0435 \u0438\u0437\u0431\u0440\u0438\u0441\u0430\u043d\u0430",
            "\u041e\u0432\u0430 \u043f\u043e\u0440\u0443\u043a\u0430 \u0458\u0435 \u0438\u0437\u0431\u0440\u0438\u0441\u0430\u043d\u0430 \u0437\u0430 \u0441\u0432\u0435",
            "sr"), new DeletedMessageText("Detta meddelande raderades", "Detta meddelande raderades f\u00f6r alla", "sv"),
            new DeletedMessageText("Ujumbe huu ulifutwa", "Ujumbe huu umefutwa kwa kila mmoja", "sw"),
            new DeletedMessageText("\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0baa\u0bcd\u0baa\u0bc6\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1",
            "\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bbf\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0bb4\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1",
            "ta"),
            new DeletedMessageText("\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0baa\u0bcd\u0baa\u0bc6\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1",
            "\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bbf\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0bb4\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1",
            "ta-rIN"), new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "te"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "te-rIN"),
            new DeletedMessageText("\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e19\u0e35\u0e49\u0e44\u0e14\u0e49\u0e16\u0e39\u0e01\u0e25\u0e1a",
            "\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e19\u0e35\u0e49\u0e16\u0e39\u0e01\u0e25\u0e1a\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e17\u0e38\u0e01\u0e04\u0e19",
            "th"), new DeletedMessageText("Itong mensahe ay binura na", "Itong mensahe ay binura na para sa lahat", "tl"),
            new DeletedMessageText("Bu mesaj silindi", "Bu mesaj herkes i\u00e7in silindi", "tr"),
            new DeletedMessageText("\u0426\u0435 \u043f\u043e\u0432\u0456\u0434\u043e\u043c\u043b\u0435\u043d\u043d\u044f \u0431\u0443\u043b\u043e \u0432\u0438\u0434\u0430\u043b\u0435\u043d\u043e",
            "\u0426\u0435 \u043f\u043e\u0432\u0456\u0434\u043e\u043c\u043b\u0435\u043d\u043d\u044f \u0431\u0443\u043b\u043e \u0432\u0438\u0434\u0430\u043b\u0435\u043d\u043e \u0434\u043b\u044f \u0432\u0441\u0456\u0445",
            "uk"),
            new DeletedMessageText("\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627",
            "\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u0633\u0628 \u06a9\u06d2 \u0644\u06cc\u06d2 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627",
            "ur"),
            new DeletedMessageText("\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627",
            "\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u0633\u0628 \u06a9\u06d2 \u0644\u06cc\u06d2 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627",
            "ur-rPK"), new DeletedMessageText("Ushbu xabar o\u2018chirildi", "Ushbu xabar barcha uchun o\u2018chirildi", "uz"),
            new DeletedMessageText("Ushbu xabar o\u2018chirildi", "Ushbu xabar barcha uchun o\u2018chirildi", "uz-rUZ"),
            new DeletedMessageText("Tin nh\u1eafn n\u00e0y \u0111\u00e3 b\u1ecb xo\u00e1",
            "Tin nh\u1eafn \u0111\u00e3 b\u1ecb xo\u00e1 cho m\u1ecdi ng\u01b0\u1eddi", "vi"),
            new DeletedMessageText("\u4fe1\u606f\u5df2\u5220\u9664",
            "\u8fd9\u4e2a\u4fe1\u606f\u5df2\u4e3a\u6240\u6709\u4eba\u5220\u9664", "zh-rCN"),
            new DeletedMessageText("\u6b64\u8a0a\u606f\u5df2\u522a\u9664\u3002",
            "\u6b64\u8a0a\u606f\u5df2\u70ba\u6240\u6709\u4eba\u522a\u9664", "zh-rHK"),
            new DeletedMessageText("\u4fe1\u606f\u5df2\u5220\u9664",
            "\u8fd9\u4e2a\u4fe1\u606f\u5df2\u4e3a\u6240\u6709\u4eba\u5220\u9664", "zh-rSG"),
            new DeletedMessageText("\u6b64\u8a0a\u606f\u5df2\u522a\u9664\u3002",
            "\u6b64\u8a0a\u606f\u5df2\u70ba\u6240\u6709\u4eba\u522a\u9664", "zh-rTW"),
            new DeletedMessageText("This message was deleted", "This message was deleted for everyone", "zu")};
    /**
     * Each icon string is one character written as a UTF-16 surrogate pair, so its Java length()
     * is 2, not 1.
     */
    static String photoIcon = "\uD83D\uDCF7";
    static String videoIcon = "\uD83C\uDFA5";
    static String audioIcon = "\uD83C\uDFB5";
    static String voiceIcon = "\uD83C\uDFA4";


    //IMAGES
    static String whatsAppImagesDir = "/WhatsApp/Media/WhatsApp Images/";
    /**
     * Target folder for copied images used by the restore helpers. All path constants begin and
     * end with '/', so storage root + constant + file name forms a valid path with no extra
     * separators.
     */
    static String removedMediaImagesDir = "/WhatsRemoved/Media/Images/";
    /**
     * Created by createDirectories alongside the Media subfolders; it is a separate folder from
     * removedMediaImagesDir.
     */
    static String removedImagesDir = "/WhatsRemoved/Images/";

    //VIDEOS
    static String whatsAppVideoDir = "/WhatsApp/Media/WhatsApp Video/";
    /**
     * Video counterpart of removedMediaImagesDir.
     */
    static String removedMediaVideoDir = "/WhatsRemoved/Media/Video/";
    /**
     * Video counterpart of removedImagesDir.
     */
    static String removedVideoDir = "/WhatsRemoved/Video/";

    //AUDIOs
    static String whatsAppAudioDir = "/WhatsApp/Media/WhatsApp Audio/";
    /**
     * Audio counterpart of removedMediaImagesDir.
     */
    static String removedMediaAudioDir = "/WhatsRemoved/Media/Audio/";
    /**
     * Audio counterpart of removedImagesDir.
     */
    static String removedAudioDir = "/WhatsRemoved/Audio/";

    //VOICE NOTES
    static String whatsAppVoiceNotesDir = "/WhatsApp/Media/WhatsApp Voice Notes/";
    /**
     * Target used by restoreVoiceNotes for copying and pruning.
     */
    static String removedMediaVoiceNotesDir = "/WhatsRemoved/Media/Voice Notes/";
    /**
     * Voice-note counterpart of removedImagesDir, created but not written by the restore threads.
     */
    static String removedVoiceNotesDir = "/WhatsRemoved/Voice Notes/";

    /**
     * Splits a string at its first colon into two parts, dropping that colon. "a:b:c" gives ["a",
     * "b:c"], a string with no colon gives [whole, ""], and "" gives ["", ""]. A null argument
     * throws NullPointerException on length().
     */
    static String[] splitPair(String campo) {
        String[] pieces = {"", ""};
        int mode = 0;
        String campo1 = "";
        String campo2 = "";
        for (int i = 0; i < campo.length(); i++) {
            if (mode == 0) {
                // The check runs only while still in mode 0, so later colons go into the second
                // part unchanged.
                if (("" + campo.charAt(i)).equals(":")) {
                    mode = 1;
                } else {
                    campo1 = campo1 + campo.charAt(i);
                }
            } else {
                campo2 += campo.charAt(i);
            }
        }
        pieces[0] = campo1;
        pieces[1] = campo2;
        return pieces;
    }

    /**
     * True when the file was last modified within the past 48 hours. A missing file reports
     * lastModified 0, so it is never recent.
     */
    static boolean isRecent(File file) {
        Date currentThreshold = Calendar.getInstance().getTime();
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in int before the subtraction is
        // widened to long.
        currentThreshold.setTime(System.currentTimeMillis() - (2 * 24 * 60 * 60 * 1000));
        long thresholdTime = currentThreshold.getTime();
        return file.lastModified() >= thresholdTime;
    }

    /**
     * Despite the name, this only checks whether the string contains the yyyyMMdd form of today,
     * yesterday or the day before. A file name with today's eight digits embedded returns true,
     * and one dated three days back returns false. Restore callers use it to pick and keep recent
     * media files.
     */
    public static boolean isDeletedMessage(final String message) {
        boolean result = false;
        ArrayList<String> ultimosDias = getRecentDays();
        for (int i = 0; i < ultimosDias.size(); i++) {
            // Works as an OR accumulator: once true it stays true, but the loop still visits every
            // entry instead of breaking.
            result = !result ? message.contains(ultimosDias.get(i)) : result;
        }
        return result;
    }

    /**
     * Returns up to three yyyyMMdd strings, for now, now minus 24 h and now minus 48 h, in that
     * order. Subtracting fixed milliseconds instead of calendar days means a daylight-saving
     * change shifts the boundaries by an hour.
     */
    public static ArrayList<String> getRecentDays() {

        Date now = Calendar.getInstance().getTime();
        now.setTime(System.currentTimeMillis());
        Date oneDay = Calendar.getInstance().getTime();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms is one day; the next line doubles it to 172,800,000
        // ms.
        oneDay.setTime(System.currentTimeMillis() - (24 * 60 * 60 * 1000));
        Date twoDays = Calendar.getInstance().getTime();
        twoDays.setTime(System.currentTimeMillis() - (24 * 2 * 60 * 60 * 1000));

        ArrayList<String> recentDays = new ArrayList<>();

        // If formatting throws partway, the list keeps only the entries added before the failure,
        // and isDeletedMessage then matches fewer days.
        try {
            recentDays.add(formatDate(now));
            recentDays.add(formatDate(oneDay));
            recentDays.add(formatDate(twoDays));
        } catch (Exception ignored) {}

        return recentDays;

    }

    /**
     * Ensures the target folder tree exists. mkdir creates only one level, so the root and its
     * Media folder must be created before their children. Failures are not reported, so a missing
     * parent leaves the later folders missing.
     */
    public static void createDirectories() {
        File whatsRemoved = new File(Environment.getExternalStorageDirectory() + "/WhatsRemoved");
        // exists() is checked before each mkdir, so calling this repeatedly, as restoreMedia does
        // on every pass, creates nothing twice.
        if (!whatsRemoved.exists()) {
            whatsRemoved.mkdir();
        }

        File whatsRemovedMedia = new File(Environment.getExternalStorageDirectory() + "/WhatsRemoved/Media");
        if (!whatsRemovedMedia.exists()) {
            whatsRemovedMedia.mkdir();
        }

        // The four folders directly under the root come next; they depend only on the root created
        // above.
        File removedImagesFolder = new File(Environment.getExternalStorageDirectory() + removedImagesDir);
        if (!removedImagesFolder.exists()) {
            removedImagesFolder.mkdir();
        }

        File removedAudioFolder = new File(Environment.getExternalStorageDirectory() + removedAudioDir);
        if (!removedAudioFolder.exists()) {
            removedAudioFolder.mkdir();
        }

        File removedVideoFolder = new File(Environment.getExternalStorageDirectory() + removedVideoDir);
        if (!removedVideoFolder.exists()) {
            removedVideoFolder.mkdir();
        }

        File removedVoiceNotesFolder = new File(Environment.getExternalStorageDirectory() + removedVoiceNotesDir);
        if (!removedVoiceNotesFolder.exists()) {
            removedVoiceNotesFolder.mkdir();
        }

        // The Media subfolders depend on whatsRemovedMedia, created earlier in this method.
        File removedMediaImagesFolder = new File(Environment.getExternalStorageDirectory() + removedMediaImagesDir);
        if (!removedMediaImagesFolder.exists()) {
            removedMediaImagesFolder.mkdir();
        }

        File removedMediaAudioFolder = new File(Environment.getExternalStorageDirectory() + removedMediaAudioDir);
        if (!removedMediaAudioFolder.exists()) {
            removedMediaAudioFolder.mkdir();
        }

        File removedMediaVideoFolder = new File(Environment.getExternalStorageDirectory() + removedMediaVideoDir);
        if (!removedMediaVideoFolder.exists()) {
            removedMediaVideoFolder.mkdir();
        }

        File removedMediaVoiceNotesFolder = new File(Environment.getExternalStorageDirectory() + removedMediaVoiceNotesDir);
        if (!removedMediaVoiceNotesFolder.exists()) {
            removedMediaVoiceNotesFolder.mkdir();
        }
    }

    /**
     * Both read and write permissions must be held; the restore helpers do nothing without them.
     */
    public static boolean hasStoragePermissions(final Context context) {
        return hasReadStoragePermission(context) && hasWriteStoragePermission(context);
    }

    public static boolean hasReadStoragePermission(final Context context) {
        // Below API 23 (M), storage permissions are granted at install time, so the runtime check
        // is skipped and the result is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same rule as hasReadStoragePermission, applied to write access.
     */
    public static boolean hasWriteStoragePermission(final Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On a new thread, copies voice-note files modified in the last 48 hours from the per-folder
     * layout under whatsAppVoiceNotesDir into removedMediaVoiceNotesDir. It then deletes older
     * files there. Without both storage permissions, no thread is started.
     */
    static void restoreVoiceNotes(final Context context) {

        if (hasStoragePermissions(context)) {
            Thread voiceNotesThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    int intentos = 0;
                    String removed = "";

                    // Polls up to 30 times with 500 ms sleeps, roughly 15 s plus work. It stops
                    // after the first pass that finds at least one recent voice note, whether or
                    // not that copy succeeded.
                    while (removed.length() == 0 && intentos < 30) {

                        intentos++;
                        // Only subdirectories are kept. list returns null when the folder is
                        // missing or unreadable, and the null check below then skips the scan for
                        // this pass.
                        final String[] subFolders = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + NotificationListenerWhite.whatsAppVoiceNotesDir).list(new FilenameFilter() {
                            @Override
                            public boolean accept(final File current, final String name) {
                                return new File(current, name).isDirectory();
                            }
                        });
                        ArrayList<ChatMessage> currentFolderVoiceNotes = new ArrayList<>();
                        if (subFolders != null) {
                            try {
                                for (int i = 0; i < subFolders.length; i++) {
                                    String path = Environment.getExternalStorageDirectory().toString() + NotificationListenerWhite.whatsAppVoiceNotesDir + subFolders[i];
                                    File currentFolder = new File(path);
                                    try {
                                        File[] currentFolderVoiceNotesFiles = currentFolder.listFiles();
                                        // listFiles can return null here. The resulting
                                        // NullPointerException is caught per folder, so one
                                        // unreadable subfolder does not stop the others from being
                                        // scanned.
                                        for (int j = 0; j < currentFolderVoiceNotesFiles.length; j++) {
                                            // A substring test, so names ending in ".opus" match,
                                            // and so does any name containing ".opu" anywhere.
                                            if (currentFolderVoiceNotesFiles[j].getName().contains(".opu")) {
                                                // The relative path "subfolder/name" is stored as
                                                // the ChatMessage's third constructor argument and
                                                // read back through getInterprete to rebuild full
                                                // paths below.
                                                ChatMessage chatMessage = new ChatMessage("", "", subFolders[i] + "/" + currentFolderVoiceNotesFiles[j].getName() , "", "0", 0);
                                                currentFolderVoiceNotes.add(chatMessage);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        for (int i = 0; i < currentFolderVoiceNotes.size(); i++) {
                            // Recency here is by modification time, not by a date string in the
                            // name as in restoreMedia.
                            if (isRecent(new File(Environment.getExternalStorageDirectory().toString() + NotificationListenerWhite.whatsAppVoiceNotesDir + currentFolderVoiceNotes.get(i).getInterprete()))) {
                                String original = Environment.getExternalStorageDirectory().toString() + NotificationListenerWhite.whatsAppVoiceNotesDir + currentFolderVoiceNotes.get(i).getInterprete();
                                File currentFile = new File(original);
                                // split("/")[1] takes the file name after the subfolder. Voice
                                // notes from different subfolders therefore land flat in one
                                // folder, and names that collide overwrite each other.
                                String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + NotificationListenerWhite.removedMediaVoiceNotesDir + currentFolderVoiceNotes.get(i).getInterprete().split("/")[1] ;
                                File destination = new File(destinationPath);

                                try {
                                    copyFile(currentFile, destination, context);
                                } catch (Exception e) {
                                }

                                // Any non-empty relative path ends the outer loop after this pass
                                // finishes; the remaining entries of the current pass are still
                                // processed.
                                removed = currentFolderVoiceNotes.get(i).getInterprete();
                            }
                        }
                        try {
                            // Spaces out the polls so a note still being written can appear on a
                            // later pass.
                            Thread.sleep(500);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    try {
                        final String audioRemovedVoiceNotesPath = Environment.getExternalStorageDirectory().toString() + NotificationListenerWhite.removedMediaVoiceNotesDir;
                        File removedVoiceNotesFolder = new File(audioRemovedVoiceNotesPath);
                        // listFiles returns null if the folder is missing. The
                        // NullPointerException is caught and pruning is skipped.
                        for (File removedVoiceNote : removedVoiceNotesFolder.listFiles()) {
                            if (!removedVoiceNote.isDirectory()) {
                                // Copies get a fresh modification time when written, so each
                                // copied note survives about 48 hours after it was copied,
                                // whatever the original's age.
                                if (!NotificationListenerWhite.isRecent(new File(Environment.getExternalStorageDirectory().toString() + NotificationListenerWhite.removedMediaVoiceNotesDir + removedVoiceNote.getName()))) {
                                    removedVoiceNote.delete();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            voiceNotesThread.start();
        }
    }

    /**
     * On a background thread, copies files from sourceDir into targetDir. A
     * file is copied if its name contains a recent date string and no file of the same name
     * (ignoring case) is already there. Afterwards it deletes destination files without a recent
     * date string.
     */
    public static void restoreMedia(final Context applicationContext, String sourceDir, final String targetDir) {

        // Without both storage permissions, nothing happens; no thread is started and no error is
        // reported.
        if (hasStoragePermissions(applicationContext)) {

            Thread restoreThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int intentos = 0;
                    String borrado = "";
                    // Same 30-pass, 500 ms polling budget as restoreVoiceNotes. The loop ends
                    // after the first pass in which a new file was handed to copyFile.
                    while (borrado.length() == 0 && intentos < 30) {
                        intentos++;
                        // Any failure in a pass is swallowed and the loop retries on the next
                        // pass.
                        try {
                            String path = Environment.getExternalStorageDirectory().toString() + sourceDir;
                            File eliminadas = new File(path);
                            ArrayList<ChatMessage> sourceFiles = new ArrayList<>();
                            try {
                                File[] archivosEliminados = eliminadas.listFiles();
                                if (archivosEliminados != null) {
                                    for (int i = 0; i < archivosEliminados.length; i++) {
                                        // Only names are collected. A full path is rebuilt later
                                        // as storage root + sourceDir + name, so sourceDir must
                                        // end with '/'.
                                        ChatMessage chatMessage = new ChatMessage("", "", archivosEliminados[i].getName(), "", "0", 0);
                                        sourceFiles.add(chatMessage);
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            // Recreates the target tree on every pass, in case it is missing
                            // before listing targetDir.
                            NotificationListenerWhite.createDirectories();

                            // targetDir follows the same leading and trailing '/' rule as the path
                            // constants.
                            String localPath = Environment.getExternalStorageDirectory().toString() + targetDir;
                            File localDirectory = new File(localPath);
                            ArrayList<ChatMessage> mediaLocal = new ArrayList<>();
                            try {
                                File[] archivosLocal = localDirectory.listFiles();
                                if (archivosLocal != null) {
                                    for (int i = 0; i < archivosLocal.length; i++) {
                                        ChatMessage chatMessage = new ChatMessage("", "", archivosLocal[i].getName(), "", "0", 0);
                                        mediaLocal.add(chatMessage);
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            for (int i = 0; i < sourceFiles.size(); i++) {
                                boolean existe = false;
                                // A source file qualifies only if its name contains one of the
                                // three recent yyyyMMdd strings; files without a date in the name
                                // are never copied.
                                if (NotificationListenerWhite.isDeletedMessage(sourceFiles.get(i).getInterprete())) {

                                    for (int j = 0; j < mediaLocal.size(); j++) {
                                        // The name comparison ignores case, so "A.jpg" in the
                                        // target blocks copying "a.jpg". Like the date check, it
                                        // accumulates with OR and does not break early.
                                        existe = !existe ? sourceFiles.get(i).getInterprete().equalsIgnoreCase(mediaLocal.get(j).getInterprete()) : existe;
                                    }

                                    if (!existe) {
                                        String original = Environment.getExternalStorageDirectory().getAbsolutePath() + sourceDir + sourceFiles.get(i).getInterprete();
                                        File currentFile = new File(original);
                                        String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + targetDir + sourceFiles.get(i).getInterprete();
                                        File destination = new File(destinationPath);

                                        try {
                                            copyFile(currentFile, destination, applicationContext);
                                        } catch (Exception e) {
                                        }
                                        // Set even when copyFile threw or skipped the file under
                                        // the media preferences, so one skipped candidate also
                                        // ends the polling.
                                        borrado = sourceFiles.get(i).getInterprete();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ignored) {
                        }
                    }

                    try {
                        final String ruta = Environment.getExternalStorageDirectory().toString() + targetDir;
                        File archivos = new File(ruta);
                        // Keeps only non-directory files whose names carry a recent date string.
                        // Anything else in targetDir, including files the user placed there, is
                        // deleted. A missing folder makes listFiles return null, and the exception
                        // is swallowed.
                        for (File archivo : archivos.listFiles()) {
                            if (!archivo.isDirectory()) {
                                if (!NotificationListenerWhite.isDeletedMessage(archivo.getName())) {
                                    archivo.delete();
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            restoreThread.start();
        }
    }

    /**
     * Copies file to destination unless the preferences exclude its media type. It first blocks,
     * for up to about 40 s, waiting for the source to have stable, non-zero content. Call it only
     * off the main thread.
     */
    public static void copyFile(final File file, final File destination, final Context applicationContext) throws IOException {

        // Defaults: audio and video are off, images and voice notes are on, when no preference was
        // ever stored.
        boolean audio = Preferences.getBooleanPref("AUDIO", false, applicationContext);
        boolean video = Preferences.getBooleanPref("VIDEO", false, applicationContext);
        boolean imagen = Preferences.getBooleanPref("IMAGEN", true, applicationContext);
        boolean nota = Preferences.getBooleanPref("NOTA", true, applicationContext);

        // Each clause passes if the type is enabled or the path is outside that type's source
        // folder. A path under none of the four source folders, such as a custom sourceDir, is
        // always copied. A skipped file returns silently with no exception.
        if ((audio || !file.getPath().contains(NotificationListenerWhite.whatsAppAudioDir)) && (video || !file.getPath().contains(NotificationListenerWhite.whatsAppVideoDir)) && (imagen || !file.getPath().contains(NotificationListenerWhite.whatsAppImagesDir)) && (nota || !file.getPath().contains(NotificationListenerWhite.whatsAppVoiceNotesDir))) {
            int intentos = 0;
            long size = 0;
            // wait until the file has content and its size stops changing
            while ((file.length() == 0 || file.length() != size) && intentos < 200) {
                // Only passes that see an empty file count toward the 200-attempt limit, giving
                // about 200 × 200 ms = 40 s for a missing or empty file. A growing file loops
                // uncounted until two reads agree. For a stable 5000-byte file, the first pass
                // sets size to 5000 and sleeps, and the next check exits.
                if (file.length() == 0) {
                    intentos++;
                }
                // Remembers the length so the next check can tell whether the file is still being
                // written.
                size = file.length();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
            }

            // A file that stayed empty or missing for all attempts is not copied and no
            // destination file is created.
            if (file.length() > 0) {
                if (!destination.getParentFile().exists()) {
                    destination.getParentFile().mkdirs();
                }

                // createNewFile is skipped when the destination exists; the stream below
                // overwrites it either way.
                if (!destination.exists()) {
                    destination.createNewFile();
                }

                // FileOutputStream truncates an existing destination, so a repeat copy overwrites
                // rather than appends. Both streams are closed even when the copy fails.
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(destination)) {
                    // Copies in 1024-byte chunks until read reports end of stream.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            }
        }
    }

    /**
     * Disables and then re-enables this listener component, which makes the system drop and later
     * re-establish its binding. DONT_KILL_APP keeps the app's process alive during the change.
     */
    private void resetComponent() {

        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(new ComponentName(this, NotificationListenerWhite.class),PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(this, NotificationListenerWhite.class),PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);

    }

    /**
     * Static form of resetComponent for callers that hold only a Context, such as an activity. The
     * disable must come before the enable so the component ends up enabled.
     */
    public static void toggleComponent(Context context) {

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, NotificationListenerWhite.class);

        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

}
