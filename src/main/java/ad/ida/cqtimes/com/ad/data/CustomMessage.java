/*
 * Moves messages between JSON, objects and the custommessage table. jsonToData parses one message,
 * and create stores an object as a row. getAll reads every row back, highest dk first, through
 * select and cursorToData, and deleteAll clears the table. The type field is stored in the column
 * named atype.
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

public class CustomMessage {

    public static final Table table = new Table("custommessage", MessageField.values(), MessageField.lastmo);
    public int id;
    public String type;
    public String sendtime;
    public String txt;
    public String title;
    public int unread;
    public int dk;
    public String url;

    /**
     * Writes every field including title and url, which cursorToData reads back from the same
     * MessageField columns.
     */
    public static void create(CustomMessage customMessage, DBHelper db) {
        ContentValues cv = new ContentValues();
        cv.put(MessageField.id.name(), customMessage.id);
        cv.put(MessageField.atype.name(), customMessage.type);
        cv.put(MessageField.sendtime.name(), customMessage.sendtime);
        cv.put(MessageField.txt.name(), customMessage.txt);
        cv.put(MessageField.unread.name(), customMessage.unread);
        cv.put(MessageField.dk.name(), customMessage.dk);
        cv.put(MessageField.url.name(), customMessage.url);
        cv.put(MessageField.title.name(), customMessage.title);
        table.create(cv, db);
    }


    /**
     * Does not read title, so messages parsed here are stored with it null; a missing required
     * key throws JSONException. The url, which opening the message needs, is optional.
     */
    public static CustomMessage jsonToData(JSONObject object) throws JSONException {
        CustomMessage sm = new CustomMessage();
        // getInt accepts a number or a numeric string and throws JSONException otherwise.
        // optString returns an empty string when url is absent.
        sm.id = object.getInt("id");
        sm.type = object.getString("type");
        sm.sendtime = object.getString("sendtime");
        sm.txt = object.getString("txt");
        sm.unread = object.getInt("unread");
        sm.dk = object.getInt("dk");
        sm.url = object.optString("url");
        return sm;
    }

    public static void deleteAll(DBHelper db) {
        table.deleteAll(db);
    }

    public static List<CustomMessage> getAll(DBHelper db) {
        return select(null, null, db);
    }

    private static List<CustomMessage> select(String where, String[] parms, DBHelper db) {
        Cursor c = null;
        List<CustomMessage> mList;
        try {
            mList = new ArrayList<CustomMessage>();
            // Sorted by dk descending, so a larger dk comes first: dk 5 is listed before dk 3.
            c = table.query(where, parms, MessageField.dk.name() + " DESC", db);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                mList.add(cursorToData(c));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // The list is returned only after finally has closed the cursor. A failing query or read
        // propagates instead of returning a partial list.
        return mList;
    }

    /**
     * Reads title and url too, so rows written by create come back with every field.
     */
    private static CustomMessage cursorToData(Cursor c) {
        CustomMessage sm = new CustomMessage();
        sm.id = c.getInt(MessageField.id.index());
        sm.type = c.getString(MessageField.atype.index());
        sm.sendtime = c.getString(MessageField.sendtime.index());
        sm.txt = c.getString(MessageField.txt.index());
        sm.unread = c.getInt(MessageField.unread.index());
        sm.dk = c.getInt(MessageField.dk.index());
        sm.title = c.getString(MessageField.title.index());
        sm.url = c.getString(MessageField.url.index());
        return sm;
    }

}
