/*
 * Runs the first-launch wizard: four explanation panels paged with back and next arrows, then a
 * page of three setup options. Option 1 needs only this app's notification listener enabled,
 * option 2 needs storage permission and the listener, and option 3 needs only storage permission.
 * Each tap, permission result and resume refreshes that status and asks for what is still missing:
 * the storage permission prompt or a dialog leading to the listener settings. Once the option's
 * needs are met, goToMain saves the option under INSTALACION and opens FragmentoPrincipal.
 */
package color.dev.com.magenta;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Instalacion extends Activity
{

    /**
     * Set by refreshStatus and read right after it, so they hold the state at the last tap, resume
     * or permission result.
     */
    boolean permissionGranted = false;
    boolean notificationListenerEnabled = false;

	LinearLayout panel1;
	LinearLayout panel2;
	LinearLayout panel3;
	LinearLayout panel4;
	RelativeLayout layoutFuncionamiento;
    RelativeLayout layoutInstalacion;
	/**
	 * opcion stays 0 until an option view is tapped. pagina runs from 0 to 3 for the explanation
	 * panels and is 4 for the options page.
	 */
	int opcion = 0;
	int pagina = 0;

	/**
	 * Both read the saved option with a default of 1, so before any option is saved the first
	 * returns false and the second true.
	 */
	static boolean isOptionOneNotChosen(Context context) { return Preferences.getIntPref("INSTALACION", 1, context) != 1; }
	static boolean isOptionThreeNotChosen(Context context) { return Preferences.getIntPref("INSTALACION", 1, context) != 3; }

	/**
	 * Splits the secure setting into flattened component names at each colon and returns true if
	 * any of them is in this package. An empty setting, or entries that do not parse, count as not
	 * enabled.
	 */
	public static boolean isNotificationListenerEnabled(Context context) {
		String pkgName = context.getPackageName();
		final String flat = Settings.Secure.getString(context.getContentResolver(),"enabled_notification_listeners");
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Yes only opens the system listener settings; the wizard goes on when onResume runs after the
	 * user comes back.
	 */
	private AlertDialog buildNotificationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle( R.string.notification_listener_service );
		builder.setMessage( R.string.notification_listener_service_explanation );
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) {}
		});
		return builder.create();
	}

	/**
	 * For example, option 2 with storage granted but the listener off shows the listener dialog,
	 * and a later resume with the listener on reaches goToMain.
	 */
	void chooseInstallAction() {
	    refreshStatus();
        if (opcion == 1) {
            if (notificationListenerEnabled) {
                goToMain();
            }
            else {
                showNotificationDialog();
            }
        } else if (opcion == 2) {
            if (permissionGranted) {
                if (notificationListenerEnabled) {
                    goToMain();
                }
                else {
                    showNotificationDialog();
                }
            }
            else {
                requestStoragePermissions();
            }
        } else if (opcion == 3) {
            if (permissionGranted) {
                goToMain();
            }
            else {
                requestStoragePermissions();
            }
        }
    }

	void refreshStatus() {
        permissionGranted = MensajeService.hasStoragePermissions(this);
        notificationListenerEnabled = isNotificationListenerEnabled(this);
    }

    /**
     * Splash treats any saved INSTALACION above 0 as done, so the next launch skips the wizard.
     * finish drops the wizard from the back stack.
     */
    void goToMain() {
        Preferences.putIntPref("INSTALACION", opcion, this);
        Intent i = new Intent(Instalacion.this, FragmentoPrincipal.class);
        startActivity(i);
        Instalacion.this.finish();
    }

    void requestStoragePermissions() {
        final String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE };
        ActivityCompat.requestPermissions( Instalacion.this, PERMISSIONS_STORAGE, 123 );
    }

    /**
     * Any exception from building or showing the dialog is dropped, and the wizard stays where it
     * is.
     */
    void showNotificationDialog() {
        try {
            buildNotificationDialog().show();
        } catch (Exception e) {}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, or the inflated views will not use it.
        if (Preferences.getBooleanPref("TEMA", false, this))
            setTheme(R.style.AppTheme_Dark);

		setContentView(R.layout.fragmento_funcionamiento);
		final ImageView flechaAnterior = (ImageView) findViewById(R.id.anterior);
		final ImageView flechaSiguiente = (ImageView) findViewById(R.id.siguiente);

		layoutFuncionamiento = (RelativeLayout) findViewById(R.id.funciona);
		layoutInstalacion = (RelativeLayout) findViewById(R.id.instalacion);

		panel1 = (LinearLayout) findViewById(R.id.cont1);
		panel2 = (LinearLayout) findViewById(R.id.cont2);
		panel3 = (LinearLayout) findViewById(R.id.cont3);
		panel4 = (LinearLayout) findViewById(R.id.cont4);

		// CONFIGURAR VISBILIDADES
		panel2.setVisibility(View.GONE);
		panel3.setVisibility(View.GONE);
		panel4.setVisibility(View.GONE);

		layoutInstalacion.setVisibility(View.GONE);
		layoutFuncionamiento.setVisibility(View.VISIBLE);

		panel1.setVisibility(View.VISIBLE);
		flechaAnterior.setVisibility(pagina>0?View.VISIBLE:View.GONE);

		// Each arrow moves pagina by one within 0 to 4 and then sets every panel's visibility from
		// pagina, so one explanation panel or the options page is shown. The back arrow hides at 0
		// and the next arrow at 4.
		flechaAnterior.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (pagina>0)
					pagina--;

				panel1.setVisibility(pagina==0?View.VISIBLE:View.GONE);
				panel2.setVisibility(pagina==1?View.VISIBLE:View.GONE);
				panel3.setVisibility(pagina==2?View.VISIBLE:View.GONE);
				panel4.setVisibility(pagina==3?View.VISIBLE:View.GONE);
				layoutInstalacion.setVisibility(pagina==4?View.VISIBLE:View.GONE);
				layoutFuncionamiento.setVisibility(pagina<4?View.VISIBLE:View.GONE);

				flechaAnterior.setVisibility(pagina>0?View.VISIBLE:View.GONE);
				flechaSiguiente.setVisibility(pagina >= 4?View.GONE:View.VISIBLE);
			}
		});

		flechaSiguiente.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This visibility table matches the back arrow's, so a new page must be added to
				// both.
				if (pagina<4)
					pagina++;

				panel1.setVisibility(pagina==0?View.VISIBLE:View.GONE);
				panel2.setVisibility(pagina==1?View.VISIBLE:View.GONE);
				panel3.setVisibility(pagina==2?View.VISIBLE:View.GONE);
				panel4.setVisibility(pagina==3?View.VISIBLE:View.GONE);
				layoutInstalacion.setVisibility(pagina==4?View.VISIBLE:View.GONE);
				layoutFuncionamiento.setVisibility(pagina<4?View.VISIBLE:View.GONE);

				flechaAnterior.setVisibility(pagina>0?View.VISIBLE:View.GONE);
				flechaSiguiente.setVisibility(pagina >= 4?View.GONE:View.VISIBLE);
			}
		});

		RelativeLayout op1 = (RelativeLayout) findViewById(R.id.opcion1);
		RelativeLayout op2 = (RelativeLayout) findViewById(R.id.opcion2);
		RelativeLayout op3 = (RelativeLayout) findViewById(R.id.opcion3);

		// A tap both records the option and checks it at once.
		op1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				opcion = 1;
				chooseInstallAction();
			}
		});

		op2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				opcion = 2;
				chooseInstallAction();
			}
		});

		op3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				opcion = 3;
				chooseInstallAction();
			}
		});
	}

    /**
     * Only the first result is checked. On a grant the FileService alarm is started; option 3 then
     * finishes, and option 2 still needs the listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("value", "Permission Granted, Now you can use local drive .");
            permissionGranted = true;
            FileService.startServiceWithAlarm(getApplicationContext());
            if (opcion == 3) {
                goToMain();
            }
            else {
                if (!isNotificationListenerEnabled(this)) {
                    showNotificationDialog();
                }
                else {
                    goToMain();
                }
            }
        }
        else {
            Log.e("value", "Permission Denied, You cannot use local drive .");
        }
    }

    /**
     * Returning from the settings screen lands here, so the chosen option is re-evaluated and the
     * wizard can move on by itself. A storage option goes on only once storage is granted, so a
     * denied permission request is not asked again on every resume.
     */
    @Override
	public void onResume() {
		super.onResume();
        refreshStatus();
        // Option 1 is re-run on every resume, so its dialog reappears until the listener is on.
        // While opcion is still 0, nothing runs.
        if (opcion == 1 || (opcion > 1 && permissionGranted)) {
            chooseInstallAction();
        }
	}

}
