/*
 * Maps ad rows between the addata table and AdData objects. create writes one object's fields as a
 * row keyed by AField column names. getAll reads every row back ordered by dk ascending, building
 * each object with cursorToData. share_url is neither written by create nor read back, so it stays
 * null on loaded ads.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.AField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class AdData {
    /**
     * Writes use AField.x.name() as the column name and cursor reads use AField.x.index() as the
     * column position.
     */
    public static final Table table = new Table("addata", AField.values(), AField.lastmodify);

    public AdData(int id, int point, String name, String img, String jump_url, long dk, String merchant_id) {
        this.id = id;
        this.point = point;
        this.name = name;
        this.img = img;
        this.jump_url = jump_url;
        this.dk = dk;
        this.merchant_id = merchant_id;
    }

    public AdData(int id, int point, String name, String img, String jump_url, long dk, String merchant_id, String share_url) {
        this.id = id;
        this.point = point;
        this.name = name;
        this.img = img;
        this.jump_url = jump_url;
        this.dk = dk;
        this.merchant_id = merchant_id;
        this.share_url = share_url;
    }

    /**
     * Uses the seven-argument constructor, so loaded ads have share_url null.
     */
    private static AdData cursorToData(Cursor c) {
        AdData adData = new AdData(c.getInt(AField.id.index()),
                c.getInt(AField.point.index()),
                c.getString(AField.name.index()),
                c.getString(AField.img.index()),
                c.getString(AField.jump_url.index()),
                c.getLong(AField.dk.index()),
                c.getString(AField.merchant_id.index()));
        return adData;
    }

    public int id;
    public int point;
    public String name;
    public String img;
    public String jump_url;
    public long dk;
    public String merchant_id;
    public String share_url;

    public static void deleteAll(DBHelper db) {
        table.deleteAll(db);
    }

    public static List<AdData> getAll(DBHelper db) {
        return select(null, null, db);
    }

    /**
     * A null where and null args select every row. The cursor is closed in finally, also when a
     * read throws.
     */
    private static List<AdData> select(String where, String[] parms, DBHelper db) {
        Cursor c = null;
        try {
            c = table.query(where, parms, AField.dk.name() + " ASC ", db);
            List<AdData> list = new ArrayList<AdData>();
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                list.add(cursorToData(c));
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Inserts one row; dk is stored as a long, the value select sorts on.
     */
    public static void create(AdData ad, DBHelper db) {
        ContentValues cv = new ContentValues();
        cv.put(AField.id.name(), ad.id);
        cv.put(AField.point.name(), ad.point);
        cv.put(AField.name.name(), ad.name);
        cv.put(AField.img.name(), ad.img);
        cv.put(AField.jump_url.name(), ad.jump_url);
        cv.put(AField.dk.name(), ad.dk);
        cv.put(AField.merchant_id.name(), ad.merchant_id);
        table.create(cv, db);
    }
}
