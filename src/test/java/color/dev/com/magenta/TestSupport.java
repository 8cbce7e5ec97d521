package color.dev.com.magenta;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for the app's threads, touches, files and chat notifications. */
final class TestSupport {
    /**
     * The app's listener, written as the system lists it in enabled_notification_listeners.
     */
    static final String LISTENER = "color.dev.com.magenta/color.dev.com.magenta.NotificationListenerWhite";

    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most about 8 s. */
    static void until(String what, BooleanSupplier condition) {
        // Each round idles 20 ms of looper time and then sleeps 20 ms of real time for the app's
        // own threads.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    /** Lets the app's threads and the main looper run for a while. */
    static void settle(long millis) {
        // Time is counted in 20 ms steps, so 10 still runs one step and 0 runs none. The final
        // idle runs whatever the last step posted.
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the test as a failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** Fails while a cursor that the app opened is still open. */
    static void assertCursorsClosed() {
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // Only close-guard errors about cursors, with a frame in the app's package, fail the
            // test.
            boolean ours = Arrays.stream(open.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith("color.dev.com.magenta."));
            assertFalse("cursor left open", ours && String.valueOf(open.getMessage()).contains("Cursor"));
        }
    }

    static FragmentoPrincipal startMain(int option) {
        Preferences.putIntPref("INSTALACION", option, app());
        FragmentoPrincipal activity = Robolectric.buildActivity(FragmentoPrincipal.class).setup().get();
        // 100 ms lets the main screen's loading work finish before the test touches it.
        settle(100);
        return activity;
    }

    static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions alone are not enough. External storage must also be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static File external(String path, String content, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory() + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // "photo", "video", "voice" and "text" are 4 or 5 UTF-8 bytes, and the tests compare
            // lengths against these.
            out.write(content.getBytes("UTF-8"));
        }
        // The time is set after writing, since writing would change it.
        file.setLastModified(modified);
        return file;
    }

    /** A notification of the chat app with the given title and lines, as the system hands it to a listener. */
    static StatusBarNotification chatNotification(String title, String... lines) {
        // The title and lines are put straight into the extras that the listener reads, with inbox
        // style set.
        Notification notification = new Notification.Builder(app(), "chat").setContentTitle(title)
                .setStyle(new Notification.InboxStyle()).build();
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, lines);
        return statusBar("com.whatsapp", 1, notification);
    }

    static StatusBarNotification statusBar(String pkg, int id, Notification notification) {
        // Package and op package are both pkg, with a null tag, uid and pid 0, the user of uid 0,
        // and posted now.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, notification, UserHandle.getUserHandleForUid(0), System.currentTimeMillis());
    }

    /** A click, with what it posts run. */
    static void click(View view) {
        // Idling runs what the click posted before the test checks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at the middle of the view, sent through the activity's window. */
    static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down and up at one point, 50 ms apart, make a tap rather than a long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 400 ms of looper time lets delayed work after the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A drag across the view by dx and dy pixels in small steps, from its middle, through the activity's window. */
    static void drag(Activity activity, View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The drag is centred on the view's middle. A 200 px view at 0 with dx 100 goes from 50 to
        // 150.
        float x = at[0] + view.getWidth() / 2f - dx / 2;
        float y = at[1] + view.getHeight() / 2f - dy / 2;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 20 moves, 10 ms apart, then the up at 250 ms.
        for (int step = 1; step <= 20; step++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 20, y + dy * step / 20, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
