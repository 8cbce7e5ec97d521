/*
 * Shows the deleted chat messages stored in the "MENSAJES_BORRADOS_V2" ChatDatabase as a list that
 * the user can refresh by pulling down. Tapping a row opens it in a detail panel. loadMessages
 * reads the rows on a worker thread and feeds them into the shared messages list through runnables
 * handed to gw.a, and addMessage puts each one at the front. Tapping a row calls showMessage,
 * which fills the panel and, for a message with a file path, shows an image, video or audio
 * player; hidePlayers must run before any player layout is shown. A swipe to the right deletes a
 * message from both the list and the database. Two broadcast receivers are registered while the
 * view is created and unregistered in onDestroy.
 */
package color.dev.com.magenta;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.k.v;
import com.google.android.exoplayer2.w;
import com.google.android.exoplayer2.x;
import com.google.android.gms.internal.gw;

import java.io.File;
import java.util.ArrayList;

public class DeletedMessagesFragment extends android.app.Fragment implements SwipeCallback.SwipeListener {

    /**
     * Set from getContext() in onCreateView and used by every later call. It is also cast to
     * FragmentoPrincipal for restart and for interstitials, so the host must be that activity.
     */
    Context context;
    MessageReceiver messageReceiver;
    BackReceiver backReceiver;
    View rootView;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * This is the same list instance the adapter reads, so changing it and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
    SwipeRefreshLayout swipeRefresh;
    private AlertDialog permissionDialog;
    boolean loaded = false;
    /**
     * Raised on each showMessage call. Starting at 1230 means the very first open already passes
     * the > 6 test. It drops to 0 only when showInterstitial returns true, so after a shown ad the
     * seventh open that follows tries again (counts 1 to 6 fail, 7 passes).
     */
    int adCounter = 1230;
    MediaPlayer mediaPlayer = null;
    boolean videoPlaying = false;
    boolean audioPlaying = false;
    /**
     * Created on the first play tap in playAudio and reused after that, with its listener attached
     * only once.
     */
    private w player;
    private com.google.android.exoplayer2.j.d bandwidthMeter;
    private com.google.android.exoplayer2.d.h extractorsFactory;
    private com.google.android.exoplayer2.i.f.a trackSelectionFactory;
    private com.google.android.exoplayer2.i.h trackSelector;
    private com.google.android.exoplayer2.j.j transferListener;
    private com.google.android.exoplayer2.j.f.a dataSourceFactory;

    private com.google.android.exoplayer2.g.e mediaSource;


    VideoView videoView;
    ImageView audioButton;
    RelativeLayout audioLayout;
    RelativeLayout videoLayout;
    RelativeLayout imageLayout;
    /**
     * The most recent image decode. hidePlayers cancels it so that a late result cannot land on a
     * panel that now shows another message.
     */
    ThumbnailTask thumbnailTask;


    /**
     * Only the (boolean, int) callback does anything. It keeps audioButton's icon and audioPlaying
     * in step with the player, so after playback ends the next tap goes back through the start
     * branch of playAudio. The other callbacks are empty.
     */
    com.google.android.exoplayer2.r.a playerListener = new com.google.android.exoplayer2.r.a() {
        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // 3: ready, 4: ended
            if (playbackState == 3) {
                audioButton.setImageResource(R.drawable.ic_stop);
                audioPlaying = true;
            }
            if (playbackState == 4) {
                audioButton.setImageResource(R.drawable.ic_play);
                audioPlaying = false;
            }
        }

        @Override
        public void a(x timeline, Object manifest) {

        }

        @Override
        public void a(com.google.android.exoplayer2.g.l trackGroups, com.google.android.exoplayer2.i.g trackSelections) {

        }

        @Override
        public void a() {

        }

        @Override
        public void a(boolean isLoading) {

        }

        @Override
        public void a(int repeatMode) {

        }

        @Override
        public void a(e_2 error) {

        }

