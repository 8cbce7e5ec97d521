/*
 * Opens the older SQLite database named by the caller, whose single table mens holds id, mensaje
 * and hora_borrado. getAll maps each row to a DeletedMessage, reading mensaje as the sender and
 * hora_borrado as the timestamp, and clear empties the table. MessageMigrator uses both to move
 * these rows into ChatDatabase.
 */
package color.dev.com.magenta;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DeletedMessagesDatabase extends SQLiteOpenHelper
{
    private String tableName;

    public DeletedMessagesDatabase(String group_name, Context context)
    {
        super(context,group_name,null,1);
        // Set after super but still in time for onCreate, because SQLiteOpenHelper creates the
        // table on the first getWritableDatabase or getReadableDatabase call, not in the
        // constructor.
        tableName = "mens";
    }

    /**
     * A non-numeric hora_borrado makes setTimestamp throw, and the exception leaves this method
     * after the cursor is closed.
     */
    public ArrayList<DeletedMessage> getAll()
    {
        ArrayList<DeletedMessage> lista_mensajes = new ArrayList<DeletedMessage>();
        String selectQuery = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    DeletedMessage item = new DeletedMessage();
                    item.setId(Integer.parseInt(cursor.getString(0)));
                    item.setSender(cursor.getString(1));
                    item.setTimestamp(cursor.getString(2));
                    lista_mensajes.add(item);
                }
                while (cursor .moveToNext());
            }
        }
        finally
        {
            cursor.close();
        }
        return lista_mensajes;
    }

    public void clear()
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(tableName,null,null);
            db.close();
        }
        catch(Exception ignored){}
        return;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String table_mensajes = "CREATE TABLE "+ tableName +"(id INTEGER PRIMARY KEY,mensaje TEXT,hora_borrado TEXT)";
        db.execSQL(table_mensajes);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

}
