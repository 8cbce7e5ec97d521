/*
 * Hosts a seven-page swipe screen whose tab strip marks the current page: the first three tabs
 * show or hide an indicator, and the last four grow or shrink one as the pager scrolls. onCreate
 * sets everything up in order: theme, layout, background service, the first-run check, an
 * interstitial ad with a doubling retry delay, and then the pager with its scroll listener and tab
 * clicks. On later launches the first-run check posts a notification on a worker thread and polls
 * a preference for a few seconds. It then shows either an error banner with a vendor autostart
 * dialog, or the rating prompt. Choosing a page past the third asks for storage permissions, and a
 * grant restarts the service and the activity.
 */
package color.dev.com.magenta;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.a_2;

import java.util.List;

public class FragmentoPrincipal extends AppCompatActivity {

    ViewPager pager;
    /**
     * Set to this activity in onCreate. The vendor dialogs and the permission request in
     * onPageSelected read it, so they depend on that assignment having run.
     */
    Context context;
    FragmentoPrincipal.PageAdapter adapter;
    /**
     * Created and loaded in onCreate. showInterstitial, the failure retry and the listener's last
     * callback all use this one instance.
     */
    private com.google.android.gms.ads.f interstitial;
    /**
     * Index of the page the pager last settled on, meaning positionOffset was exactly 0. The
     * scroll listener compares it with targetPage to decide which indicator grows and which
     * shrinks.
     */
    public int currentPage = 0;
    /**
     * Page a drag is heading to, or -1 once the pager has settled; the first nonzero offset after
     * settling sets it. Starting at 1 means a scroll before the first settle is treated as a move
     * from page 0 to page 1.
     */
    public int targetPage = 1;
    /**
     * Milliseconds to wait before reloading the ad after a failed request. Each retry doubles it
     * before sleeping, so the waits run 20, 40, 80 seconds and so on.
     */
    long retryDelay = 10000;
    /**
     * True for two seconds after the first Back press; a second press while it is true closes the
     * activity.
     */
    boolean exiting=false;

