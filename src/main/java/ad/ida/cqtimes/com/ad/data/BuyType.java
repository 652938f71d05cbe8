/*
 * Keeps buy types, each an id and a title, in the BuyType table. create inserts one row and
 * deleteAll clears the table. all returns every row through select, which turns each cursor row
 * into an object with cursorToData and closes the cursor in finally.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.BuyTypeField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class BuyType {

    public static final Table table = new Table("BuyType", BuyTypeField.values(), BuyTypeField.lastmo);

    public String id;
    public String title;

    public static void create(BuyType buyType, DBHelper db) {
        ContentValues cv = new ContentValues();
        cv.put(BuyTypeField.id.name(), buyType.id);
        cv.put(BuyTypeField.title.name(), buyType.title);
        table.create(cv, db);
    }

    public static List<BuyType> all(DBHelper db) {
        return select(null, null, db);
    }

    /**
     * No ordering is passed, so rows come in the order the query returns them. An empty table
     * gives an empty list, never null.
     */
    private static List<BuyType> select(String where, String[] args, DBHelper db) {
        Cursor c = null;
        try {
            c = table.query(where, args, "", db);
            c.moveToFirst();
            List<BuyType> list = new ArrayList<BuyType>();
            while (!c.isAfterLast()) {
                list.add(cursorToData(c));
                c.moveToNext();
            }
            return list;
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }

    public static void deleteAll(DBHelper db) {
        table.deleteAll(db);
    }

    private static BuyType cursorToData(Cursor c) {
        BuyType b = new BuyType();
        b.id = c.getString(BuyTypeField.id.index());
        b.title = c.getString(BuyTypeField.title.index());
        return b;
    }

}
