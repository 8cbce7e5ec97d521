/*
 * Keeps copies of chat messages that arrive as notifications, so that a message later replaced by
 * a "message deleted" placeholder can still be recovered. parseNotification turns a
 * StatusBarNotification into chat lines grouped by conversation. sendNotificationIntent passes
 * those lines to this service, and onStartCommand hands each batch to processNotificationBatch on
 * a worker thread; a one-permit semaphore lets one batch run at a time. Each chat's new lines are
 * compared with the snapshot stored in its ChatDatabase table, and deletions are written to a
 * separate table and announced with a notification. Media files are copied from the messaging
 * app's folders into staging folders, pruned after seven days, and moved to root folders when a
 * deleted message refers to them.
 */
package color.dev.com.magenta;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.SpannableString;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Started-only service: every unit of work arrives as a start intent. It has no bound clients, and
 * its per-instance state is the semaphore and the placeholder table.
 */
public class MensajeService extends Service {

    /**
     * Marker strings searched for in message text to decide which media kind, if any, a message
     * carries. The same four markers drive both the staging in processNotificationBatch and the
     * media lookup in restoreDeletedMessages.
     */
    static String imageEmoji = "\uD83D\uDCF7";
    static String audioEmoji = "\uD83C\uDFB5";
    static String videoEmoji = "\uD83C\uDFA5";
    static String voiceEmoji = "\uD83C\uDFA4";
    /**
     * Paths relative to the external storage root. Each media kind has three folders: the
     * messaging app's source folder, a staging folder under /WhatsRemoved/Media/ that receives
     * recent copies, and a root folder under /WhatsRemoved/ that receives files tied to deleted
     * messages. Every path ends in "/", so file names are appended directly with no separator.
     */
    static String whatsAppImagesDir = "/WhatsApp/Media/WhatsApp Images/";
    static String removedImagesDir = "/WhatsRemoved/Media/Images/";
    static String removedImagesRootDir = "/WhatsRemoved/Images/";
    static String whatsAppVideoDir = "/WhatsApp/Media/WhatsApp Video/";
    static String removedVideoDir = "/WhatsRemoved/Media/Video/";
    static String removedVideoRootDir = "/WhatsRemoved/Video/";
    static String whatsAppAudioDir = "/WhatsApp/Media/WhatsApp Audio/";
    static String removedAudioDir = "/WhatsRemoved/Media/Audio/";
    static String removedAudioRootDir = "/WhatsRemoved/Audio/";
    static String whatsAppVoiceNotesDir = "/WhatsApp/Media/WhatsApp Voice Notes/";
    static String removedVoiceNotesDir = "/WhatsRemoved/Media/Voice Notes/";
    static String removedVoiceNotesRootDir= "/WhatsRemoved/Voice Notes/";

    /**
     * Shared by every batch thread that onStartCommand starts on this instance. With one permit, a
     * second batch waits in tryAcquire until the first one releases the permit.
     */
    final Semaphore processingSemaphore = new Semaphore(1);

