/*
 * Keeps one user record (uid, name, face, token) in the uinfo table. create replaces any existing
 * row and clear removes it. getUserInfo reads all rows through select and cursorToData and returns
 * the first one, or null. lastmodify is the column passed to the Table as its third argument, and
 * create does not write it from the object.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.UserInfoField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {
    public final static Table table = new Table("uinfo", UserInfoField.values(), UserInfoField.lastmodify);
    public int uid;
    public String name;
    public String face;
    public String token;
    public int lastmodify;

    public static void create(UserInfo u, DBHelper dbHelper) {

        // Clearing before the insert leaves one row, so the first row getUserInfo returns is the
        // one most recently created here.
        table.deleteAll(dbHelper);

        ContentValues contentValues = new ContentValues();
        contentValues.put(UserInfoField.face.name(), u.face);
        contentValues.put(UserInfoField.name.name(), u.name);
        contentValues.put(UserInfoField.token.name(), u.token);
        contentValues.put(UserInfoField.uid.name(), u.uid);
        table.create(contentValues, dbHelper);
    }

    public static void clear(DBHelper dbHelper) {
        table.deleteAll(dbHelper);
    }

    /**
     * An empty table gives null, so callers must check the result before using it.
     */
    public static UserInfo getUserInfo(DBHelper dbHelper) {
        List<UserInfo> list = select(null, null, dbHelper);
        if (list.size() > 0)
            return list.get(0);
        return null;
    }


    private static List<UserInfo> select(String where, String[] args, DBHelper dbHelper) {
        Cursor c = null;
        try {
            List<UserInfo> userInfoList = new ArrayList<UserInfo>();
            c = table.query(where, args, "", dbHelper);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                UserInfo userInfo = cursorToData(c);
                userInfoList.add(userInfo);
                c.moveToNext();
            }
            return userInfoList;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * uid and lastmodify are read as ints and the rest as strings, each at its UserInfoField
     * ordinal, so the enum order must match the column order.
     */
    private static UserInfo cursorToData(Cursor c) {
        UserInfo userInfo = new UserInfo();
        userInfo.face = c.getString(UserInfoField.face.index());
        userInfo.lastmodify = c.getInt(UserInfoField.lastmodify.index());
        userInfo.name = c.getString(UserInfoField.name.index());
        userInfo.token = c.getString(UserInfoField.token.index());
        userInfo.uid = c.getInt(UserInfoField.uid.index());

        return userInfo;
    }
}
