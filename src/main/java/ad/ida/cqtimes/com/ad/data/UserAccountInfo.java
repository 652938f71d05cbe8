/*
 * Keeps a phone and password pair in the uuuserasd table. create clears the table before
 * inserting, so getAccount reads every row and returns the first one, or null when none is stored.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.AccField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class UserAccountInfo {
    public final static Table table = new Table("uuuserasd", AccField.values(), AccField.lastmo);
    public String phone;
    public String pwd;

    public static void create(UserAccountInfo u, DBHelper dbHelper) {
        // Deleting first keeps the table to one row when inserts go through create; without it
        // getAccount could return an older pair.
        deleteAll(dbHelper);
        ContentValues contentValues = new ContentValues();
        contentValues.put(AccField.phone.name(), u.phone);
        contentValues.put(AccField.password.name(), u.pwd);
        table.create(contentValues, dbHelper);
    }

    /**
     * Returns null rather than throwing when the table is empty.
     */
    public static UserAccountInfo getAccount(DBHelper dbHelper) {
        List<UserAccountInfo> list = select(null, null, dbHelper);
        if (list.size() != 0)
            return list.get(0);
        return null;
    }


    private static List<UserAccountInfo> select(String where, String[] args, DBHelper dbHelper) {
        Cursor c = null;
        try {
            c = table.query(where, args, "", dbHelper);
            List<UserAccountInfo> list = new ArrayList<>();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                UserAccountInfo u = cursorToData(c);
                list.add(u);
                c.moveToNext();
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Reads phone at column 0 and password at column 1, following AccField's declaration order.
     */
    private static UserAccountInfo cursorToData(Cursor c) {
        UserAccountInfo u = new UserAccountInfo();
        u.phone = c.getString(AccField.phone.index());
        u.pwd = c.getString(AccField.password.index());
        return u;

    }

    public static void deleteAll(DBHelper dbHelper) {
        table.deleteAll(dbHelper);
    }
}
