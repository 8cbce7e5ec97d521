package color.dev.com.magenta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Contacts page: the rows of "CONTACTOS_V2" (contact, last message, time); a tap shows that
 * contact's saved history, and the main screen's back broadcast brings the contacts back.
 */
public class ContactsFragment extends android.app.Fragment {

    Context context;
    RecyclerView recyclerView;
    ArrayList<ChatMessage> contacts = new ArrayList<ChatMessage>();
    boolean showingHistory = false;
    BackReceiver backReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        recyclerView = (RecyclerView) inflater.inflate(R.layout.contactos, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While a history is shown, the list position no longer matches the contacts list,
                // so a tap does nothing.
                if (!showingHistory) {
                    showHistory(contacts.get(position).getUsuario());
                }
            }
        }));

        // onCreateView can run again for the same fragment. This check keeps a single
        // registration, matching the single unregister in onDestroy.
        if (backReceiver == null) {
            backReceiver = new BackReceiver();
            context.registerReceiver(backReceiver, new IntentFilter("color.dev.com.magenta.lista.atras"));
        }
        showContacts();
        return recyclerView;
    }

    void showContacts() {
        // The table is reread on every call, so the back broadcast also brings in contacts added
        // since.
        ChatDatabase db = new ChatDatabase(false, false, "CONTACTOS_V2", context);
        contacts = db.getAll();
        db.close();
        showingHistory = false;
        recyclerView.setAdapter(new MensajeAdapter(contacts, context));
    }

    void showHistory(String name) {
        // Each contact's history is stored apart from the others and is looked up by the contact's
        // name.
        ChatDatabase db = new ChatDatabase(true, true, name, context);
        ArrayList<ChatMessage> history = db.getAll();
        db.close();
        showingHistory = true;
        recyclerView.setAdapter(new MessageAdapter(history, context));
    }

    @Override
    public void onDestroy() {
        if (backReceiver != null) {
            context.unregisterReceiver(backReceiver);
        }
        super.onDestroy();
    }

    /**
     * Whatever is on screen, the back broadcast returns the list to the contacts.
     */
    private class BackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showContacts();
        }
    }
}
