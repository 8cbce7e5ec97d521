package color.dev.com.magenta;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A page that lists the files of two folders under external storage, newest first; a tap opens the
 * file in a viewer.
 */
public abstract class FileListFragment extends android.app.Fragment {

    /**
     * Both folders are joined to the storage root and to file names with no separator added, so
     * each must start and end with one.
     */
    abstract String getFolderPath();

    abstract String getFolderSuffix();

    abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getContext();
        View rootView = inflater.inflate(R.layout.lista_archivos, container, false);
        ((TextView) rootView.findViewById(R.id.titulo)).setText(getTitle());

        // One ChatMessage per file: the name as the author, the path under external storage as
        // text and attachment, the modification time as the time.
        final ArrayList<ChatMessage> files = new ArrayList<ChatMessage>();
        for (String folder : new String[]{getFolderPath(), getFolderSuffix()}) {
            File[] list = new File(Environment.getExternalStorageDirectory() + folder).listFiles();
            // listFiles gives null for a folder that is missing or unreadable, and that folder is
            // skipped.
            if (list != null) {
                for (File file : list) {
                    // Subfolders and the .nomedia marker file are left out.
                    if (file.isFile() && !file.getName().equals(".nomedia")) {
                        files.add(new ChatMessage(folder + file.getName(), file.getName(), folder + file.getName(), "", "" + file.lastModified(), 0));
                    }
                }
            }
        }
        // Sorted descending by time, so row 0 is the newest file. Long.compare cannot overflow the
        // way subtracting two times can.
        Collections.sort(files, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage a, ChatMessage b) {
                return Long.compare(b.horaMillis, a.horaMillis);
            }
        });

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.lista);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new MensajeAdapter(files, context));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list is final and never changes, so a position always indexes the row that
                // was tapped.
                openFile(Environment.getExternalStorageDirectory() + files.get(position).getInterprete(), context);
            }
        }));
        return rootView;
    }

    /**
     * Opens the file in a viewer through the app's FileProvider; nothing happens when no viewer is
     * installed.
     */
    static void openFile(String path, Context context) {
        File file = new File(path);
        // The authority must equal the declared provider's, which is the package name plus
        // ".provider". getUriForFile throws for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Without this flag the viewer cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The flag is needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
