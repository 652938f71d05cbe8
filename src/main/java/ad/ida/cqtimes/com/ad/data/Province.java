/*
 * Maps province rows between a Table and Province objects: create copies a Province's id, name and
 * fl into ContentValues for table.create, and getAll reads every row back through select and
 * cursorToData. All methods are static and share the one table instance, and the object's fields
 * are plain public strings.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.ProvinceField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class Province {
    public static final Table table = new Table("province", ProvinceField.values(), ProvinceField.lastmo);

    public String id;
    public String name;
    public String fl;

    public static void create(Province p, DBHelper dbHelper) {
        ContentValues cv = new ContentValues();
        cv.put(ProvinceField.id.name(), p.id);
        cv.put(ProvinceField.name.name(), p.name);
        cv.put(ProvinceField.fl.name(), p.fl);
        table.create(cv, dbHelper);
    }


    public static List<Province> getAll(DBHelper dbHelper) {
        return select(null, null, dbHelper);
    }

    /**
     * Walks the cursor from the first row until it is past the last, so an empty result gives an
     * empty list. The finally block closes the cursor even when converting a row throws.
     */
    private static List<Province> select(String where, String[] args, DBHelper dbHelper) {
        Cursor c = null;
        try {
            c = table.query(where, args, "", dbHelper);
            c.moveToFirst();
            List<Province> pList = new ArrayList<>();
            while (!c.isAfterLast()) {
                Province province = cursorToData(c);
                pList.add(province);
                c.moveToNext();
            }
            return pList;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Reads columns by enum ordinal, so the cursor's column order must match ProvinceField's
     * declaration order.
     */
    private static Province cursorToData(Cursor c) {
        Province p = new Province();
        p.fl = c.getString(ProvinceField.fl.index());
        p.id = c.getString(ProvinceField.id.index());
        p.name = c.getString(ProvinceField.name.index());
        return p;
    }


}
