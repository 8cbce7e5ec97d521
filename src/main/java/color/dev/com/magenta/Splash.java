/*
 * Shows the splash layout and runs the one-time legacy message migration on the main thread. After
 * about half a second it opens FragmentoPrincipal if a setup option is saved under INSTALACION, or
 * the Instalacion wizard otherwise, then finishes itself.
 */
package color.dev.com.magenta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash extends Activity
{
	boolean splashActive = true;
	boolean navigated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Preferences.getBooleanPref("TEMA", false, this))
            setTheme(R.style.AppTheme_Dark);
		setContentView(R.layout.splash);

		try { MessageMigrator.migrateLegacyMessages(Splash.this); } catch (Exception e) {}

		// The target is chosen before the wait, so the saved option is read only once, at
		// creation.
		final Intent intent =
	      (Preferences.getIntPref("INSTALACION", 0, Splash.this)>0)
        ?new Intent(Splash.this, FragmentoPrincipal.class)
        :new Intent(Splash.this, Instalacion.class);

		// Waits briefly, then opens the next screen
		Thread splashThread = new Thread()
		{
			@Override
			public void run()
			{
				if (!navigated){
					try
					{
						// Splash screen pause time
						Thread.sleep(500L);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					// runOnUiThread moves startActivity and finish from the background thread onto
					// the main thread.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							startActivity(intent);
							finish();
						}
					});
				}
			}
		};
		splashThread.start();

	}

}
