package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InstalacionTest {

    @Test
    public void arrowsLeadToTheOptionsAndOptionOneGoesOnByItselfOnceAccessIsGiven() {
        // setup() runs create, start and resume, so the wizard shows its first page, where the
        // back arrow is hidden.
        ActivityController<Instalacion> controller = Robolectric.buildActivity(Instalacion.class).setup();
        Instalacion wizard = controller.get();
        View back = wizard.findViewById(R.id.anterior);
        View next = wizard.findViewById(R.id.siguiente);
        assertEquals(View.GONE, back.getVisibility());
        // Five presses of the forward arrow reach the options page. There the forward arrow is
        // gone, so a sixth press would do nothing.
        for (int i = 0; i < 5; i++) {
            click(next);
        }
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.instalacion).getVisibility());
        assertEquals(View.GONE, wizard.findViewById(R.id.funciona).getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        // Going back one page and forward again checks that the arrows still work from the last
        // page.
        click(back);
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.cont4).getVisibility());
        click(next);

        click(wizard.findViewById(R.id.opcion1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());
        // Opening the settings page saves nothing yet. Option 1 is stored only once the listener
        // is enabled.
        assertEquals(0, Preferences.getIntPref("INSTALACION", 0, wizard));

        // This setting lists the enabled listeners' component names. Putting ours there is what
        // granting access does.
        Settings.Secure.putString(wizard.getContentResolver(), "enabled_notification_listeners", LISTENER);
        // The wizard checks access when it resumes. Pause and resume stand in for the user coming
        // back from the settings page.
        controller.pause().resume();
        assertEquals(1, Preferences.getIntPref("INSTALACION", 0, wizard));
        assertEquals(FragmentoPrincipal.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void optionThreeAsksForStorageAndGoesOnWhenGranted() {
        ActivityController<Instalacion> controller = Robolectric.buildActivity(Instalacion.class).setup();
        Instalacion wizard = controller.get();
        click(wizard.findViewById(R.id.opcion3));
        ShadowActivity.PermissionsRequest request = shadowOf(wizard).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Robolectric does not answer permission requests, so the result is fed to the wizard by
        // hand.
        wizard.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // The same request object means nothing new was asked on resume.
        assertSame("a denial is not asked again when the wizard comes back", request, shadowOf(wizard).getLastRequestedPermission());
        assertFalse(wizard.isFinishing());

        // Storage is granted before the granted result arrives, so the permission state and the
        // result agree.
        grantStorage();
        wizard.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(3, Preferences.getIntPref("INSTALACION", 0, wizard));
        assertEquals(FileService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(FragmentoPrincipal.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionTwoNeedsStorageAndNotificationAccess() {
        Instalacion wizard = Robolectric.buildActivity(Instalacion.class).setup().get();
        grantStorage();
        click(wizard.findViewById(R.id.opcion2));
        // With storage already granted, option 2 goes straight to the notification-access
        // explanation.
        assertNull("storage is there, so no request", shadowOf(wizard).getLastRequestedPermission());
        assertEquals(wizard.getString(R.string.notification_listener_service_explanation),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals(0, Preferences.getIntPref("INSTALACION", 0, wizard));

        Settings.Secure.putString(wizard.getContentResolver(), "enabled_notification_listeners", LISTENER);
        // The second press finds access given, so option 2 is stored.
        click(wizard.findViewById(R.id.opcion2));
        assertEquals(2, Preferences.getIntPref("INSTALACION", 0, wizard));
    }

    @Test
    public void optionChecksCountOptionOneAsChosenWhenNothingIsSaved() {
        // With nothing saved, option one counts as chosen and option three does not. Storing 3
        // flips both.
        assertFalse(Instalacion.isOptionOneNotChosen(app()));
        assertTrue(Instalacion.isOptionThreeNotChosen(app()));
        Preferences.putIntPref("INSTALACION", 3, app());
        assertTrue(Instalacion.isOptionOneNotChosen(app()));
        assertFalse(Instalacion.isOptionThreeNotChosen(app()));

        // The setting is a colon-separated list. Only an exact entry for our component counts.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "other.app/other.app.Listener:bad");
        assertFalse(Instalacion.isNotificationListenerEnabled(app()));
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "other.app/other.app.Listener:" + LISTENER);
        assertTrue(Instalacion.isNotificationListenerEnabled(app()));
    }
}