    /**
     * Services are created by the platform through this public no-argument constructor.
     */
    public MensajeService() {
    }
    /**
     * Finds staged files that have disappeared from the source folder and treats them as media of
     * a deleted message. Names are compared case-insensitively. Each such file is copied into the
     * root folder and removed from staging. The result is the root-relative path of the last such
     * file, in listing order, whose name lacks "nomedia". If there is none, the result falls back
     * to a one-shot preference saved per root folder. Example: staging {a.jpg, b.jpg} and source
     * {a.jpg} moves b.jpg and returns "/WhatsRemoved/Images/b.jpg".
     */
    public static String backupNewMedia(String whatsAppDirPath, String removedMediaDir, String removedMediaRootDirPath, Context contexto) {

        //Lista de todos los archivos de whatsapp
        String directoryPath = Environment.getExternalStorageDirectory().toString() + whatsAppDirPath;
        // listFiles returns null when the folder is missing or unreadable; the null check below
        // turns that into an empty list.
        File directory = new File(directoryPath);
        File[] files = directory.listFiles();
        ArrayList<ChatMessage> archivosWhatsApp = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i<files.length; i++) {
                String filePath = files[i].getName();
                // Only the file name matters here. It is wrapped in a ChatMessage so the
                // comparison below can read it back with getInterprete().
                archivosWhatsApp.add((new ChatMessage("", "", filePath, "", "0", 0)));
            }
        }

        //Lista de todos los archivos eliminados guardados
        String directoryPath2 = Environment.getExternalStorageDirectory().toString() + removedMediaDir;
        File directory2 = new File(directoryPath2);
        File[] files2 = directory2.listFiles();
        ArrayList<ChatMessage> archivosEliminados = new ArrayList<>();
        if (files2 != null) {
            for (int i = 0; i<files2.length; i++) {
                String filePath = files2[i].getName();
                archivosEliminados.add((new ChatMessage("", "", filePath, "", "0", 0)));
            }
        }

        //Guardar el nombre del archivo más reciente
        String ultimoGuardado = "";
        // Nested scan with no break, so the cost is staged count times source count. A name
        // matches if any source name equals it, ignoring case.
        for (int i = 0; i<archivosEliminados.size(); i++) {
            boolean encontrado = false;
            for (int j = 0; j<archivosWhatsApp.size(); j++) {
                if (archivosWhatsApp.get(j).getInterprete().equalsIgnoreCase(archivosEliminados.get(i).getInterprete())) {
                    encontrado = true;
                }
            }
            if (encontrado==false) {
                // A "nomedia" name never becomes the returned path, but the file itself still goes
                // through the copy and delete below.
                if (archivosEliminados.get(i).getInterprete().contains("nomedia")==false) {
                    ultimoGuardado = removedMediaRootDirPath+archivosEliminados.get(i).getInterprete();
                }

                //Mover
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + removedMediaDir + archivosEliminados.get(i).getInterprete();
                File sourceFile = new File(filePath);
                String destPath= Environment.getExternalStorageDirectory().getAbsolutePath() + removedMediaRootDirPath + archivosEliminados.get(i).getInterprete();
                File destFile = new File(destPath);
                // The delete runs only after a successful copy, so a failed copy leaves the staged
                // file in place for a later attempt. Errors are swallowed.
                try {
                    copyFile(sourceFile, destFile);
                    deleteFile(sourceFile);
                } catch (Exception e) {
                }
            }
        }


        //Guardar el nombre del archivo más reciente
        if (ultimoGuardado.length()==0 || ultimoGuardado.contains("nomedia")) {
            // The stored name is read and then cleared at once, so each saved fallback is returned
            // at most once.
            ultimoGuardado = removedMediaRootDirPath+Preferences.getStringPref("ULTIMO_BORRADO/"+removedMediaRootDirPath, "", contexto);
            Preferences.putStringPref("ULTIMO_BORRADO/"+removedMediaRootDirPath, "", contexto);
        }
        return ultimoGuardado;
    }

    /**
     * Uses mkdir, not mkdirs, so parents must be created before children. That is why
     * /WhatsRemoved and /WhatsRemoved/Media come first. After the folders it creates .nomedia
     * marker files in the four staging folders and in the video, audio and voice-note root
     * folders. Any failure from mkdir or createNewFile is ignored.
     */
    public static void createRemovedDirectories() {
        //Crear directorios primero
        //Directorios raíces:
        File removedDir = new File(Environment.getExternalStorageDirectory()+"/WhatsRemoved");
        // mkdir reports failure only through its return value, which is not checked. A missing
        // external storage simply leaves the folder absent.
        if (!removedDir.exists()) {
            removedDir.mkdir();
        }
        File removedMediaDir = new File(Environment.getExternalStorageDirectory()+"/WhatsRemoved/Media");
        if (!removedMediaDir.exists()) {
            removedMediaDir.mkdir();
        }
        File removedImagesRootDirF = new File(Environment.getExternalStorageDirectory()+removedImagesRootDir);
        if (!removedImagesRootDirF.exists()) {
            removedImagesRootDirF.mkdir();
        }
        File removedAudioRootDirF = new File(Environment.getExternalStorageDirectory()+removedAudioRootDir);
        if (!removedAudioRootDirF.exists()) {
            removedAudioRootDirF.mkdir();
        }
        File removedVideoRootDirF = new File(Environment.getExternalStorageDirectory()+removedVideoRootDir);
        if (!removedVideoRootDirF.exists()) {
            removedVideoRootDirF.mkdir();
        }
        File removedVoiceNotesRootDirF = new File(Environment.getExternalStorageDirectory()+removedVoiceNotesRootDir);
        if (!removedVoiceNotesRootDirF.exists()) {
            removedVoiceNotesRootDirF.mkdir();
        }

        //Directorios donde se almacena la información:
        File removedImagesRootDirF2 = new File(Environment.getExternalStorageDirectory()+removedImagesDir);
        if (!removedImagesRootDirF2.exists()) {
            removedImagesRootDirF2.mkdir();
        }
        File removedAudioRootDirF2 = new File(Environment.getExternalStorageDirectory()+removedAudioDir);
        if (!removedAudioRootDirF2.exists()) {
            removedAudioRootDirF2.mkdir();
        }
        File removedVideoRootDirF2 = new File(Environment.getExternalStorageDirectory()+removedVideoDir);
        if (!removedVideoRootDirF2.exists()) {
            removedVideoRootDirF2.mkdir();
        }
        File removedVoiceNotesRootDirF2 = new File(Environment.getExternalStorageDirectory()+removedVoiceNotesDir);
        if (!removedVoiceNotesRootDirF2.exists()) {
            removedVoiceNotesRootDirF2.mkdir();
        }

        //Evitar que en la galería aparezcan los archivos borrados
        File removedImagesRootDirF3 = new File(Environment.getExternalStorageDirectory()+removedImagesDir+".nomedia");
        if (!removedImagesRootDirF3.exists()) {
            try {
                removedImagesRootDirF3.createNewFile();
            } catch (Exception e) {

            }
        }
        File removedVideoRootDirF3 = new File(Environment.getExternalStorageDirectory()+removedVideoDir+".nomedia");
        if (!removedVideoRootDirF3.exists()) {
            try {
                removedVideoRootDirF3.createNewFile();
            } catch (Exception e) {

            }
        }
        File removedAudioRootDirF3 = new File(Environment.getExternalStorageDirectory()+removedAudioDir+".nomedia");
        if (!removedAudioRootDirF3.exists()) {
            try {
                removedAudioRootDirF3.createNewFile();
            } catch (Exception e) {

            }
        }
        File removedVoiceRootDirF3 = new File(Environment.getExternalStorageDirectory()+removedVoiceNotesDir+".nomedia");
        if (!removedVoiceRootDirF3.exists()) {
            try {
                removedVoiceRootDirF3.createNewFile();
            } catch (Exception e) {

            }
        }

        File removedImagesRootDirF4 = new File(Environment.getExternalStorageDirectory()+removedImagesDir+".nomedia");
        if (!removedImagesRootDirF4.exists()) {
            try {
                removedImagesRootDirF4.createNewFile();
            } catch (Exception e) {

            }
        }
        File removedVideoRootDirF4 = new File(Environment.getExternalStorageDirectory()+removedVideoRootDir+".nomedia");
        if (!removedVideoRootDirF4.exists()) {
            try {
                removedVideoRootDirF4.createNewFile();
            } catch (Exception e) {

            }
        }
        File removedAudioRootDirF4 = new File(Environment.getExternalStorageDirectory()+removedAudioRootDir+".nomedia");
        if (!removedAudioRootDirF4.exists()) {
            try {
                removedAudioRootDirF4.createNewFile();
            } catch (Exception e) {

            }
        }
        File removedVoiceRootDirF4 = new File(Environment.getExternalStorageDirectory()+removedVoiceNotesRootDir+".nomedia");
        if (!removedVoiceRootDirF4.exists()) {
            try {
                removedVoiceRootDirF4.createNewFile();
            } catch (Exception e) {

            }
        }
    }
    /**
     * Runs asynchronously and returns at once. Nothing happens without both storage permissions.
     * The worker collects ".opu" files changed in the last seven days from every subfolder of the
     * voice-notes folder. It copies those not yet in staging, comparing names case-insensitively,
     * into the flat staging folder, and then prunes staging.
     */
    static void moveOldVoiceNotes(final Context contexto) {
        if (hasStoragePermissions(contexto)) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits half a second before scanning. An interrupt only ends the wait
                        // early.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    // 1000*60*60*24*7 = 604,800,000 ms. The product is computed in int arithmetic
                    // and still fits below the int maximum of 2,147,483,647.
                    long sieteDias = 1000*60*60*24*7;
                    long borradoRecientes = System.currentTimeMillis()-(sieteDias);
                    //Leer nombres de los archivos en WhatsApp
                    String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + whatsAppVoiceNotesDir;
                    File directory = new File(directoryPath);
                    // The filter keeps only subfolder names. list returns null if the folder is
                    // missing, and the loop below then throws into the outer catch, leaving the
                    // list empty.
                    String[] subdirs = directory.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File current, String name) {
                            return new File(current, name).isDirectory();
                        }
                    });


                    ArrayList<String> reciboArchivos = new ArrayList<>();
                    try {
                        for (int i = 0; i < subdirs.length; i++) {
                            String directoryPath2 = Environment.getExternalStorageDirectory().toString() + whatsAppVoiceNotesDir+subdirs[i];
                            File directory2 = new File(directoryPath2);

                            try {
                                File[] files2 = directory2.listFiles();
                                // A subfolder whose listing returns null throws here and is
                                // skipped by the inner catch, while the other subfolders are still
                                // scanned.
                                for (int k = 0; k<files2.length; k++) {
                                    if (files2[k].lastModified()>=borradoRecientes) {
                                        // ".opu" also matches names ending in ".opus".
                                        if (files2[k].getName().contains(".opu")) {
                                            // Kept as "subfolder/name" so the source path can be
                                            // rebuilt later. The bare name is recovered with
                                            // split("/")[1].
                                            reciboArchivos.add(subdirs[i]+"/"+files2[k].getName());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }

                    //Leer nombres de los archivos eliminados guardados
                    String directoryPath2 = Environment.getExternalStorageDirectory().toString() + removedVoiceNotesDir;
                    ArrayList<String> archivosEliminados = new ArrayList<>();
                    try {
                        File directory2 = new File(directoryPath2);
                        File[] files2 = directory2.listFiles();
                        if (files2 != null) {
                            for (int i = 0; i < files2.length; i++) {
                                // Only staged files from the same seven-day window are compared.
                                // Older staged copies are ignored, and deleteOldFiles removes them
                                // anyway.
                                if (files2[i].lastModified() >= borradoRecientes) {
                                    archivosEliminados.add(files2[i].getName());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    //Encontrar los archivos que ya fueron borrados
                    for (int i = 0; i < reciboArchivos.size(); i++) {
                        boolean encontrado = false;
                        for (int j = 0; j < archivosEliminados.size(); j++) {
                            // Compares the bare file name against staged names, ignoring case.
                            if (reciboArchivos.get(i).split("/")[1].equalsIgnoreCase(archivosEliminados.get(j))) {
                                encontrado = true;
                            }
                        }
                        if (encontrado == false) {

                            String filePath = Environment.getExternalStorageDirectory().toString() + whatsAppVoiceNotesDir+reciboArchivos.get(i);
                            File sourceFile = new File(filePath);
                            // The destination drops the subfolder, so staging holds every voice
                            // note in one flat folder.
                            String destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + removedVoiceNotesDir+reciboArchivos.get(i).split("/")[1];
                            File destFile = new File(destPath);
                            try {
                                NotificationListenerWhite.copyFile(sourceFile, destFile, contexto);
                            } catch (Exception e) {
                            }
                        }
                    }

                    //Eliminar mensajes viejos
                    deleteOldFiles(contexto, removedVoiceNotesDir);
                }
            })).start();
        }
    }
    /**
     * On a new thread, deletes every plain file in dirPath whose last-modified time is more than
     * seven days old. Subfolders are left alone. Nothing runs without storage permissions.
     */
    public static void deleteOldFiles(final Context contexto, final String dirPath) {
        if (hasStoragePermissions(contexto)) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cutoff is fixed from a single reading of the clock when the thread
                    // starts. A file modified exactly at the cutoff is kept.
                    long tiempoActual = System.currentTimeMillis();
                    try {
                        long sieteDias = 1000*60*60*24*7;
                        long borradoRecientes = tiempoActual-(sieteDias);

                        //Leer nombres de los archivos en directorio
                        String directoryPath = Environment.getExternalStorageDirectory().toString() + dirPath;
                        File directory = new File(directoryPath);
                        File[] files = directory.listFiles();
                        // A null listing makes this loop throw, and the catch below ends the pass
                        // without deleting anything.
                        for (File f : files) {
                            if (f.isDirectory()==false) {
                                long lastModified = f.lastModified();
                                if (lastModified<borradoRecientes) {
                                    // The result of delete is not checked, so a file that cannot
                                    // be deleted is retried on the next pass.
                                    f.delete();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            })).start();
        }
    }
    /**
     * Flat-folder counterpart of moveOldVoiceNotes. After a half-second pause it copies every
     * source file changed in the last seven days that is not yet in the destination (names
     * compared case-insensitively) and then prunes the destination. Example: source {x.jpg, y.jpg}
     * and destination {X.JPG} copies only y.jpg.
     */
    public static void moveUnsyncedMedia(final Context contexto, final String sourceDirPath, final String destDirPath) {
        if (hasStoragePermissions(contexto)) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    long tiempoActual = System.currentTimeMillis();
                    try {
                        long sieteDias = 1000*60*60*24*7;
                        long borradoRecientes = tiempoActual-(sieteDias);

                        //Leer nombres de los archivos en sourceDirPath y guardar en recibo files
                        String directoryPath = Environment.getExternalStorageDirectory().toString() + sourceDirPath;
                        ArrayList<String> reciboArchivos = new ArrayList<>();
                        try {
                            File directory = new File(directoryPath);
                            File[] files = directory.listFiles();
                            if (files != null) {
                                for (int i = 0; i < files.length; i++) {
                                    if (files[i].lastModified() >= borradoRecientes) {
                                        reciboArchivos.add(files[i].getName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        //Prepara nuevo destino pues... puede ser que no existan los directorios
                        createRemovedDirectories();

                        //Leer nombres de los archivos en destDirPath y guardar en recibo files
                        String directoryPath2 = Environment.getExternalStorageDirectory().toString() + destDirPath;
                        ArrayList<String> reciboArchivos2 = new ArrayList<>();
                        try {
                            File directory2 = new File(directoryPath2);
                            File[] files2 = directory2.listFiles();
                            if (files2 != null) {
                                for (int i = 0; i < files2.length; i++) {
                                    if (files2[i].lastModified() >= borradoRecientes) {
                                        reciboArchivos2.add(files2[i].getName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        //Encontrar los archivos que ya fueron borrados
                        for (int i = 0; i < reciboArchivos.size(); i++) {
                            boolean encontrado = false;
                            for (int j = 0; j < reciboArchivos2.size(); j++) {
                                // Case-insensitive name match. The loop keeps scanning after a
                                // hit, so the cost is quadratic in the folder sizes.
                                if (reciboArchivos.get(i).equalsIgnoreCase(reciboArchivos2.get(j))) {
                                    encontrado = true;
                                }
                            }
                            if (encontrado == false) {
                                //Mover
                                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + sourceDirPath + reciboArchivos.get(i);
                                File sourceFile = new File(filePath);
                                String destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + destDirPath + reciboArchivos.get(i);
                                File destFile = new File(destPath);
                                try {
                                    NotificationListenerWhite.copyFile(sourceFile, destFile, contexto);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    //Delete old files
                    deleteOldFiles(contexto, destDirPath);
                }
            })).start();
        }
    }
    /**
     * Entry point for callers that hold a notification. It parses the notification and starts this
     * service with both line lists as extras. The extra keys must match the ones read in
     * onStartCommand. If startService throws, for example because the platform refuses a start
     * from the background, the notification is dropped.
     */
    static void sendNotificationIntent(StatusBarNotification sbn, Context contexto) {
        Intent msgrcv = new Intent(contexto, MensajeService.class);
        ParsedNotification pn = parseNotification(sbn, contexto);
        msgrcv.putExtra("NOTIFICACION", pn.groupedLines);
        msgrcv.putExtra("NOTIFICACION_DESORDENADAS", pn.rawLines);

        try {
            contexto.getApplicationContext().startService(msgrcv);
        } catch (Exception e) {

        }
    }
    /**
     * The boolean result of delete is ignored, so a failed delete leaves the file in place.
     */
    static void deleteFile(File source) {
        source.delete();
    }
    /**
     * Copies the whole source into destFile, creating missing parent folders and the file first.
     * FileOutputStream truncates any existing content, so the destination ends up equal to the
     * source. If the source cannot be opened, the exception propagates after the empty destination
     * already exists. Both channels are closed in the finally block.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;

        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Transfers bytes from position 0 up to the source size captured at this moment.
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }
    /**
     * Returning null means clients cannot bind; the service is used only through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * The two placeholder texts shown in place of a deleted message, for one language. The
     * constructor takes the texts first and the tag last. Only the two texts take part in
     * matching.
     */
    class LocalizedDeletedText {
        String languageTag;
        String deletedForEveryoneText;
        String deletedText;

        LocalizedDeletedText(String deletedText, String deletedForEveryoneText, String languageTag) {
            this.languageTag = languageTag;
            this.deletedForEveryoneText = deletedForEveryoneText;
            this.deletedText = deletedText;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Runs on the main thread, so the parsing of extras stays light and the real work goes to a
     * new thread per start. A missing or malformed intent throws inside the inner try and is
     * ignored. A null grouped list starts no work.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            ArrayList<String> rawLines = null;
            ArrayList<String> groupedLines = null;
            try {
                // The keys must match those written by sendNotificationIntent.
                groupedLines = intent.getStringArrayListExtra("NOTIFICACION");
                rawLines = intent.getStringArrayListExtra("NOTIFICACION_DESORDENADAS");
            } catch (Exception e) {
            }

            if (groupedLines != null) {
                // rawLines and groupedLines are assigned more than once, so they are not
                // effectively final. The anonymous Runnable needs these final copies.
                final ArrayList<String> batchRawLines = rawLines;
                final ArrayList<String> batchGroupedLines = groupedLines;
                // Inside the Runnable, this would mean the Runnable, so the service is captured
                // here.
                final MensajeService contexto = this;
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Releasing a permit that was never acquired would raise the semaphore
                        // above one permit and let two batches run together. The flag prevents
                        // that.
                        boolean acquired = false;
                        try {
                            // Waits up to 60 seconds for the batch ahead to finish. An interrupt
                            // is caught and leaves acquired false.
                            acquired = processingSemaphore.tryAcquire(1, 60, TimeUnit.SECONDS);
                        } catch (Exception e) {

                        }
                        // A batch that waited in vain runs anyway, but gives back no permit it never took.
                        try {
                            processNotificationBatch(batchRawLines, batchGroupedLines, contexto);
                            if (acquired) processingSemaphore.release();
                        } catch (Exception e) {
                            if (acquired) processingSemaphore.release();
                        }
                    }
                })).start();
            }
        } catch (OutOfMemoryError e) {
        }

        // The platform will not recreate the service after killing it, so batches lost that way
        // are not redelivered.
        return START_NOT_STICKY;
    }
    /**
     * Posts a notification that opens Splash when tapped. It uses a fixed id on each platform
     * path, so each new deletion notice replaces the previous one. Before Android O it uses the
     * compat builder. From O onward it first registers two channels, which is required before
     * posting, and posts on the lower-importance one.
     */
    static void showDeletedNotification(String title, String text, final Context contexto) {

        Intent resultIntent = new Intent(contexto, Splash.class);
        // The current time in milliseconds, narrowed to int by keeping its low 32 bits, serves as
        // the request code.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(contexto, (int) System.currentTimeMillis(), resultIntent, 0);

        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
            NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();
            Notification notificacion;

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(contexto)
                            .setStyle(bigtext.bigText(text))
                            .setContentTitle(title)
                            .setAutoCancel(true)
                            .setContentText(text)
                            .setSmallIcon(R.drawable.notificacion)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setContentIntent(resultPendingIntent)
                    ;

            notificacion = mBuilder.build();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(contexto);

            notificationManager.notify(987687, notificacion);
        } else {
            NotificationManager notificationManager = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id must be identical to the id passed to Notification.Builder below, or
            // the post goes to a channel that does not exist.
            NotificationChannel mChannel = new NotificationChannel("coordevcom.NOTIFICACION", "Canal de Notificaciones", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);

            NotificationChannel mChannel2 = new NotificationChannel("colordevcom.ALERTA", "Canal de Alertas", NotificationManager.IMPORTANCE_HIGH);
            mChannel2.enableLights(false);
            mChannel2.enableVibration(true);
            mChannel2.setShowBadge(true);
            mChannel2.setLightColor(Color.GRAY);
            mChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel2);


            Notification.Builder notifyBuilder2 = new Notification.Builder(contexto.getApplicationContext(), "coordevcom.NOTIFICACION")
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notificacion)
                    .setContentIntent(resultPendingIntent)
                    .setWhen(System.currentTimeMillis());

            notificationManager.notify(102, notifyBuilder2.build());
        }


    }
    /**
     * Produces two lists from a notification. The raw lines come from the first source that yields
     * any: the inbox lines, then the big text, then the plain text. Each raw line is then split at
     * its first colon into a NotificationLine. The grouped lines list those entries ordered by
     * conversation, as "title: sender: message" for group chats and "sender: message" otherwise.
     * Lines from the same conversation are always adjacent, which processNotificationBatch relies
     * on.
     */
    public static ParsedNotification parseNotification(StatusBarNotification sbn, Context mContext) {
        String sbnTitle = "";
        try {
            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;
            // Any failure reading the title leaves it blank, and the null check below covers a
            // missing title.
            sbnTitle = extras.getString(Notification.EXTRA_TITLE);
        } catch (Exception e) {

        }
        if (sbnTitle==null) {
            sbnTitle = "";
        }
        // A title equal to this fixed string, ignoring case, is treated as no conversation title.
        if (sbnTitle.equalsIgnoreCase("WhatsApp")) {
            sbnTitle = "";
        }
        // Keeps the part after " @ ". Example: "Sam @ Club" becomes "Club".
        if (sbnTitle.length()>0 && sbnTitle.contains(" @ ")) {
            try {
                String[] titleParts = sbnTitle.split(" @ ");
                sbnTitle = titleParts[1].trim();
            } catch (Exception e) {
            }
        }

        ArrayList<String> lines = new ArrayList<>();

        CharSequence[] extraLines = sbn.getNotification().extras.getCharSequenceArray("android.textLines");
        // Inbox-style notifications list one message per entry. A missing array is treated as
        // empty.
        for (CharSequence extraText : (extraLines != null ? extraLines : new CharSequence[]{})) {
            if(TextUtils.isEmpty(extraText)) continue;
            String messageTextString = extraText.toString();

            String nuevoString = messageTextString;
            // A line without ": " gets the notification title as its sender prefix, so every line
            // has the "sender: text" shape.
            if (messageTextString.contains(": ")==false) {
                //No incluye raíz
                nuevoString = sbn.getNotification().extras.getString("android.title")+": "+messageTextString;
            }
            if (sbnTitle.length()>0) {
                // Tags the sender with the conversation title by inserting " @ title" before every
                // colon in the line. Example: title "Club" and line "Sam: hi" give "Sam @ Club:
                // hi". A second colon, as in "10:30", gets the same insertion.
                if (nuevoString.contains(sbnTitle) == false) {
                    String nuevoStringCorregido = "";
                    for (int i = 0; i<nuevoString.length(); i++) {
                        String charAt = ""+nuevoString.charAt(i);
                        if (charAt.contains(":")==true) {
                            nuevoStringCorregido+=" @ "+sbnTitle;
                        }
                        nuevoStringCorregido+=nuevoString.charAt(i);
                    }
                    nuevoString = nuevoStringCorregido;
                }
            }
            lines.add(nuevoString);

        }


        // Fallback when no inbox lines exist: reads the expanded big text of a single-message
        // notification.
        if (lines.size()==0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String messageTextString = null;
            try {
                // If the stored value is not a SpannableString, the cast throws and the getString
                // fallback below is tried. Bundle.getString returns null when the value is not a
                // String.
                messageTextString = ((SpannableString) sbn.getNotification().extras.get("android.bigText")).toString();
            } catch (Exception e) {

            }

            if (messageTextString == null || messageTextString.length()==0) {
                messageTextString = sbn.getNotification().extras.getString("android.bigText");
            }

            if (messageTextString != null) {
                String nuevoString = messageTextString;
                if (messageTextString.contains(": ")==false) {
                    //No incluye raíz
                    nuevoString = sbn.getNotification().extras.getString("android.title")+": "+messageTextString;
                }
                if (sbnTitle.length()>0) {
                    if (nuevoString.contains(sbnTitle)==false) {
                        String nuevoStringCorregido = "";
                        for (int i = 0; i<nuevoString.length(); i++) {
                            String charAt = ""+nuevoString.charAt(i);
                            if (charAt.contains(":")==true) {
                                nuevoStringCorregido+=" @ "+sbnTitle;
                            }
                            nuevoStringCorregido+=nuevoString.charAt(i);
                        }
                        nuevoString = nuevoStringCorregido;
                    }
                }
                lines.add(nuevoString);

            }
        }
        // Last fallback is the plain notification text. It gets no sender prefix. With a blank
        // title, contains("") is true, so the line is left unchanged.
        if (lines.size()==0) {
            CharSequence extraText = sbn.getNotification().extras.getCharSequence("android.text");

            String messageTextString = extraText != null ? extraText.toString() : null;

            if (messageTextString != null) {
                String nuevoString = messageTextString;
                if (messageTextString.contains(sbnTitle)==false) {
                    String nuevoStringCorregido = "";
                    for (int i = 0; i<nuevoString.length(); i++) {
                        String charAt = ""+nuevoString.charAt(i);
                        if (charAt.contains(":")==true) {
                            nuevoStringCorregido+=" @ "+sbnTitle;
                        }
                        nuevoStringCorregido+=nuevoString.charAt(i);
                    }
                    nuevoString = nuevoStringCorregido;
                }
                lines.add(nuevoString);

            }
        }


        // Splits each line at its first colon into sender and message, both trimmed. Only the
        // first colon counts, so "Sam @ Club: at 10:30" yields sender "Sam @ Club". A line with no
        // colon gives an empty sender and the whole line as the message.
        ArrayList<NotificationLine> notificationLines = new ArrayList<>();
        for (int i = 0; i<lines.size(); i++) {
            String part = "";
            String sender = "";
            boolean enFirstSubstring = true;
            for (int k = 0; k < lines.get(i).length(); k++) {
                String charAt = "" + lines.get(i).charAt(k);
                if (enFirstSubstring==true) {
                    if (charAt.contains(":")==true) {
                        sender = part;
                        part = "";
                        enFirstSubstring=false;
                    } else {
                        part+=lines.get(i).charAt(k);
                    }
                } else {
                    part+=lines.get(i).charAt(k);
                }

            }
            notificationLines.add(new NotificationLine(sender.trim(), part.trim()));
        }

        // Groups lines by shortTitle, keeping each title in the order it first appears and each
        // line in its original order. Example: Club(Sam: hi), Bob(yo), Club(Ann: ok) gives "Club:
        // Sam: hi", "Club: Ann: ok", "Bob: yo". The cost is quadratic in the number of lines.
        ArrayList<String> shortTitles = new ArrayList<>();
        ArrayList<String> groupedLines = new ArrayList<>();
        for (int i = 0; i<notificationLines.size(); i++) {
            boolean isNewTitle = true;
            for (int k = 0; k<shortTitles.size(); k++) {
                if (shortTitles.get(k).equals(notificationLines.get(i).shortTitle())) {
                    isNewTitle = false;
                }
            }
            if (isNewTitle) {
                shortTitles.add(notificationLines.get(i).shortTitle());
                for (int k = 0; k<notificationLines.size(); k++) {
                    if (notificationLines.get(i).shortTitle().equals(notificationLines.get(k).shortTitle())) {
                        groupedLines.add(notificationLines.get(k).sender+": "+notificationLines.get(k).message);
                    }
                }
            }
        }

        return new ParsedNotification(groupedLines, lines);
    }
    /**
     * Synchronous deletion step for voice notes, called when a deleted message carries the voice
     * marker. Every staged voice note, except "nomedia" names, whose name is no longer in any
     * source subfolder is copied to the voice-note root folder. On the way ".opus" is replaced by
     * ".ogg", and the staged file is removed. Example: staged "note1.opus" missing from the source
     * becomes "/WhatsRemoved/Voice Notes/note1.ogg". Unlike moveOldVoiceNotes, the source scan has
     * no seven-day window.
     */
    public static String moveVoiceNotes(final Context contexto) {
        String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + whatsAppVoiceNotesDir;
        File directory = new File(directoryPath);
        String[] subdirs = directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File current, String name) {
                return new File(current, name).isDirectory();
            }
        });


        ArrayList<ChatMessage> reciboArchivos = new ArrayList<>();
        // A missing voice-notes folder gives null here and leaves the source list empty, so every
        // staged note counts as gone.
        if (subdirs != null) {
            for (int i = 0; i<subdirs.length; i++) {
                String directoryPath2 = Environment.getExternalStorageDirectory().toString() + whatsAppVoiceNotesDir+subdirs[i];
                File directory2 = new File(directoryPath2);
                File[] files2 = directory2.listFiles();
                for (int k = 0; k<files2.length; k++) {
                    if (files2[k].getName().contains(".opu")) {
                        String filePath2 = files2[k].getName();
                        reciboArchivos.add(new ChatMessage("", "", filePath2, "", "0", 0));
                    }
                }
            }
        }

        //Leer nombres de los archivos eliminados guardados
        String directoryPath2 = Environment.getExternalStorageDirectory().toString() + removedVoiceNotesDir;
        ArrayList<ChatMessage> archivosEliminados = new ArrayList<>();
        try {
            File directory2 = new File(directoryPath2);
            File[] files2 = directory2.listFiles();
            if (files2!=null) {
                for (int k = 0; k < files2.length; k++) {
                    archivosEliminados.add(new ChatMessage("", "", files2[k].getName(), "", "0", 0));
                }
            }
        } catch (Exception e) {

        }


        //Encontrar y copiar los archivos que ya fueron borrados
        String ultimoGuardado = "";
        for (int i = 0; i<archivosEliminados.size(); i++) {
            boolean encontrado = false;
            for (int j = 0; j<reciboArchivos.size(); j++) {
                if (reciboArchivos.get(j).getInterprete().equalsIgnoreCase(archivosEliminados.get(i).getInterprete())) {
                    encontrado = true;
                }
            }
            // Unlike backupNewMedia, "nomedia" names are excluded from the move as well as from
            // the returned path.
            if (encontrado==false && archivosEliminados.get(i).getInterprete().contains("nomedia")==false) {
                // replace removes every ".opus" occurrence in the name, not just the extension.
                String baseName = archivosEliminados.get(i).getInterprete().replace(".opus", "");
                ultimoGuardado = removedVoiceNotesRootDir + baseName + ".ogg";

                //Mover
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + removedVoiceNotesDir + archivosEliminados.get(i).getInterprete();
                File sourceFile = new File(filePath);
                String destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + removedVoiceNotesRootDir + baseName + ".ogg";
                File destFile = new File(destPath);
                try {
                    copyFile(sourceFile, destFile);
                    deleteFile(sourceFile);
                } catch (Exception e) {
                }

            }
        }

        //Guardar el nombre del archivo más reciente
        if (ultimoGuardado.length()==0) {
            ultimoGuardado = removedVoiceNotesRootDir+Preferences.getStringPref("ULTIMO_BORRADO/"+removedVoiceNotesRootDir, "", contexto);
            Preferences.putStringPref("ULTIMO_BORRADO/"+removedVoiceNotesRootDir, "", contexto);
        }
        return ultimoGuardado;
    }

    /**
     * Result of parseNotification. groupedLines holds the conversation-ordered lines that drive
     * processing, and rawLines holds the lines before splitting.
     */
    public static class ParsedNotification {
        ArrayList<String> groupedLines;
        ArrayList<String> rawLines;

        ParsedNotification(ArrayList<String> groupedLines, ArrayList<String> rawLines) {
            this.groupedLines = groupedLines;
            this.rawLines = rawLines;
        }
    }

    /**
     * Splits at the first ':' and drops that colon. Neither part is trimmed. Example: "Club: Sam:
     * hi" gives "Club" and " Sam: hi". A string without a colon gives the whole string and an
     * empty second part.
     */
    static String[] splitAtColon(String s) {
        String s1 = "";
        String s2 = "";
        boolean enFirstSubstring = true;
        for (int k = 0; k < s.length(); k++) {
            String charAt = "" + s.charAt(k);
            if (enFirstSubstring==true) {
                if (charAt.equals(":")) {
                    enFirstSubstring=false;
                } else {
                    s1+=s.charAt(k);
                }
            } else {
                s2+=s.charAt(k);
            }

        }
        String[] result = new String[2];
        result[0] = s1;
        result[1] = s2;
        return result;
    }
    /**
     * One split notification line. When the sender carries " @ ", the conversation title becomes
     * the sender and the person's name moves into the message.
     */
    static class NotificationLine {
        String sender;
        String message;
        boolean hasSender;

        /**
         * Example: sender "Sam @ Club" and message "hi" give sender "Club" and message "Sam: hi".
         * The split uses the sender argument, which parseNotification has already trimmed.
         */
        NotificationLine(String sender, String message) {
            this.sender = sender.trim().trim();
            this.message = message.trim().trim();
            hasSender = sender.contains(" @ ");
            if (hasSender) {
                this.message = sender.split(" @ ")[0] +": "+ this.message;
                this.sender = sender.split(" @ ")[1];
            }
        }

        // Sender up to the first "(" followed by a digit; otherwise the whole sender
        String shortTitle() {
            // Example: "Club (2 messages)" returns "Club " with its trailing space, since the "("
            // at index 5 is followed by "2". A "(" in the first or last position is never tested,
            // and names shorter than three characters are returned whole.
            String s = sender;
            String title = "";
            if (s.length()>0) {
                title+=s.charAt(0);
            }
            if (s.length()>2) {
                for (int i = 1; i<s.length()-1; i++) {
                    if ("(".contains(""+s.charAt(i)) && "0123456789".contains(""+s.charAt(i+1))) {
                        return title;
                    }
                    title += s.charAt(i);
                }
            }
            title = s;
            return title;
        }
    }
    /**
     * Before Android M, permissions are granted at install time, so the check reports true.
     */
    public static boolean hasReadStoragePermission(Context context) {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            int readStoragePermission = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any string longer than one character passes. A single character passes only if it is in the
     * fixed list, which includes basic Latin letters and digits. The empty string fails. Example:
     * "ok" and "??" pass, "?" fails.
     */
    static boolean containsLetterOrDigit(String txt) {
        if (txt.length()>1) {
            return true;
        } else {
            String validSymbols = "abcdefghijklmnopqrstuvwxyz\u00f1ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da1234567890+`\u00b4\u00c7\u00a8^*\u00e7";
            for (int i = 0; i < validSymbols.length(); i++) {
                if (txt.contains("" + validSymbols.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean hasWriteStoragePermission(Context context) {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            int writeStoragePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Both read and write access are required before any media folder is scanned or written.
     */
    public static boolean hasStoragePermissions(Context context) {
        return hasReadStoragePermission(context) && hasWriteStoragePermission(context);
    }
    /**
     * Compares the stored snapshot of a chat with its new lines. With equal length and no one-line
     * shift, each changed position whose new text is a deletion placeholder marks the stored
     * message as deleted. That message is timestamped, linked to its media, saved to
     * MENSAJES_BORRADOS_V2 and announced. In every other case a new message is assumed, and the
     * chat's last line is recorded in history and contacts. processNotificationBatch calls this
     * before overwriting the snapshot, and chatMessages always holds at least one line.
     */
    void restoreDeletedMessages(String nombreCompleto, ArrayList<ChatMessage> chatMessages, ArrayList<String> rawNotificationText) {
        ChatDatabase chatDatabase = new ChatDatabase(true, false, nombreCompleto, this);
        // The snapshot is read into memory and the database closed before any writes below.
        ArrayList<ChatMessage> chatMessageList = chatDatabase.getAll();
        chatDatabase.close();

        // Example: stored [a, b, c] and new [a, X, c], where X is a placeholder, mark b as
        // deleted. Stored [a, b, c] and new [b, c, d] count as a shift, which is handled as a new
        // message.
        if (chatMessageList.size()==chatMessages.size() && isShiftedList(chatMessageList, chatMessages)==false) {
            //mismo número de líneas y la lista no se desplazó
            for (int i = 0; i<chatMessageList.size(); i++) {
                if (chatMessageList.get(i).mensaje.equals(chatMessages.get(i).mensaje)==false) {
                    String splitTrim = chatMessages.get(i).mensaje.trim();
                    String viewMessageAfterColon = "";
                    // Collects everything after the first colon. For a group line " Sam: This
                    // message was deleted", only this remainder matches a placeholder. For a
                    // direct chat, the trimmed whole text already matches.
                    boolean enFirstSubstring = false;
                    for (int k = 0; k < splitTrim.length(); k++) {
                        String charAt = "" + splitTrim.charAt(k);
                        if (enFirstSubstring==false) {
                            if (charAt.contains(":")==true) {
                                enFirstSubstring=true;
                            }
                        } else {
                            viewMessageAfterColon+=splitTrim.charAt(k);
                        }

                    }
                    if (isDeletedMessageText(splitTrim)==true || isDeletedMessageText(viewMessageAfterColon.trim())==true) {
                        // The stored message keeps its text, but its time becomes the moment the
                        // deletion was seen.
                        chatMessageList.get(i).setHora(""+System.currentTimeMillis());




                        // The markers are looked for in the stored text, the message that was
                        // deleted. The preference defaults (image and voice on, video and audio
                        // off) must match those in processNotificationBatch, or media would be
                        // looked up that was never staged.
                        if (chatMessageList.get(i).getMensaje().contains(imageEmoji)) {
                            if (hasStoragePermissions(this) && Preferences.getBooleanPref("IMAGEN", true, this)) {
                                chatMessageList.get(i).setInterprete(backupNewMedia(whatsAppImagesDir, removedImagesDir, removedImagesRootDir, this));
                            } else {
                                chatMessageList.get(i).setInterprete("");
                            }

                        } else if (chatMessageList.get(i).getMensaje().contains(videoEmoji)) {
                            if (hasStoragePermissions(this) && Preferences.getBooleanPref("VIDEO", false, this)) {
                                chatMessageList.get(i).setInterprete(backupNewMedia(whatsAppVideoDir, removedVideoDir, removedVideoRootDir, this));
                            } else {
                                chatMessageList.get(i).setInterprete("");
                            }

                        } else if (chatMessageList.get(i).getMensaje().contains(audioEmoji)) {
                            if (hasStoragePermissions(this) && Preferences.getBooleanPref("AUDIO", false, this)) {
                                chatMessageList.get(i).setInterprete(backupNewMedia(whatsAppAudioDir, removedAudioDir, removedAudioRootDir, this));
                            } else {
                                chatMessageList.get(i).setInterprete("");
                            }

                        } else if (chatMessageList.get(i).getMensaje().contains(voiceEmoji)){
                            if (hasStoragePermissions(this) && Preferences.getBooleanPref("NOTA", true, this)) {
                                // Voice notes use their own routine because they live in
                                // subfolders and are renamed on the move.
                                chatMessageList.get(i).setInterprete(moveVoiceNotes(this));
                            } else {
                                chatMessageList.get(i).setInterprete("");
                            }

                        }

                        ChatDatabase deletedDatabase = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", this);
                        deletedDatabase.insert(chatMessageList.get(i));
                        deletedDatabase.close();

                        String usuario = chatMessageList.get(i).getUsuario();
                        // The resource text is expected to contain %usuario, which is replaced
                        // with the sender read from the stored message.
                        showDeletedNotification(getResources().getString(R.string.mensaje_detectado).replace("%usuario", usuario), chatMessageList.get(i).getMensaje(), this);
                    }

                }
            }
        } else {
            //Guardar el historial del chat
            boolean protectedChat = false;
            // A chat name containing "(" or ")" is never written to history. Example: "Club (2
            // messages)".
            for (int i = 0; i<"()".length(); i++) {
                if (nombreCompleto.contains(""+"()".charAt(i))) {
                    protectedChat = true;
                }
            }
            if (protectedChat==false && Preferences.getBooleanPref("GUARDAR_HISTORIAL", true, this)) {
                // Both the last line and the chat name must pass containsLetterOrDigit before
                // anything is stored.
                boolean lastMessageHasText = containsLetterOrDigit(chatMessages.get(chatMessages.size()-1).mensaje.trim());
                boolean nameHasText = containsLetterOrDigit(nombreCompleto);
                try {

                    if (lastMessageHasText==true && nameHasText==true) {
                        nombreCompleto = nombreCompleto.trim();
                        String notificacionStr = chatMessages.get(chatMessages.size()-1).mensaje;
                        String preferenceKey = ChatDatabase.encodeTableName(nombreCompleto);
                        // A preference keyed by the encoded chat name holds the last recorded
                        // line, so the same last line is not recorded twice in a row.
                        if (!notificacionStr.equals(Preferences.getStringPref(preferenceKey, "", this))) {
                            Preferences.putStringPref(preferenceKey, notificacionStr, this);

                            ChatDatabase historyDatabase = new ChatDatabase(true, true, nombreCompleto, this);
                            historyDatabase.insert(new ChatMessage("" + (notificacionStr), "", "", "", "" + System.currentTimeMillis(), 2));
                            historyDatabase.close();

                            ChatDatabase contactsDatabase = new ChatDatabase(false, false, "CONTACTOS_V2", this);
                            // A negative id means no contact row exists yet for this chat name.
                            int existingRow = contactsDatabase.findIdByUsuario(nombreCompleto);
                            if (existingRow<0) {
                                //it does not exist, insert the new one
                                contactsDatabase.insert((new ChatMessage(notificacionStr, nombreCompleto, "", "", "" + System.currentTimeMillis(), 0)));
                            } else {
                                //it exists, we have its id, so lets update using its id
                                contactsDatabase.update((new ChatMessage(existingRow, nombreCompleto, notificacionStr, "", "", "" + System.currentTimeMillis(), 0)));
                            }
                            contactsDatabase.close();
                        }

                    }
                } catch (Exception e) {
                }
            }
        }


    }

    /**
     * Migrates legacy data first. Then, with storage permissions, it starts background staging for
     * each media kind whose marker appears in the batch and whose preference is on; that staging
     * runs alongside the rest of this method. It then splits the grouped lines into chats by the
     * text before the first colon. For each chat it runs restoreDeletedMessages against the old
     * snapshot before wiping and rewriting that snapshot. Lines of one chat must be adjacent, or
     * that chat is processed twice and the later pass overwrites the earlier one.
     */
    void processNotificationBatch(ArrayList<String> raw, ArrayList<String> groupedLines, Context contexto) {
        MessageMigrator.migrateLegacyMessages(this);

        if (hasStoragePermissions(this)) {
            boolean backupMedia = false;
            boolean backupAudio = false;
            boolean backupVideo = false;
            boolean backupNota = false;

            // Any single line with a marker is enough to start staging for that media kind.
            for (int i = 0; i < groupedLines.size(); i++) {
                if (groupedLines.get(i).contains(imageEmoji) == true) {
                    backupMedia = true;
                }
                if (groupedLines.get(i).contains(audioEmoji) == true) {
                    backupAudio = true;
                }
                if (groupedLines.get(i).contains(videoEmoji) == true) {
                    backupVideo = true;
                }
                if (groupedLines.get(i).contains(voiceEmoji) == true) {
                    backupNota = true;
                }
            }

            if (backupMedia == true && Preferences.getBooleanPref("IMAGEN", true, this)) {
                moveUnsyncedMedia(this, whatsAppImagesDir, removedImagesDir);
            }
            if (backupAudio == true && Preferences.getBooleanPref("AUDIO", false, this)) {
                moveUnsyncedMedia(this, whatsAppAudioDir, removedAudioDir);
            }
            if (backupVideo == true && Preferences.getBooleanPref("VIDEO", false, this)) {
                moveUnsyncedMedia(this, whatsAppVideoDir, removedVideoDir);
            }
            if (backupNota == true && Preferences.getBooleanPref("NOTA", true, this)) {
                moveOldVoiceNotes(this);
            }
        }


        String nombreCompleto = "";

        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        //partir el arreglo raw para guardar solo 1 arreglo solo por cada chat, se guarda cuando cambia el "titulo"

        for (int i = groupedLines.size()-1; i >= 0; i--) {
            String[] wordsSplit = splitAtColon(groupedLines.get(i));
            String sharedSubstring = wordsSplit[0];


            if (nombreCompleto.equals(sharedSubstring)) {
                chatMessages.add(0, new ChatMessage(wordsSplit[1], wordsSplit[0], "", "", "0", 0));
            } else {
                // A change of chat name closes the previous chat. The empty starting name means
                // the first line only opens a chat.
                if (nombreCompleto.length()>0) {
                    //guardar el último
                    restoreDeletedMessages(nombreCompleto, chatMessages, raw);
                    //Eliminar toda la base de datos anterior
                    try {
                        // The comparison above must run before this wipe, because it reads the
                        // snapshot this deletes. Wipe failures are ignored, and the insert below
                        // still runs.
                        ChatDatabase oldDatabase = new ChatDatabase(true, false, nombreCompleto, this);
                        oldDatabase.deleteAll();
                        oldDatabase.close();
                    } catch (Exception e) {

                    }

                    ChatDatabase chatDatabase = new ChatDatabase(true, false, nombreCompleto, this);
                    for (int k = 0; k<chatMessages.size(); k++) {
                        chatDatabase.insert(chatMessages.get(k));
                    }
                    chatDatabase.close();

                }

                //empezar aquí el nuevo chat
                chatMessages = new ArrayList<>();
                chatMessages.add(0, new ChatMessage(wordsSplit[1], wordsSplit[0], "", "", "0", 0));
                nombreCompleto = sharedSubstring;
            }

        }


        // The last chat in the walk has no following name change, so it is handled here with the
        // same compare, wipe and rewrite steps.
        if (nombreCompleto.length()>0) {
            restoreDeletedMessages(nombreCompleto, chatMessages, raw);

            //Eliminar toda la base de datos anterior
            try {
                ChatDatabase oldDatabase = new ChatDatabase(true, false, nombreCompleto, this);
                oldDatabase.deleteAll();
                oldDatabase.close();
            } catch (Exception e) {

            }

            ChatDatabase chatDatabase = new ChatDatabase(true, false, nombreCompleto, this);
            for (int k = 0; k<chatMessages.size(); k++) {
                chatDatabase.insert(chatMessages.get(k));
            }
            chatDatabase.close();

        }
    }

    /**
     * Exact, case-sensitive match of the whole input against either text of every entry, stopping
     * at the first hit. Surrounding spaces must be trimmed by the caller.
     */
    boolean isDeletedMessageText(String input) {
        boolean isADeletedMessage = false;
        for (int i = 0; i< localizedDeletedTexts.length; i++) {
            if (input.equals(localizedDeletedTexts[i].deletedText)) {
                isADeletedMessage = true;
                break;
            } else if (input.equals(localizedDeletedTexts[i].deletedForEveryoneText)) {
                isADeletedMessage = true;
                break;
            }
        }
        return isADeletedMessage;
    }
    // True when the second list equals the first one moved up by one line
    boolean isShiftedList(ArrayList<ChatMessage> chatMessageArrayList1, ArrayList<ChatMessage> chatMessageArrayList2) {
        // Needs equal sizes and at least two lines. It compares list1[k] with list2[k-1], ignoring
        // case, for k from 1. The last line of the second list, the newly arrived one, is never
        // checked.
        boolean isShifted = (chatMessageArrayList1.size()==chatMessageArrayList2.size() && chatMessageArrayList1.size()>1);
        if (isShifted) {
            for (int k = 1; k<chatMessageArrayList1.size(); k++) {
                if (chatMessageArrayList1.get(k).mensaje.equalsIgnoreCase(chatMessageArrayList2.get(k-1).mensaje)==false) {
                    isShifted = false;
                }
            }
        }
        return isShifted;
    }


    /**
     * Placeholder table consulted by isDeletedMessageText. Several language tags share identical
     * texts, and order only affects which entry matches first, not the result. Recognising a new
     * language means adding an entry with the exact texts that replace deleted messages.
     */
    LocalizedDeletedText[] localizedDeletedTexts = {
            new LocalizedDeletedText("Hierdie boodskap was uitgevee", "Hierdie boodskap was van almal uitgevee", "af"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "am"),
            new LocalizedDeletedText("\u062a\u0645 \u062d\u0630\u0641 \u0647\u0630\u0647 \u0627\u0644\u0631\u0633\u0627\u0644\u0629", "\u062a\u0645 \u062d\u0630\u0641 \u0647\u0630\u0647 \u0627\u0644\u0631\u0633\u0627\u0644\u0629 \u0644\u062f\u0649 \u0627\u0644\u062c\u0645\u064a\u0639", "ar"),
            new LocalizedDeletedText("Bu ismar\u0131c silindi", "Bu ismar\u0131c ham\u0131 \u00fc\u00e7\u00fcn silindi", "az"),
            new LocalizedDeletedText("Bu ismar\u0131c silindi", "Bu ismar\u0131c ham\u0131 \u00fc\u00e7\u00fcn silindi", "az-rAZ"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "b+sr+Latn"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "be"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "be-rBY"),
            new LocalizedDeletedText("\u0421\u044a\u043e\u0431\u0449\u0435\u043d\u0438\u0435\u0442\u043e \u0431\u0435\u0448\u0435 \u0438\u0437\u0442\u0440\u0438\u0442\u043e", "\u0421\u044a\u043e\u0431\u0449\u0435\u043d\u0438\u0435\u0442\u043e \u0431\u0435\u0448\u0435 \u0438\u0437\u0442\u0440\u0438\u0442\u043e \u0437\u0430 \u0432\u0441\u0438\u0447\u043a\u0438", "bg"),
            new LocalizedDeletedText("\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7", "\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09b8\u09ac\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7", "bn"),
            new LocalizedDeletedText("\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7", "\u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u099f\u09bf \u09b8\u09ac\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u09df\u09c7\u099b\u09c7", "bn-rBD"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "bs"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "bs-rBA"),
            new LocalizedDeletedText("Aquest missatge est\u00e0 esborrat", "Aquest missatge ha estat eliminat per a tothom", "ca"),
            new LocalizedDeletedText("Tato zpr\u00e1va byla odstran\u011bna", "Tato zpr\u00e1va byla pro v\u0161echny odstran\u011bna", "cs"),
            new LocalizedDeletedText("Denne besked blev slettet.", "Denne besked blev slettet hos alle", "da"),
            new LocalizedDeletedText("Diese Nachricht wurde gel\u00f6scht", "Diese Nachricht wurde f\u00fcr alle gel\u00f6scht", "de"),
            new LocalizedDeletedText("\u0391\u03c5\u03c4\u03cc \u03c4\u03bf \u03bc\u03ae\u03bd\u03c5\u03bc\u03b1 \u03b4\u03b9\u03b1\u03b3\u03c1\u03ac\u03c6\u03b7\u03ba\u03b5", "\u03a4\u03bf \u03bc\u03ae\u03bd\u03c5\u03bc\u03b1 \u03b4\u03b9\u03b1\u03b3\u03c1\u03ac\u03c6\u03b7\u03ba\u03b5 \u03b1\u03c0\u03cc \u03cc\u03bb\u03bf\u03c5\u03c2", "el"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "en-rAU"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "en-rCA"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "en-rGB"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "en-rIN"),
            new LocalizedDeletedText("Este mensaje fue eliminado", "Este mensaje fue eliminado para todos", "es"),
            new LocalizedDeletedText("Este mensaje fue eliminado", "Este mensaje fue eliminado para todos", "es-rUS"),
            new LocalizedDeletedText("See s\u00f5num on kustutatud", "See s\u00f5num on k\u00f5igilt kustutatud", "et"),
            new LocalizedDeletedText("See s\u00f5num on kustutatud", "See s\u00f5num on k\u00f5igilt kustutatud", "et-rEE"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "eu"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "eu-rES"),
            new LocalizedDeletedText("\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u062d\u0630\u0641 \u0634\u062f", "\u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0628\u0631\u0627\u06cc \u0647\u0645\u0647 \u062d\u0630\u0641 \u0634\u062f", "fa"),
            new LocalizedDeletedText("T\u00e4m\u00e4 viesti poistettiin.", "T\u00e4m\u00e4 viesti poistettiin kaikilta", "fi"),
            new LocalizedDeletedText("Ce message a \u00e9t\u00e9 supprim\u00e9", "Ce message a \u00e9t\u00e9 supprim\u00e9 pour tout le monde", "fr"),
            new LocalizedDeletedText("Ce message a \u00e9t\u00e9 supprim\u00e9", "Ce message a \u00e9t\u00e9 supprim\u00e9 pour tout le monde", "fr-rCA"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "gl"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "gl-rES"),
            new LocalizedDeletedText("\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb", "\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0aac\u0aa7\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb", "gu"),
            new LocalizedDeletedText("\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb", "\u0a86 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6 \u0aac\u0aa7\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0ab0\u0aa6\u0acd\u0aa6 \u0a95\u0ab0\u0abe\u0aaf\u0acb", "gu-rIN"),
            new LocalizedDeletedText("\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4", "\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4 \u05d0\u05e6\u05dc \u05db\u05d5\u05dc\u05dd", "he"),
            new LocalizedDeletedText("\u092f\u0939 \u0938\u0902\u0926\u0947\u0936 \u092e\u093f\u091f\u093e\u092f\u093e \u0917\u092f\u093e", "\u0907\u0938 \u0938\u0902\u0926\u0947\u0936 \u0915\u094b \u0938\u092d\u0940 \u0915\u0947 \u0932\u093f\u090f \u092e\u093f\u091f\u093e\u092f\u093e \u0917\u092f\u093e", "hi"),
            new LocalizedDeletedText("Ova poruka je izbrisana", "Ova poruka je izbrisana za svakoga", "hr"),
            new LocalizedDeletedText("Ez az \u00fczenet t\u00f6rl\u00e9sre ker\u00fclt", "Ez az \u00fczenet mindenkin\u00e9l t\u00f6rl\u00e9sre ker\u00fclt", "hu"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "hy"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "hy-rAM"),
            new LocalizedDeletedText("Pesan ini telah dihapus", "Pesan ini telah dihapus untuk semua orang", "id"),
            new LocalizedDeletedText("Pesan ini telah dihapus", "Pesan ini telah dihapus untuk semua orang", "in"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "is"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "is-rIS"),
            new LocalizedDeletedText("Questo messaggio \u00e8 stato eliminato", "Il messaggio \u00e8 stato eliminato per tutti", "it"),
            new LocalizedDeletedText("\u200f\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4", "\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d6\u05d5 \u05e0\u05de\u05d7\u05e7\u05d4 \u05d0\u05e6\u05dc \u05db\u05d5\u05dc\u05dd", "iw"),

            new LocalizedDeletedText("\u3053\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u306f\u524a\u9664\u3055\u308c\u307e\u3057\u305f", "\u3053\u306e\u30e1\u30c3\u30bb\u30fc\u30b8\u306f\u5168\u54e1\u5206\u524a\u9664\u3055\u308c\u307e\u3057\u305f", "ja"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "ka"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "ka-rGE"),
            new LocalizedDeletedText("\u0411\u04b1\u043b \u0445\u0430\u0442 \u0436\u043e\u0439\u044b\u043b\u0434\u044b", "\u0411\u04b1\u043b \u0445\u0430\u0442 \u0431\u0430\u0440\u043b\u044b\u0493\u044b \u04af\u0448\u0456\u043d \u0436\u043e\u0439\u044b\u043b\u0434\u044b", "kk"),
            new LocalizedDeletedText("\u0411\u04b1\u043b \u0445\u0430\u0442 \u0436\u043e\u0439\u044b\u043b\u0434\u044b", "\u0411\u04b1\u043b \u0445\u0430\u0442 \u0431\u0430\u0440\u043b\u044b\u0493\u044b \u04af\u0448\u0456\u043d \u0436\u043e\u0439\u044b\u043b\u0434\u044b", "kk-rKZ"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "km"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "km-rKH"),
            new LocalizedDeletedText("\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6", "\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c8e\u0cb2\u0ccd\u0cb2\u0cb0\u0cbf\u0c97\u0cc2 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6", "kn"),
            new LocalizedDeletedText("\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6", "\u0c88 \u0cb8\u0c82\u0ca6\u0cc7\u0cb6\u0cb5\u0cc1 \u0c8e\u0cb2\u0ccd\u0cb2\u0cb0\u0cbf\u0c97\u0cc2 \u0c85\u0cb3\u0cbf\u0cb8\u0cb2\u0ccd\u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0ca6\u0cc6", "kn-rIN"),
            new LocalizedDeletedText("\uc774 \uba54\uc2dc\uc9c0\ub294 \uc0ad\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4", "\uc774 \uba54\uc2dc\uc9c0\ub294 \ubaa8\ub4e0 \uba64\ubc84\uc5d0\uac8c\uc11c \uc0ad\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", "ko"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "ky"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "ky-rKG"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "lo"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "lo-rLA"),
            new LocalizedDeletedText("\u0160i \u017einut\u0117 buvo i\u0161trinta", "\u0160i \u017einut\u0117 buvo i\u0161trinta visiems", "lt"),
            new LocalizedDeletedText("\u0160\u012b zi\u0146a tika izdz\u0113sta", "\u0160\u012b zi\u0146a tika izdz\u0113sta visiem sa\u0146\u0113m\u0113jiem", "lv"),
            new LocalizedDeletedText("\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430", "\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430 \u0437\u0430 \u0441\u0438\u0442\u0435", "mk"),
            new LocalizedDeletedText("\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430", "\u041e\u0432\u0430\u0430 \u043f\u043e\u0440\u0430\u043a\u0430 \u0431\u0435\u0448\u0435 \u0438\u0437\u0431\u0440\u0438\u0448\u0430\u043d\u0430 \u0437\u0430 \u0441\u0438\u0442\u0435", "mk-rMK"),
            new LocalizedDeletedText("\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d", "\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d0e\u0d32\u0d4d\u0d32\u0d3e\u0d35\u0d7c\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d", "ml"),
            new LocalizedDeletedText("\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d", "\u0d08 \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02 \u0d0e\u0d32\u0d4d\u0d32\u0d3e\u0d35\u0d7c\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d07\u0d32\u0d4d\u0d32\u0d3e\u0d24\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d24\u0d3e\u0d23\u0d4d", "ml-rIN"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "mn"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "mn-rMN"),
            new LocalizedDeletedText("\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e.", "\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0938\u0930\u094d\u0935\u093e\u0902\u0938\u093e\u0920\u0940 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e", "mr"),
            new LocalizedDeletedText("\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e.", "\u0939\u093e \u0938\u0902\u0926\u0947\u0936 \u0938\u0930\u094d\u0935\u093e\u0902\u0938\u093e\u0920\u0940 \u0939\u091f\u0935\u093f\u0923\u094d\u092f\u093e\u0924 \u0906\u0932\u093e \u0939\u094b\u0924\u093e", "mr-rIN"),
            new LocalizedDeletedText("Mesej ini telah dipadam", "Mesej ini telah dipadam untuk semua orang", "ms"),
            new LocalizedDeletedText("Mesej ini telah dipadam", "Mesej ini telah dipadam untuk semua orang", "ms-rMY"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "my"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "nb"),
            new LocalizedDeletedText("Denne meldingen ble slettet.", "Denne meldingen ble slettet for alle", "nb-rNO"),
            new LocalizedDeletedText("Dit bericht is verwijderd", "Dit bericht is verwijderd voor iedereen", "nl"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "ne"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "ne-rNP"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "nl"),

            new LocalizedDeletedText("\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06", "\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a30\u0a47\u0a15 \u0a32\u0a08 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06 \u0a38\u0a40", "pa"),
            new LocalizedDeletedText("\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06", "\u0a07\u0a38 \u0a38\u0a41\u0a28\u0a47\u0a39\u0a47 \u0a28\u0a42\u0a70 \u0a39\u0a30\u0a47\u0a15 \u0a32\u0a08 \u0a39\u0a1f\u0a3e\u0a07\u0a06 \u0a17\u0a3f\u0a06 \u0a38\u0a40", "pa-rIN"),
            new LocalizedDeletedText("Ta wiadomo\u015b\u0107 zosta\u0142a usuni\u0119ta", "Ta wiadomo\u015b\u0107 zosta\u0142a usuni\u0119ta u wszystkich", "pl"),
            new LocalizedDeletedText("Esta mensagem foi apagada pelo remetente.", "Esta mensagem foi apagada pelo remetente.", "pt"),
            new LocalizedDeletedText("Esta mensagem foi apagada", "Esta mensagem foi apagada para todos", "pt-rBR"),
            new LocalizedDeletedText("Esta mensagem foi apagada pelo remetente.", "Esta mensagem foi apagada pelo remetente.", "pt-rPT"),
            new LocalizedDeletedText("Acest mesaj a fost \u0219ters", "Acest mesaj a fost \u0219ters pentru toat\u0103 lumea", "ro"),
            new LocalizedDeletedText("\u0414\u0430\u043d\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u043e", "\u0414\u0430\u043d\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435 \u0431\u044b\u043b\u043e \u0443\u0434\u0430\u043b\u0435\u043d\u043e \u0443 \u0432\u0441\u0435\u0445", "ru"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "si"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "si-rLK"),
            new LocalizedDeletedText("T\u00e1to spr\u00e1va bola odstr\u00e1nen\u00e1", "T\u00e1to spr\u00e1va bola u v\u0161etk\u00fdch odstr\u00e1nen\u00e1", "sk"),
            new LocalizedDeletedText("To sporo\u010dilo je bilo izbrisano", "To sporo\u010dilo je bilo izbrisano za vse", "sl"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "sq"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "sq-rAL"),
            new LocalizedDeletedText("\u041e\u0432\u0430 \u043f\u043e\u0440\u0443\u043a\u0430 \u0458\u0435 \u0438\u0437\u0431\u0440\u0438\u0441\u0430\u043d\u0430", "\u041e\u0432\u0430 \u043f\u043e\u0440\u0443\u043a\u0430 \u0458\u0435 \u0438\u0437\u0431\u0440\u0438\u0441\u0430\u043d\u0430 \u0437\u0430 \u0441\u0432\u0435", "sr"),
            new LocalizedDeletedText("Detta meddelande raderades", "Detta meddelande raderades f\u00f6r alla", "sv"),
            new LocalizedDeletedText("Ujumbe huu ulifutwa", "Ujumbe huu umefutwa kwa kila mmoja", "sw"),
            new LocalizedDeletedText("\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0baa\u0bcd\u0baa\u0bc6\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1", "\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bbf\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0bb4\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1", "ta"),
            new LocalizedDeletedText("\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0baa\u0bcd\u0baa\u0bc6\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1", "\u0b87\u0ba4\u0bcd\u0ba4\u0b95\u0bb5\u0bb2\u0bcd \u0b85\u0ba9\u0bc8\u0bb5\u0bb0\u0bbf\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0bb4\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1", "ta-rIN"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "te"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "te-rIN"),
            new LocalizedDeletedText("\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e19\u0e35\u0e49\u0e44\u0e14\u0e49\u0e16\u0e39\u0e01\u0e25\u0e1a", "\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e19\u0e35\u0e49\u0e16\u0e39\u0e01\u0e25\u0e1a\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e17\u0e38\u0e01\u0e04\u0e19", "th"),
            new LocalizedDeletedText("Itong mensahe ay binura na", "Itong mensahe ay binura na para sa lahat", "tl"),
            new LocalizedDeletedText("Bu mesaj silindi", "Bu mesaj herkes i\u00e7in silindi", "tr"),

            new LocalizedDeletedText("\u0426\u0435 \u043f\u043e\u0432\u0456\u0434\u043e\u043c\u043b\u0435\u043d\u043d\u044f \u0431\u0443\u043b\u043e \u0432\u0438\u0434\u0430\u043b\u0435\u043d\u043e", "\u0426\u0435 \u043f\u043e\u0432\u0456\u0434\u043e\u043c\u043b\u0435\u043d\u043d\u044f \u0431\u0443\u043b\u043e \u0432\u0438\u0434\u0430\u043b\u0435\u043d\u043e \u0434\u043b\u044f \u0432\u0441\u0456\u0445", "uk"),
            new LocalizedDeletedText("\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627", "\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u0633\u0628 \u06a9\u06d2 \u0644\u06cc\u06d2 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627", "ur"),
            new LocalizedDeletedText("\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627", "\u06cc\u06c1 \u067e\u06cc\u063a\u0627\u0645 \u0633\u0628 \u06a9\u06d2 \u0644\u06cc\u06d2 \u062d\u0630\u0641 \u06a9\u06cc\u0627 \u06af\u06cc\u0627", "ur-rPK"),
            new LocalizedDeletedText("Ushbu xabar o\u2018chirildi", "Ushbu xabar barcha uchun o\u2018chirildi", "uz"),
            new LocalizedDeletedText("Ushbu xabar o\u2018chirildi", "Ushbu xabar barcha uchun o\u2018chirildi", "uz-rUZ"),
            new LocalizedDeletedText("Tin nh\u1eafn n\u00e0y \u0111\u00e3 b\u1ecb xo\u00e1", "Tin nh\u1eafn \u0111\u00e3 b\u1ecb xo\u00e1 cho m\u1ecdi ng\u01b0\u1eddi", "vi"),
            new LocalizedDeletedText("\u4fe1\u606f\u5df2\u5220\u9664", "\u8fd9\u4e2a\u4fe1\u606f\u5df2\u4e3a\u6240\u6709\u4eba\u5220\u9664", "zh-rCN"),
            new LocalizedDeletedText("\u6b64\u8a0a\u606f\u5df2\u522a\u9664\u3002", "\u6b64\u8a0a\u606f\u5df2\u70ba\u6240\u6709\u4eba\u522a\u9664", "zh-rHK"),
            new LocalizedDeletedText("\u4fe1\u606f\u5df2\u5220\u9664", "\u8fd9\u4e2a\u4fe1\u606f\u5df2\u4e3a\u6240\u6709\u4eba\u5220\u9664", "zh-rSG"),
            new LocalizedDeletedText("\u6b64\u8a0a\u606f\u5df2\u522a\u9664\u3002", "\u6b64\u8a0a\u606f\u5df2\u70ba\u6240\u6709\u4eba\u522a\u9664", "zh-rTW"),
            new LocalizedDeletedText("This message was deleted", "This message was deleted for everyone", "zu")
    };
}