    private Intent buildStoreIntent(String baseUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                String.format("%s?id=%s", baseUrl, getPackageName())));

        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it in its own task instead of on top of
        // this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        return intent;
    }

    /**
     * Posts a titled, auto-cancelling notification that opens Splash when tapped. The id 111111 is
     * fixed, so a new call replaces the previous notification and checkFirstRun can cancel it by
     * the same number. Android O and later need a channel, so that branch creates one before
     * posting; older versions post through the compatibility builder.
     */
    static void showNotification(String title, Context context) {
        NotificationCompat.Builder mBuilder = null;
        Intent resultIntent = new Intent(context, Splash.class);
        // The request code is the current time truncated to int, so each call gets its own pending
        // intent instead of reusing an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, 0);

        Notification notificationNew;
        // Below O the compatibility builder needs no channel, and setPriority governs what channel
        // importance controls on newer versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notificacion).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(contentIntent);
            notificationNew = mBuilder.build();
            NotificationManagerCompat.from(context).notify(111111, notificationNew);

        } else {
            NotificationManager notificationManagerNew = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel created below and the builder must use the same id for the notification
            // to go to this channel.
            String NOTIFICATION_CHANNEL_ID = "coordevcom.NOTIFICACION.test";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Canal de Notificaciones TEST", NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // On O and later a notification is not shown unless its channel exists, so the channel
            // is created before the post.
            notificationManagerNew.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(context.getApplicationContext(),NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setAutoCancel(true)

                    .setSmallIcon(R.drawable.notificacion)

                    .setContentIntent(contentIntent)

                    .setWhen(System.currentTimeMillis());

            // Same fixed id as the pre-O branch, so cancel(111111) in checkFirstRun removes either
            // kind.
            notificationManagerNew.notify(111111, builder.build());
        }
    }

    /**
     * Below Android M permissions are granted at install, so this returns true without checking.
     * From M on, both write and read storage must be granted, and if either is missing the result
     * is false.
     */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * True when at least one activity matches the intent with the default category.
     * showPermissionsDialog uses it to find out whether a protection screen exists before offering
     * it.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }
    /**
     * Sizes a square indicator to 40 dp times scale, converted to pixels for the screen density.
     * For example, scale 0.5 gives 20 dp, which is 40 px at density 2.0. Scale 0 collapses it, 1
     * shows it full size, and the scroll listener passes fractions in between so the square
     * follows the drag.
     */
    void setLayoutScale(RelativeLayout view, float scale){
        // Any failure, such as a view with no layout params, is swallowed and leaves the size
        // unchanged.
        try{
            ViewGroup.LayoutParams params=view.getLayoutParams();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40.0f*scale,getResources().getDisplayMetrics());
            params.height=(int)px;
            params.width=(int)px;
            view.setLayoutParams(params);
        }catch (Exception e){}
    }
    /**
     * Shows message as a long toast; the title argument does not appear.
     */
    void showToast(String title,String message){
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }
    /**
     * Offers, per device vendor, to open that vendor's autostart or background-protection
     * settings. It runs when isNormalCall is true, or otherwise while the getOtrosPermisos
     * preference is true, which is also its default. The work is posted to the UI thread so the
     * method can be called from any thread.
     */
    public void showPermissionsDialog(boolean isNormalCall,final Context context) {
        if(isNormalCall==true || Preferences.getBooleanPref("getOtrosPermisos",true, context) == true) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The vendor checks below are separate ifs, not an else chain. A device
                        // that matches more than one, or matches a brand and also resolves the
                        // protection screen further down, sees one dialog per match.
                        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                            // show a dialog explaining what the user needs
                            AlertDialog.Builder builder = new AlertDialog.Builder(FragmentoPrincipal.this.context);
                            builder.setTitle(R.string.alerta);
                            builder.setMessage(R.string.es_posible_que_necesitemos_mas_permisos);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons store true under this key. It is written before
                                    // the screen is opened, so it is saved even when the screen is
                                    // missing.
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);
                                    try {
                                        Intent intentYes = new Intent();
                                        // Opens the vendor's autostart management screen by
                                        // explicit component. If that component is absent, the
                                        // exception is caught and nothing more happens.
                                        intentYes.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                        startActivity(intentYes);
                                    } catch (ActivityNotFoundException e) {

                                    } catch (Exception e) {}
                                }
                            });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);

                                }
                            });
                            builder.create();

                            builder.show();
                        }

                        // Same dialog as the previous one for another brand, pointing at that
                        // vendor's auto-boot manager.
                        if (Build.BRAND.equalsIgnoreCase("Letv")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FragmentoPrincipal.this.context);
                            builder.setTitle(R.string.alerta);
                            builder.setMessage(R.string.es_posible_que_necesitemos_mas_permisos);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);
                                    try {
                                        Intent intentYes = new Intent();
                                        intentYes.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                                        startActivity(intentYes);
                                    } catch (ActivityNotFoundException e) {

                                    } catch (Exception e) {}
                                }
                            });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);

                                }
                            });
                            builder.create();

                            builder.show();
                        }

                        // The screen this brand opens is the same one the resolvability check
                        // further down looks for, so such a device can get this dialog twice.
                        if (Build.BRAND.equalsIgnoreCase("Honor")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FragmentoPrincipal.this.context);
                            builder.setTitle(R.string.alerta);
                            builder.setMessage(R.string.es_posible_que_necesitemos_mas_permisos);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);
                                    try {
                                        Intent intentYes = new Intent();
                                        intentYes.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                                        startActivity(intentYes);
                                    } catch (ActivityNotFoundException e) {

                                    } catch (Exception e) {}
                                }
                            });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);

                                }
                            });
                            builder.create();

                            builder.show();
                        }
                        // This check compares the manufacturer rather than the brand, ignoring
                        // case.
                        if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FragmentoPrincipal.this.context);
                            builder.setTitle(R.string.alerta);
                            builder.setMessage(R.string.es_posible_que_necesitemos_mas_permisos);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);
                                    try {
                                        // Tries three component names in turn. Each failure to
                                        // start falls through to the next name, and the last
                                        // failure is ignored, so the user stays on this screen if
                                        // none of them exists.
                                        try {
                                            Intent intent = new Intent();
                                            intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            try {
                                                Intent intent = new Intent();
                                                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                                                startActivity(intent);
                                            } catch (Exception ex) {
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                                    startActivity(intent);
                                                } catch (Exception exx) {
                                                }

                                            }
                                        }
                                    }catch (ActivityNotFoundException e) {}
                                }
                            });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);

                                }
                            });
                            builder.create();
                            builder.show();
                        }

                        // Unlike the other checks, this is a case-sensitive substring match on the
                        // manufacturer string.
                        if (Build.MANUFACTURER.contains("vivo")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FragmentoPrincipal.this.context);
                            builder.setTitle(R.string.alerta);
                            builder.setMessage(R.string.es_posible_que_necesitemos_mas_permisos);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);
                                    try {
                                        // Same three-step fallback as the previous vendor: a
                                        // whitelist screen, then a background-startup manager,
                                        // then an alternative class name.
                                        try {
                                            Intent intent = new Intent();
                                            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                                            startActivity(intent);
                                        }catch (Exception e){
                                            try {
                                                Intent intent = new Intent();
                                                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                                                startActivity(intent);
                                            } catch (Exception ex) {
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                                                    startActivity(intent);
                                                }catch (Exception es){
                                                    ex.printStackTrace();
                                                }

                                            }

                                        }

                                    }catch (ActivityNotFoundException e) {}
                                }
                            });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);

                                }
                            });
                            builder.create();
                            builder.show();

                        }

                        // This case is detected by asking the package manager whether the
                        // protection activity can be resolved, not by brand name. It therefore
                        // fires on any device where that activity exists, whatever Build.BRAND
                        // says.
                        Intent intent2 = new Intent();
                        intent2.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                        boolean isHuawei=canResolveIntent(intent2);
                        if (isHuawei) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FragmentoPrincipal.this.context);
                            builder.setTitle(R.string.alerta);
                            builder.setMessage(R.string.es_posible_que_necesitemos_mas_permisos);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);
                                    try {
                                        Intent intentYes = new Intent();
                                        intentYes.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                                        startActivity(intentYes);
                                    } catch (ActivityNotFoundException e) {

                                    } catch (Exception e) {}
                                }
                            });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Preferences.putBooleanPref("getOtrosPermisos", true, context);

                                }
                            });
                            builder.create();
                            builder.show();
                        }
                    }catch(Exception e){
                    }
                }
            });

        }
    }
    /**
     * Shows the view when position is exactly 1 and hides it when position is exactly 0. Any value
     * in between is ignored, so during a drag these indicators keep their state until a 0 or 1 is
     * passed on settle or tab click.
     */
    void setIconVisible(RelativeLayout view,float position){
        if(position==1|| position==0){
            int visibility=View.GONE;
            if(position==1){
                visibility=View.VISIBLE;
            }
            try{
                view.setVisibility(visibility);
            }catch (Exception e){}
        }

    }
    /**
     * Returns true only when the first check on the ad object passes, in which case the second
     * call is made on it; otherwise it logs and returns false. It relies on onCreate having
     * created interstitial.
     */
    boolean showInterstitial() {
        boolean isOk=false;
        if (interstitial.a() ) {
            interstitial.b();
            isOk=true;
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        return isOk;
    }
    /**
     * Starts a new instance of this activity in a new task and finishes the current one.
     * onRequestPermissionsResult calls it after a grant, so the pages are built again with storage
     * access.
     */
    void restart(){
        Intent mStartActivity = new Intent(this, FragmentoPrincipal.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
        finish();
    }
    /**
     * On the first launch it only stores false under PRIMERFUNCIONAMIENTO, which defaults to true.
     * On later launches, when both Instalacion checks pass, it runs a self-test on a worker
     * thread: clear COMPROBACION, post a notification, then poll COMPROBACION every 200 ms.
     * Nothing in this class sets COMPROBACION to true, so the test passes only if it becomes true
     * while the loop waits.
     */
    void checkFirstRun(){
        boolean firstRun=Preferences.getBooleanPref("PRIMERFUNCIONAMIENTO", true, this);
        if(firstRun){
            Preferences.putBooleanPref("PRIMERFUNCIONAMIENTO", false, this);
        }else{
            if(Instalacion.isOptionThreeNotChosen(this) && Instalacion.isNotificationListenerEnabled(this)) {
                final FragmentoPrincipal activity=this;
                Thread myThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the notification is posted, so a true reading can only
                        // come from this round and not from an earlier one.
                        Preferences.putBooleanPref("COMPROBACION", false, activity);
                        showNotification(getResources().getString(R.string.comprobando_funcionamiento), activity);
                        boolean isOk=false;
                        // Twenty tries at 200 ms each cap the wait at about 4 seconds; the loop
                        // exits early on the first true read.
                        int maxTries=20;
                        int counter=0;
                        while((isOk==false) && counter<maxTries) {
                            counter++;
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag, and the loop goes on. Each later
                                // sleep then throws at once, so the remaining tries run with no
                                // wait.
                                Thread.currentThread().interrupt();
                            }
                            isOk=Preferences.getBooleanPref("COMPROBACION",false,activity);
                        }
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Removes the test notification by the fixed id used in showNotification,
                        // whether or not the test passed.
                        notificationManager.cancel(111111);
						NotificationListenerWhite.toggleComponent(activity);


                        // On failure the UI thread shows the error banner and then opens the
                        // vendor dialog with isNormalCall true, so the preference gate does not
                        // apply. On success it goes to the rating prompt instead.
                        if(isOk==false) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The banner hides itself when tapped; this listener is
                                    // attached again on each failed check.
                                    final RelativeLayout errorLayout = (RelativeLayout) findViewById(R.id.error);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            errorLayout.setVisibility(View.GONE);
                                        }
                                    });
                                    showPermissionsDialog(true,activity);
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkRatingPrompt();
                                }
                            });
                        }
                    }
                });

