/*
 * Stores chat messages in one SQLite table, lista_now_playing, in a database file whose name comes
 * from the constructor arguments. Callers read every row with getAll, find a row id by usuario,
 * and insert, update, count or delete rows. onCreate builds the table on first open, and onUpgrade
 * drops and rebuilds it, so a version change discards stored rows.
 */
package color.dev.com.magenta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ChatDatabase extends SQLiteOpenHelper
{

	/**
	 * With encoded set, the file name is the hex form from encodeTableName, prefixed with CHAT_
	 * when chat is also set; otherwise name is used unchanged.
	 */
	public ChatDatabase(boolean encoded, boolean chat, String name, Context context)
	{
		super(context,(encoded?((chat?"CHAT_":"")+encodeTableName(name)):name),null,1);
	}

	/**
	 * Writes each character as x followed by its UTF-16 code in lowercase hex, so ab becomes
	 * x61x62.
	 */
	public static String encodeTableName(String name)
	{
		String encoded = "";
		for (int i=0; i<name.length();i++)
		{
			encoded += "x"+Integer.toHexString(name.charAt(i));
		}
		return encoded;
	}

	/**
	 * Reads columns by index in the order of the CREATE TABLE in onCreate. Any exception, such as
	 * a hora that ChatMessage.setHora cannot parse, ends the loop and returns the rows read so
	 * far.
	 */
	public ArrayList<ChatMessage> getAll()
	{
		ArrayList<ChatMessage> items = new ArrayList<ChatMessage>();
		Cursor cursor = null;

		try
		{
			String selectQuery = "SELECT  * FROM lista_now_playing";
			SQLiteDatabase db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst())
			{
				do
				{
					ChatMessage item = new ChatMessage();
					item.setId(Integer.parseInt(cursor.getString(0)));
					item.setUsuario(cursor.getString(1));
					item.setMensaje(cursor.getString(2));
					item.setInterprete(cursor.getString(3));
					item.setInfo(cursor.getString(4));
					item.setHora(cursor.getString(5));
					item.setEstado(cursor.getInt(6));
					items.add(item);
				}
				while (cursor.moveToNext());
			}

        }
        catch (Exception e){}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return items;
	}

	public void deleteById(int id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("lista_now_playing","id = ?" ,new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * id is left out, so SQLite assigns the next INTEGER PRIMARY KEY and the id on item is
	 * ignored.
	 */
	void insert(ChatMessage item)
	{	
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("usuario",item.getUsuario());
		values.put("mensaje",item.getMensaje());
		values.put("interprete",item.getInterprete());
		values.put("info",item.getInfo());
		values.put("hora",item.getHora());
		values.put("estado",item.getEstado());

		db.insert("lista_now_playing", null, values);
		db.close();
	}

	public int count()
	{
		String countQuery = "SELECT  * FROM lista_now_playing";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int cont = cursor.getCount();
		cursor.close();
		return cont;
	}

	/**
	 * Overwrites every data column of the row with item's id and returns the number of rows
	 * changed, which is 0 when no row has that id.
	 */
	public int update(ChatMessage item)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("usuario",item.getUsuario());
		values.put("mensaje",item.getMensaje());
		values.put("interprete",item.getInterprete());
		values.put("info",item.getInfo());
		values.put("hora",item.getHora());
		values.put("estado",item.getEstado());

		return db.update("lista_now_playing", values, "id = ?",new String[] { String.valueOf(item.getId()) });
	}
	
	/**
	 * Returns the id of the first matching row, or -1 when none matches or the id does not parse.
	 * A null usuario is searched for as the text null.
	 */
	public int findIdByUsuario(String usuario)
    {
        String selectQuery = "SELECT * FROM lista_now_playing WHERE usuario= ?";
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(usuario) });
        try {
			if (cursor.moveToFirst())
				return Integer.parseInt(cursor.getString(0));
        } catch (Exception e) {
        } finally {
			cursor.close();
        }
        return -1;
    }

	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("lista_now_playing", null, null);
		db.close();
	}

	public void delete(ChatMessage item)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("lista_now_playing","id = ?" ,new String[] { String.valueOf(item.getId()) });
		db.close();
	}

	/**
	 * getAll and findIdByUsuario read by column index, so a new column must go after estado or
	 * those indexes must change.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE lista_now_playing(id INTEGER PRIMARY KEY,usuario TEXT,mensaje TEXT,interprete TEXT,info TEXT,hora TEXT,estado INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS lista_now_playing");
		onCreate(db);
	}

}
