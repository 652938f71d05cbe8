/*
 * Caches home advertisement rows in a local table. create maps each field to its column and
 * inserts the row. getList reads rows back through select and cursorToData, and deleteAll clears
 * the table. The fields are copied one to one in both directions, so a column added to HomeAdField
 * needs a line in both create and cursorToData.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.HomeAdField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class HomeAdData {

    public static final Table table = new Table("homeaddata", HomeAdField.values(), HomeAdField.lastmodifytime);

    public int jump_id;
    public String jump_name;
    /**
     * dk is the sort key: reads order rows by it, highest first.
     */
    public long dk;
    public int id;
    public int merchant_id;
    public String image_url; // 图片地址
    public int jump_type; // 跳转类型
    public String jump_url; // h5跳转链接

    public static void create(HomeAdData data, DBHelper mDbHelper) {
        ContentValues cv = new ContentValues();
        cv.put(HomeAdField.dk.name(), data.dk);
        cv.put(HomeAdField.id.name(), data.id);
        cv.put(HomeAdField.image_url.name(), data.image_url);
        cv.put(HomeAdField.jump_url.name(), data.jump_url);
        cv.put(HomeAdField.jump_type.name(), data.jump_type);
        cv.put(HomeAdField.jump_name.name(), data.jump_name);
        cv.put(HomeAdField.jump_id.name(), data.jump_id);
        cv.put(HomeAdField.merchant_id.name(), data.merchant_id);
        table.create(cv, mDbHelper);
    }

    public static List<HomeAdData> getList(DBHelper mDbHelper) {
        // Null where and args apply no filter, so only the ordering and the row cap inside select
        // limit the result.
        return select(null, null, mDbHelper);
    }

    public static void deleteAll(DBHelper mDbHelper) {
        table.deleteAll(mDbHelper);
    }

    private static List<HomeAdData> select(String where, String[] args, DBHelper dbHelper) {
        List<HomeAdData> homeList;
        Cursor c = null;
        try {
            // The order string sorts by dk descending and keeps at most five rows. For example,
            // with stored dk values 9, 7, 4, 3, 2 and 1, the list holds 9 through 2 and the row
            // with dk 1 is left out.
            c = table.query(where, args, HomeAdField.dk.name()+" DESC LIMIT 5", dbHelper);
            c.moveToFirst();
            homeList = new ArrayList<HomeAdData>();
            while (!c.isAfterLast()) {
                homeList.add(cursorToData(c));
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return homeList;
    }

    /**
     * Each column is read at the position given by its field's index(), so those positions must
     * match the column order the query returns.
     */
    private static HomeAdData cursorToData(Cursor c) {
        HomeAdData data = new HomeAdData();
        data.dk = c.getLong(HomeAdField.dk.index());
        data.id = c.getInt(HomeAdField.id.index());
        data.image_url = c.getString(HomeAdField.image_url.index());
        data.jump_type = c.getInt(HomeAdField.jump_type.index());
        data.jump_url = c.getString(HomeAdField.jump_url.index());
        data.jump_name = c.getString(HomeAdField.jump_name.index());
        data.jump_id = c.getInt(HomeAdField.jump_id.index());
        data.merchant_id = c.getInt(HomeAdField.merchant_id.index());
        return data;
    }
}
