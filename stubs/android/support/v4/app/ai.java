/* Stand-in for the support library's NotificationManagerCompat (shrunk name ai): hands on to the framework's NotificationManager. */
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class ai {
    private final NotificationManager manager;

    private ai(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ai a(Context context) {
        return new ai(context);
    }

    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
