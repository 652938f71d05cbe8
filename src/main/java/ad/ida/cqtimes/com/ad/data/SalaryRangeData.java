/*
 * Stores and reloads id/value pairs in the salaryrangedata table. create inserts one pair,
 * deleteAll empties the table, and all returns every row in the order the query yields, since it
 * passes no sort. Reading goes through select, which turns each cursor row into an object with
 * cursorToData.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.SalaryRangeField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class SalaryRangeData {
    public final static Table table = new Table("salaryrangedata", SalaryRangeField.values(), SalaryRangeField.lastmo);

    public String id;
    public String value;


    public static void deleteAll(DBHelper dbHelper) {
        table.deleteAll(dbHelper);
    }

    public static void create(SalaryRangeData data, DBHelper dbHelper) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(SalaryRangeField.id.name(), data.id);
        contentValues.put(SalaryRangeField.value.name(), data.value);
        table.create(contentValues, dbHelper);
    }

    public static List<SalaryRangeData> all(DBHelper dbHelper) {
        return select(null, null, dbHelper);
    }

    /**
     * The list is built before the query runs, so a query with no rows returns an empty list. The
     * cursor is closed in finally whether or not reading succeeds.
     */
    private static List<SalaryRangeData> select(String where, String[] args, DBHelper dbHelper) {
        Cursor c = null;
        try {
            List<SalaryRangeData> list = new ArrayList<>();
            c = table.query(where, args, "", dbHelper);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SalaryRangeData data = cursorToData(c);
                list.add(data);
                c.moveToNext();
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Columns are read at SalaryRangeField ordinals, so id must be column 0 and value column 1.
     */
    private static SalaryRangeData cursorToData(Cursor c) {
        SalaryRangeData data = new SalaryRangeData();
        data.id = c.getString(SalaryRangeField.id.index());
        data.value = c.getString(SalaryRangeField.value.index());
        return data;
    }

}
