/*
 * Keeps messages in the systemmessage table and builds them from JSON. jsonToData turns one JSON
 * object into a SystemMessage, create writes its eight fields to a row, getAll reads every row
 * back sorted by dk descending, and deleteAll empties the table. The Java field type is stored in
 * the column named atype, so both create and cursorToData map between those two names.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.MessageField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessage {
    public final static Table table = new Table("systemmessage", MessageField.values(), MessageField.lastmo);
    public int id;
    public String type;
    public String sendtime;
    public String txt;
    public int unread;
    public int dk;
    public String url;
    public String title;

    public static void create(SystemMessage m, DBHelper dbHelper) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MessageField.id.name(), m.id);
        contentValues.put(MessageField.atype.name(), m.type);
        contentValues.put(MessageField.sendtime.name(), m.sendtime);
        contentValues.put(MessageField.txt.name(), m.txt);
        contentValues.put(MessageField.unread.name(), m.unread);
        contentValues.put(MessageField.dk.name(), m.dk);
        contentValues.put(MessageField.url.name(), m.url);
        contentValues.put(MessageField.title.name(), m.title);
        table.create(contentValues, dbHelper);
    }

    public static void deleteAll(DBHelper dbHelper) {
        table.deleteAll(dbHelper);
    }

    /**
     * The opt methods return 0 or an empty string for missing keys, so absent JSON values become 0
     * or "" rather than null. For example, {"id":5} gives id 5, unread 0 and title "".
     */
    public static SystemMessage jsonToData(JSONObject jsonObject) throws JSONException {
        SystemMessage sm = new SystemMessage();
        sm.id = jsonObject.optInt("id");
        sm.type = jsonObject.optString("type");
        sm.sendtime = jsonObject.optString("sendtime");
        sm.txt = jsonObject.optString("txt");
        sm.unread = jsonObject.optInt("unread");
        sm.url = jsonObject.optString("url");
        sm.title = jsonObject.optString("title");
        sm.dk = jsonObject.optInt("dk");
        return sm;
    }

    public static List<SystemMessage> getAll(DBHelper dbHelper) {
        return select(null, null, dbHelper);
    }

    private static List<SystemMessage> select(String where, String[] args, DBHelper dbHelper) {
        Cursor c = null;
        try {
            List<SystemMessage> mList = new ArrayList<SystemMessage>();
            // Sorting by dk descending means a row with dk 9 comes before a row with dk 3 in the
            // returned list.
            c = table.query(where, args, MessageField.dk.name() + " DESC", dbHelper);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SystemMessage message = cursorToData(c);
                mList.add(message);
                c.moveToNext();
            }
            return mList;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Reads each column at its MessageField ordinal, so id, unread and dk come back as ints and
     * the rest as strings. Changing the enum order shifts these positions.
     */
    private static SystemMessage cursorToData(Cursor c) {
        SystemMessage m = new SystemMessage();
        m.id = c.getInt(MessageField.id.index());
        m.type = c.getString(MessageField.atype.index());
        m.sendtime = c.getString(MessageField.sendtime.index());
        m.txt = c.getString(MessageField.txt.index());
        m.unread = c.getInt(MessageField.unread.index());
        m.dk = c.getInt(MessageField.dk.index());
        m.title = c.getString(MessageField.title.index());
        m.url = c.getString(MessageField.url.index());
        return m;
    }
}
