/*
 * Copies rows from the older MENSAJES_BORRADOS database into the MENSAJES_BORRADOS_V2 chat
 * database once, guarded by the EXPORTADO preference. Each row becomes a ChatMessage whose text is
 * the full sender string and whose sender is getSenderName, with the same timestamp and status 2.
 */
package color.dev.com.magenta;

import android.content.Context;

import java.util.ArrayList;

public class MessageMigrator {

    public static void migrateLegacyMessages(Context context) {
        if (!Preferences.getBooleanPref("EXPORTADO", false, context))
        {
            try
            {
                DeletedMessagesDatabase legacyDatabase = new DeletedMessagesDatabase("MENSAJES_BORRADOS", context);
                ChatDatabase bdChat = new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", context);
                ArrayList<DeletedMessage> lista_mensajes = legacyDatabase.getAll();
                if (lista_mensajes.size() > 0)
                {
                    for(int i = 0; i < lista_mensajes.size(); i++)
                    {
                        bdChat.insert(new ChatMessage(lista_mensajes.get(i).getSender(),lista_mensajes.get(i).getSenderName(),"", "", lista_mensajes.get(i).getTimestamp()+"", 2));
                    }
                }
                bdChat.close();
                legacyDatabase.clear();
                legacyDatabase.close();
                // The flag is set only after copying and clearing succeed; any exception skips it,
                // so the copy is tried again on the next call.
                Preferences.putBooleanPref("EXPORTADO", true, context);
            }
            catch (Exception e){}
        }
    }

}