        @Override
        public void a(com.google.android.exoplayer2.q playbackParameters) {

        }


    };

    /**
     * Each receiver is created and registered only while its field is null, so calling this again
     * does not register a second copy. Any registration exception is ignored.
     */
    void registerReceivers() {

        if (messageReceiver == null) {
            try {
                messageReceiver = new MessageReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("color.dev.com.magenta.broadcast");
                context.registerReceiver(messageReceiver, filter);
            } catch (Exception e) {

            }
        }

        if (backReceiver == null) {
            try {
                backReceiver = new BackReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("color.dev.com.magenta.lista.atras");
                context.registerReceiver(backReceiver, filter);
            } catch (Exception e) {

            }
        }


    }

    /**
     * The empty view starts visible and stays so until addMessage hides it on the first row that
     * arrives.
     */
    void showEmptyView() {
        RelativeLayout vacio = (RelativeLayout) rootView.findViewById(R.id.estaVacio);
        vacio.setVisibility(View.VISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before anything else, since the permission check, receivers and list all use
        // it.
        context = getContext();

        try {
            rootView = inflater.inflate(R.layout.actividad_principal, container, false);
            // Cleared so that loadMessages attaches tap and swipe handlers to the recycler view
            // inside this newly inflated layout.
            loaded = false;

            // The check runs on every view creation, so the dialog comes back each time until this
            // package shows up in the enabled listener list.
            if (!hasNotificationAccess()) {

                permissionDialog = buildPermissionDialog();
                permissionDialog.show();
            }

            registerReceivers();
            showEmptyView();


            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
            // A pull calls loadMessages again. Its worker thread turns the spinner off when it
            // finishes.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadMessages();
                }
            });


            loadMessages();
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError during inflation or loading shows a toast and asks the host
            // activity to restart. The cast means the host must be a FragmentoPrincipal.
            showToast("ERROR!", "ERROR!");
            ((FragmentoPrincipal) context).restart();
        }

        return rootView;
    }

    /**
     * Fills the %usuario and %mensaje placeholders in the template string and offers the result to
     * any app that accepts plain text. String.replace swaps every copy of a placeholder, so a
     * template that uses %mensaje twice gets the message twice.
     */
    public static void shareMessage(String nombreAmigo, String unMensaje, Context context) {


        String titulo = context.getResources().getString(R.string.esta_aplicacion_ha_detectado);
        titulo = titulo.replace("%usuario", nombreAmigo);
        titulo = titulo.replace("%mensaje", unMensaje);


        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, titulo);
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.compartir_con)));


    }

    /**
     * Returns true when any entry in the colon-separated list of flattened component names belongs
     * to this app's package. A null or empty setting returns false, and entries that cannot be
     * unflattened are skipped. For example, "a/.X:com.app/.Y" gives true only when the package
     * name is com.app.
     */
    private boolean hasNotificationAccess() {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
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
     * Yes opens the system notification listener settings. No has an empty handler, so the dialog
     * just closes.
     */
    private AlertDialog buildPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.notification_listener_service);
        builder.setMessage(R.string.notification_listener_service_explanation);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        return (builder.create());
    }

    /**
     * Only MensajeAdapter.MensajeViewHolder rows are handled; a swipe on any other holder does
     * nothing. The index comes from getAdapterPosition, not from pos. The message is read before
     * it is removed from the list so the same object can then be deleted from the database.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos) {

        if (viewHolder instanceof MensajeAdapter.MensajeViewHolder) {
            final int deletedIndex = viewHolder.getAdapterPosition();
            final ChatMessage deletedItem = messages.get(deletedIndex);
            messages.remove(deletedIndex);
            adapter.notifyDataSetChanged();

            ChatDatabase mDatabase = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", context);

            mDatabase.delete(deletedItem);

            // The snackbar only reports that the item was deleted; there is no undo.
            Snackbar.make(rootView.findViewById(R.id.coordinatorlayout), getActivity().getString(R.string.elemento_borrado), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Each call prepends its message, hides the empty view and redraws the whole list. This
     * happens inside the runnable given to gw.a.
     */
    void addMessage(final ChatMessage message) {

        gw.a(new Runnable() {
            @Override
            public void run() {
                ((RelativeLayout) rootView.findViewById(R.id.estaVacio)).setVisibility(View.GONE);

                messages.add(0, message);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows mensaje as a long toast.
     */
    void showToast(String titulo, String mensaje) {
        Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
    }

    /**
     * Each call builds a new layout manager and adapter over the same messages list before the
     * rows are reloaded.
     */
    void loadMessages() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new NonScrollingLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MensajeAdapter(messages, context);

        recyclerView.setAdapter(adapter);


        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        // A new view gets its tap and swipe handlers on its first load only, not on each refresh.
        if (!loaded) {
            loaded = true;
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ChatMessage message = messages.get(position);
                    showMessage(message);
                }
            }));

            // Swipe-to-delete with no drag directions, to the right only.
            SwipeCallback swipeCallback = new SwipeCallback(0, ItemTouchHelper.RIGHT, this);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }


        // The database is read on a new thread. Every change to views or to messages is wrapped in
        // a runnable for gw.a.
        new Thread(new Runnable() {
            @Override
            public void run() {

                ChatDatabase mDatabase = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", context);

                // All rows are fetched before the list is cleared, so clearing and refilling
                // follow each other.
                final ArrayList<ChatMessage> rows = mDatabase.getAll();
                gw.a(new Runnable() {
                    @Override
                    public void run() {
                        // The recycled view pool is emptied together with the list, so that no
                        // holder bound to an old row is reused.
                        recyclerView.getRecycledViewPool().clear();
                        messages.clear();
                    }
                });

                if (adapter != null) {

                    gw.a(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                // Since addMessage inserts at index 0, the rows end up in reverse order: rows [r0,
                // r1, r2] show as r2, r1, r0.
                for (int i = 0; i < rows.size(); i++) {

                    ChatMessage message = rows.get(i);
                    addMessage(message);
                }

                // Turns off the refresh spinner whether the load came from a pull or from
                // onCreateView. Any exception here is ignored.
                gw.a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }).start();


        // Every load closes the detail panel, so a refresh also dismisses an open message.
        LinearLayout framePadre = (LinearLayout) rootView.findViewById(R.id.general);
        hide(framePadre);


    }

    /**
     * Runs before any new media is shown. It calls into each player that exists, cancels a pending
     * thumbnail, then finds the three player layouts again and hides them. playImage, playAudio
     * and playVideo rely on the layout fields that are set here.
     */
    void hidePlayers() {
        if (player != null) {
            player.a(false);

        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();

        }
        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (thumbnailTask != null) {
            thumbnailTask.cancel(true);
        }


        audioLayout = (RelativeLayout) rootView.findViewById(R.id.play_audio);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.play_video);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.play_imagen);
        audioLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
    }

    public void show(View vista) {
        vista.setVisibility(View.VISIBLE);
    }

    /**
     * Stored paths are relative and are appended to the external storage root. The folder test
     * checks images before video, and any other path is treated as audio. A file of length 0,
     * which is also what File.length returns for a missing file, gives a toast instead of a
     * player. Without storage permission no player and no toast appear, but the text is still
     * shown.
     */
    void showMessage(final ChatMessage message) {



        // The ad check runs before the panel is filled, on every open.
        adCounter++;

        if (adCounter > 6) {
            if (((FragmentoPrincipal) context).showInterstitial()) {
                adCounter = 0;
            }
        }

        final LinearLayout framePadre = (LinearLayout) rootView.findViewById(R.id.general);
        framePadre.setVisibility(View.VISIBLE);
        show(framePadre);
        final TextView tvTitulo = (TextView) rootView.findViewById(R.id.ttitulo);
        TextView tvMensaje = (TextView) rootView.findViewById(R.id.tmensaje);
        // Clears whatever the previous message showed before the attachment checks below.
        hidePlayers();

        if (message.getInterprete() != null) {
            if (message.getInterprete().length() > 0) {

                if (NotificationListenerWhite.hasStoragePermissions(context)) {

                    File file = new File(Environment.getExternalStorageDirectory().toString() + message.getInterprete());
                    if (file.length() > 0) {

                        if (message.getInterprete().contains(NotificationListenerWhite.removedImagesDir)){
                            playImage(message);
                        } else if (message.getInterprete().contains(NotificationListenerWhite.removedVideoDir)){
                            playVideo(message);
                        } else {
                            playAudio(message);
                        }

                    } else {

                        Toast.makeText(context, context.getResources().getString(R.string.archivo_mal_descargado), Toast.LENGTH_LONG).show();
                    }

                }


            }
        }

        // The title and text are set whether or not an attachment was found.
        tvTitulo.setText(message.getUsuario());
        tvMensaje.setText(message.getMensaje());
        // The share button gets a new listener for each message shown, so it always shares the
        // message currently in the panel.
        ImageView imagen = (ImageView) rootView.findViewById(R.id.tshare);
        // Shares the attached file when a path is present, otherwise the text.
        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getInterprete() != null && message.getInterprete().length() > 0) {
                    shareFile(message.getInterprete());
                } else {
                    shareMessage(message.getUsuario(), message.getMensaje(), context);
                }
            }
        });
    }

    /**
     * Builds a content Uri through FileProvider with the authority "<package>.provider". If that
     * throws, uri stays null and the chooser still opens. The read-grant flag lets the chosen app
     * open the file.
     */
    void shareFile(String adjunto) {
        String path = Environment.getExternalStorageDirectory().toString() + adjunto;
        Uri uri = null;
        try {
            final String AUTHORITY = context.getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        } catch (Exception e) {

        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.compartir_archivo)));
    }


    public void hide(View vista) {
        vista.setVisibility(View.GONE);
    }

    /**
     * Tapping the preview opens the full file through FileListFragment.openFile. The preview
     * itself is decoded in the background by ThumbnailTask to fit within 200x200.
     */
    void playImage(final ChatMessage message) {
        hidePlayers();
        imageLayout.setVisibility(View.VISIBLE);
        final ImageView image = (ImageView) rootView.findViewById(R.id.playImagen);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileListFragment.openFile(Environment.getExternalStorageDirectory().toString() + message.getInterprete(), context);
            }
        });

        thumbnailTask = new ThumbnailTask(image, context);
        // The Uri is parsed from a plain path string, which ThumbnailTask reads back with getPath.
        thumbnailTask.execute(new Uri[]{Uri.parse(new File(Environment.getExternalStorageDirectory().toString() + message.getInterprete()).toString())});
    }

    /**
     * A tap while stopped prepares the player with the file and starts it; a tap while playing only
     * pauses it. The play state is reset each time a message is shown.
     */
    void playAudio(final ChatMessage message) {
        hidePlayers();
        audioLayout.setVisibility(View.VISIBLE);
        audioButton = (ImageView) rootView.findViewById(R.id.playAudio);
        audioButton.setImageResource(R.drawable.ic_play);
        audioPlaying = false;

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!audioPlaying) {
                    audioPlaying = true;
                    audioButton.setImageResource(R.drawable.ic_stop);


                    // A start tap builds new factories and a new media source for this message's
                    // absolute path.
                    bandwidthMeter = new com.google.android.exoplayer2.j.j();
                    extractorsFactory = new c_2();
                    trackSelectionFactory = new com.google.android.exoplayer2.i.a.a_2(bandwidthMeter);
                    trackSelector = new com.google.android.exoplayer2.i.c(trackSelectionFactory);
                    transferListener = new com.google.android.exoplayer2.j.j();
                    dataSourceFactory = new com.google.android.exoplayer2.j.l(context, v.a(context, "WhatsRemoved"), transferListener);
                    mediaSource = new com.google.android.exoplayer2.g.c(Uri.parse(Environment.getExternalStorageDirectory().toString() + message.getInterprete()), dataSourceFactory, extractorsFactory, null, null);
                    // One player serves every audio message; it is prepared again with each file.
                    if (player == null) {
                        player = g_2.a(context, trackSelector);
                        player.a(playerListener);
                    }
                    player.a(mediaSource);
                    player.a(true);


                } else {
                    // The stop branch resets the icon and flag itself. The listener only sets them
                    // again on the ready and ended states.
                    player.a(false);
                    audioButton.setImageResource(R.drawable.ic_play);
                    audioPlaying = false;
                }


            }
        });
    }

    /**
     * Tapping the video surface hands the file to FileListFragment.openFile. The button toggles
     * inline playback, and the completion listener resets the button after the video ends.
     */
    void playVideo(final ChatMessage message) {
        hidePlayers();
        videoLayout.setVisibility(View.VISIBLE);
        final ImageView playVideoButton = (ImageView) rootView.findViewById(R.id.playVideo);
        playVideoButton.setImageResource(R.drawable.ic_play);
        videoPlaying = false;

        videoView = (VideoView) rootView.findViewById(R.id.videoView);

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FileListFragment.openFile(Environment.getExternalStorageDirectory().toString() + message.getInterprete(), context);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoPlaying = false;
                playVideoButton.setImageResource(R.drawable.ic_play);
            }
        });


        playVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoPlaying) {
                    playVideoButton.setImageResource(R.drawable.ic_stop);
                    videoPlaying = true;
                    // The path is set again on every start, so play after stop starts from the
                    // beginning.
                    videoView.setVideoPath(Environment.getExternalStorageDirectory().toString() + message.getInterprete());
                    videoView.start();
                } else {
                    playVideoButton.setImageResource(R.drawable.ic_play);
                    videoPlaying = false;
                    if (videoView != null) {
                        // videoView is re-checked because hidePlayers and this branch both stop
                        // it.
                        videoView.stopPlayback();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both receivers are always tried. Any exception, such as for a receiver that was never
        // registered, is ignored so that super.onDestroy still runs.
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{messageReceiver, backReceiver}) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    /**
     * Reads and trims the "DATO" string extra of each broadcast with the
     * color.dev.com.magenta.broadcast action.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("DATO").trim();

        }
    }

    /**
     * Closes the detail panel on the color.dev.com.magenta.lista.atras broadcast, in the same way
     * as the end of loadMessages.
     */
    private class BackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LinearLayout framePadre = (LinearLayout) rootView.findViewById(R.id.general);
            hide(framePadre);
        }
    }


    /**
     * Returns false from canScrollVertically() so the list does not scroll on its own; the swipe
     * refresh layout handles the gesture.
     */
    private static class NonScrollingLayoutManager extends LinearLayoutManager {
        public NonScrollingLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

}
