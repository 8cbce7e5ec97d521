/* Stand-in for the support library's NotificationCompat (shrunk name aa): the builder c hands on to android.app.Notification.Builder. */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class aa {

    public static class c {
        private final Notification.Builder builder;

        public c(Context context) {
            builder = new Notification.Builder(context);
        }

        public c(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** The title. */
        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Auto cancel. */
        public c a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** The small icon. */
        public c a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** The time shown. */
        public c a(long when) {
            builder.setWhen(when);
            return this;
        }

        /** The priority. */
        public c b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** What a tap opens. */
        public c a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