// Start the thread
                myThread.start();

            }
        }
    }
    /**
     * Decides whether to show the rating banner from the ESTRELLAS counter. At 0 the banner shows
     * only if the MENSAJES_BORRADOS_V2 database has at least one row. OK stores -1 and opens the
     * store; the postpone button stores 5. Any other value is counted down toward 0 and saved. For
     * example, 5 reaches 0 after five more calls, and the banner can then show again. Since -1 is
     * never decremented, after OK the banner does not come back.
     */
    void checkRatingPrompt(){
        final RelativeLayout estrellas = (RelativeLayout) findViewById(R.id.estrellas);
        // Hidden first, so the banner stays off on every path that does not show it.
        estrellas.setVisibility(View.GONE);
        int contador=Preferences.getIntPref("ESTRELLAS",0 ,this);
        if(contador==0) {
            // Any exception while opening or counting the database is swallowed and leaves the
            // banner hidden.
            try {
                ChatDatabase db = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", this);
                if (db.count() > 0) {
                    estrellas.setVisibility(View.VISIBLE);
                    Button ok = (Button) findViewById(R.id.estrella_ok);
                    Button not_now = (Button) findViewById(R.id.estrella_posponer);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            estrellas.setVisibility(View.GONE);
                            Preferences.putIntPref("ESTRELLAS", -1, FragmentoPrincipal.this);
                            openStorePage();
                        }
                    });
                    not_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            estrellas.setVisibility(View.GONE);
                            Preferences.putIntPref("ESTRELLAS", 5, FragmentoPrincipal.this);
                        }
                    });

                }

            } catch (Exception e) {
            }
        }else{
            if(contador>0){
                contador--;
            }
            Preferences.putIntPref("ESTRELLAS",contador, this);
        }
    }
    /**
     * The market scheme is tried first. If no installed app handles it, the
     * ActivityNotFoundException leads to the same listing as a web URL. A failure of the fallback
     * is not caught here.
     */
    public void openStorePage() {
        try {
            startActivity(buildStoreIntent("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
        }
    }

    /**
     * Double press to exit. The first press sets exiting, broadcasts the lista.atras action, shows
     * a hint toast and schedules exiting to reset after 2000 ms. Only a press inside that window
     * reaches super.onBackPressed and closes the activity.
     */
    @Override
    public void onBackPressed() {
        // Confía en el valor de exiting para saber si el usuario
        // presionó Atrás dos veces
        if (exiting) {
            super.onBackPressed(); // Llama a onBackPressed() de la clase padre, esto cierra la actividad
            return;
        }

        this.exiting = true; // Asignamos exiting a True para indicar que el usuario presionó Atrás una vez
        Intent i=new Intent();
        // Sent on every first press, so receivers registered for this action can react to Back
        // while the activity stays open.
        i.setAction("color.dev.com.magenta.lista.atras");
        sendBroadcast(i);

        // Ahora indicaremos a nuestra aplicación que después de dos segundos, ya no tiene
        // que estar esperando a que el usuario vuelva a presionar Atrás
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exiting = false; // Cambiamos exiting a False indicando que el tiempo inicial ha expirado
            }
        }, 2000); // Contaremos dos segundos para eso
        showToast("",getResources().getString(R.string.presiona_otra_vez_para_salir));
    }

    /**
     * The order of setup matters. The theme is set before setContentView because a theme only
     * affects views inflated after it, and every findViewById below needs the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TEMA defaults to false, so the dark theme is used only after true has been stored.
        boolean dark=Preferences.getBooleanPref("TEMA", false, this);
        if(dark==true){
            setTheme(R.style.AppTheme_Dark);
        }

        setContentView(R.layout.fragmento_principal);


        com.google.android.gms.ads.g.a(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");


        // instalar servicios alarma
		FileService.startServiceWithAlarm(getApplicationContext());


        // Runs before the context field and the pager are set up. Its worker thread touches views
        // and that field only after its polling wait, and then on the UI thread.
        checkFirstRun();


        // One ad object is created and loaded here. The listener below loads it again after
        // failures and in its last callback.
        interstitial = new com.google.android.gms.ads.f(this);
        interstitial.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.a(new com.google.android.gms.ads.c.a().a());

        interstitial.a(new a_2() {


            @Override
            public void a() {

            }


            // For any error code other than 2, a worker thread doubles retryDelay, sleeps that
            // long and then reloads on the UI thread. Starting from 10000 ms, the first retry
            // waits 20 s and the second 40 s. Nothing resets the field, so the delay keeps growing
            // across failures. Code 2 gets no retry.
            @Override
            public void a(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.v("intersticial,error",""+errorCode);
                if (errorCode!=2){
                    Thread myThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            retryDelay=retryDelay*2;
                            try {
                                Thread.sleep(retryDelay);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The reload is posted back to the UI thread instead of being
                                    // made from the sleeping worker.
                                    interstitial.a(new com.google.android.gms.ads.c.a().a());
                                }
                            });

                        }
                    });

// Start the thread
                    myThread.start();
                }
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {
                // load the next ad
                interstitial.a(new com.google.android.gms.ads.c.a().a());

            }
        });
        // Assigned here, after checkFirstRun has started; showPermissionsDialog and onPageSelected
        // read it.
        context = this;
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new FragmentoPrincipal.PageAdapter(getFragmentManager());
        pager.setAdapter(adapter);

        // Indicators for pages 0 to 6 in order. The first three are toggled with setIconVisible;
        // the last four are sized with setLayoutScale.
        final RelativeLayout icon10 = (RelativeLayout) findViewById(R.id.fondo_icon10);
        final RelativeLayout icon11 = (RelativeLayout) findViewById(R.id.fondo_icon11);
        final RelativeLayout icon12 = (RelativeLayout) findViewById(R.id.fondo_icon12);
        final RelativeLayout icon13 = (RelativeLayout) findViewById(R.id.fondo_icon13);
        final RelativeLayout icon14 = (RelativeLayout) findViewById(R.id.fondo_icon14);
        final RelativeLayout icon15 = (RelativeLayout) findViewById(R.id.fondo_icon15);
        final RelativeLayout icon16 = (RelativeLayout) findViewById(R.id.fondo_icon16);

        // Tracks drags to animate the indicators. At an offset of exactly 0 the pager has settled:
        // currentPage takes the page, targetPage becomes -1, and only the current page's indicator
        // stays shown. The first nonzero offset after that picks targetPage. Later offsets grow
        // the target's indicator and shrink the current one.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pageNumber, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0) { // La vista se posicionó en tu destino final.
                    currentPage = pageNumber;
                    targetPage = -1;
                    setIconVisible(icon10,0);
                    setIconVisible(icon11,0);
                    setIconVisible(icon12,0);

                    setLayoutScale(icon13, 0);
                    setLayoutScale(icon14, 0);
                    setLayoutScale(icon15, 0);
                    setLayoutScale(icon16, 0);
                    if(currentPage==0){
                        setIconVisible(icon10, 1.0f);
                    }
                    if(currentPage==1){
                        setIconVisible(icon11, 1.0f);
                    }
                    if(currentPage==2){
                        setIconVisible(icon12, 1.0f);
                    }
                    if(currentPage==3){
                        setLayoutScale(icon13, 1.0f);
                    }
                    if(currentPage==4){
                        setLayoutScale(icon14, 1.0f);
                    }
                    if(currentPage==5){
                        setLayoutScale(icon15, 1.0f);
                    }
                    if(currentPage==6){
                        setLayoutScale(icon16, 1.0f);
                    }

                } else if (targetPage >= 0) {
                    // With a target chosen, the target's indicator follows the offset going
                    // forward and its complement going back. Forward from 3 to 4 at offset 0.25,
                    // icon14 gets scale 0.25 (10 dp). Going back, the pager reports the left page,
                    // and its offset shrinks as the drag goes on.
                    if (targetPage == 0) {
                        if(targetPage>currentPage){
                            setIconVisible(icon10, positionOffset);

                        }else{
                            setIconVisible(icon10, 1.0f - positionOffset);

                        }
                    }
                    if (targetPage == 1) {
                        if(targetPage>currentPage){
                            setIconVisible(icon11, positionOffset);

                        }else{
                            setIconVisible(icon11, 1.0f - positionOffset);

                        }
                    }
                    if (targetPage == 2) {
                        if(targetPage>currentPage){
                            setIconVisible(icon12, positionOffset);

                        }else{
                            setIconVisible(icon12, 1.0f - positionOffset);

                        }
                    }
                    if (targetPage == 3) {
                        if(targetPage>currentPage){
                            setLayoutScale(icon13, positionOffset);

                        }else{
                            setLayoutScale(icon13, 1.0f - positionOffset);

                        }
                    }
                    if (targetPage == 4) {
                        if(targetPage>currentPage){
                            setLayoutScale(icon14, positionOffset);

                        }else{
                            setLayoutScale(icon14, 1.0f - positionOffset);

                        }
                    }
                    if (targetPage == 5) {
                        if(targetPage>currentPage){
                            setLayoutScale(icon15, positionOffset);

                        }else{
                            setLayoutScale(icon15, 1.0f - positionOffset);

                        }
                    }
                    if (targetPage == 6) {
                        if(targetPage>currentPage){
                            setLayoutScale(icon16, positionOffset);

                        }else{
                            setLayoutScale(icon16, 1.0f - positionOffset);

                        }
                    }
                    // The current page's indicator gets the complement of the target's, so between
                    // two of the last four pages the two sizes add up to 40 dp. Forward from 3 to
                    // 4 at offset 0.25, icon13 gets 0.75 (30 dp) while icon14 gets 0.25.
                    if(currentPage==0){
                        if(targetPage>currentPage){
                            setIconVisible(icon10, 1-positionOffset);

                        }else{
                            setIconVisible(icon10, positionOffset);

                        }
                    }
                    if(currentPage==1){
                        if(targetPage>currentPage){
                            setIconVisible(icon11, 1-positionOffset);

                        }else{
                            setIconVisible(icon11, positionOffset);

                        }
                    }
                    if(currentPage==2){
                        if(targetPage>currentPage){
                            setIconVisible(icon12, 1-positionOffset);

                        }else{
                            setIconVisible(icon12, positionOffset);

                        }
                    }
                    if(currentPage==3){
                        if(targetPage>currentPage){
                            setLayoutScale(icon13, 1-positionOffset);

                        }else{
                            setLayoutScale(icon13, positionOffset);

                        }
                    }
                    if(currentPage==4){
                        if(targetPage>currentPage){
                            setLayoutScale(icon14, 1-positionOffset);

                        }else{
                            setLayoutScale(icon14, positionOffset);

                        }
                    }
                    if(currentPage==5){
                        if(targetPage>currentPage){
                            setLayoutScale(icon15, 1-positionOffset);

                        }else{
                            setLayoutScale(icon15, positionOffset);

                        }
                    }
                    if(currentPage==6){
                        if(targetPage>currentPage){
                            setLayoutScale(icon16, 1-positionOffset);

                        }else{
                            setLayoutScale(icon16, positionOffset);

                        }
                    }

                } else if (positionOffset >= 0.5) { //El usuario ha arrancado el deslizamiento a traves de los limites.
                    // The pager reports the page on the left of the view. Dragging back from page
                    // 3 starts at page 2 with an offset near 1, while dragging forward starts at
                    // page 3 with a small offset; 0.5 separates the two cases.
                    targetPage = currentPage - 1;
                } else {
                    targetPage = currentPage + 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Fires whenever a page becomes selected, including after a tab click. Pages 3 to 6
            // need storage, so selecting one without both permissions requests them with code 123,
            // and the answer arrives in onRequestPermissionsResult. The indicators are then reset
            // and only the selected page's indicator is shown, as on a settled scroll.
            @Override
            public void onPageSelected(int position) {
                if(position>2) {

                    if (hasStoragePermission(context) == false) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                    }
                }
                final RelativeLayout icon10 = (RelativeLayout) findViewById(R.id.fondo_icon10);
                final RelativeLayout icon11 = (RelativeLayout) findViewById(R.id.fondo_icon11);
                final RelativeLayout icon12 = (RelativeLayout) findViewById(R.id.fondo_icon12);
                final RelativeLayout icon13 = (RelativeLayout) findViewById(R.id.fondo_icon13);
                final RelativeLayout icon14 = (RelativeLayout) findViewById(R.id.fondo_icon14);
                final RelativeLayout icon15 = (RelativeLayout) findViewById(R.id.fondo_icon15);
                final RelativeLayout icon16 = (RelativeLayout) findViewById(R.id.fondo_icon16);
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16,0);
                if(position==0){
                    setIconVisible(icon10, 1.0f);
                }
                if(position==1){
                    setIconVisible(icon11, 1.0f);
                }
                if(position==2){
                    setIconVisible(icon12, 1.0f);
                }
                if(position==3){
                    setLayoutScale(icon13, 1.0f);
                }
                if(position==4){
                    setLayoutScale(icon14, 1.0f);
                }
                if(position==5){
                    setLayoutScale(icon15, 1.0f);
                }
                if(position==6){
                    setLayoutScale(icon16, 1.0f);
                }

            }
        });
        // Tabs in page order: the three text labels go to pages 0 to 2 and the four layouts to
        // pages 3 to 6. Each click resets every indicator and then moves the pager, and the
        // pager's listener shows the new page's indicator.
        final RelativeLayout imagesTab = (RelativeLayout) findViewById(R.id.b3);
        final RelativeLayout voiceNotesTab = (RelativeLayout) findViewById(R.id.b4);
        final RelativeLayout videosTab = (RelativeLayout) findViewById(R.id.b5);
        final RelativeLayout audiosTab = (RelativeLayout) findViewById(R.id.b6);
        TextView deletedMessagesTab=(TextView)findViewById(R.id.nombre0);
        TextView contactsTab=(TextView)findViewById(R.id.nombre1);
        TextView settingsTab=(TextView)findViewById(R.id.nombre2);

        deletedMessagesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16,0);
                pager.setCurrentItem(0);
            }
        });
        contactsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16,0);
                pager.setCurrentItem(1);
            }
        });
        settingsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16,0);
                pager.setCurrentItem(2);
            }
        });
        imagesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16,0);
                pager.setCurrentItem(3);
            }
        });
        voiceNotesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16,0);
                pager.setCurrentItem(4);
            }
        });
        videosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16, 0);
                pager.setCurrentItem(5);
            }
        });
        audiosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIconVisible(icon10,0);
                setIconVisible(icon11,0);
                setIconVisible(icon12,0);

                setLayoutScale(icon13,0);
                setLayoutScale(icon14,0);
                setLayoutScale(icon15,0);
                setLayoutScale(icon16, 0);
                pager.setCurrentItem(6);
            }
        });
        // Starting state matches page 0: its indicator is shown and the others are hidden or
        // collapsed.
        setIconVisible(icon10,1);
        setIconVisible(icon11,0);
        setIconVisible(icon12,0);

        setLayoutScale(icon13,0);
        setLayoutScale(icon14,0);
        setLayoutScale(icon15,0);
        setLayoutScale(icon16,0);
        pager.setCurrentItem(0);

    }

    /**
     * Only the first grant result is checked, which is WRITE_EXTERNAL_STORAGE in the request from
     * onPageSelected, and requestCode is not compared. A grant starts the background service again
     * and restarts the activity. An empty result array takes the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("value", "Permission Granted, Now you can use local drive .");
			FileService.startServiceWithAlarm(getApplicationContext());
            restart();
        } else {
            Log.e("value", "Permission Denied, You cannot use local drive .");
        }

    }

    /**
     * Supplies the seven pages. The position order here must match the tab and indicator order set
     * up in onCreate.
     */
    public class PageAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public PageAdapter(android.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.app.Fragment getItem(int position) {
            // Positions 0 to 6 map to DeletedMessagesFragment, ContactsFragment, SettingsFragment,
            // ImagesFragment, AudioTabFragment, VideoTabFragment and AudiosFragment. Any other
            // position falls back to DeletedMessagesFragment, and each call builds a new fragment.
            return position == (0) ? new DeletedMessagesFragment() : position == 1 ? new ContactsFragment() : position == 2 ? new SettingsFragment() : position == 3 ? new ImagesFragment() : position == 4 ? new AudioTabFragment() : position == 5 ? new VideoTabFragment() : position == 6 ? new AudiosFragment() : new DeletedMessagesFragment();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // An IllegalStateException from the base class while a page is removed is logged and
            // swallowed, so tearing down a page does not end the activity.
            try{
                super.destroyItem(container, position, object);
            }
            catch (IllegalStateException ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public int getCount() {
            // Seven pages, matching positions 0 to 6 in getItem and the seven indicators.
            return 7;
        }

    }

}
