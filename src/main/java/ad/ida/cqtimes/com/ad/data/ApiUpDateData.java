/*
 * Stores the API host and version as a single row in the api_update_data table. create first
 * deletes all rows and then inserts the new host and version, so through create the table keeps
 * one row. getData returns that row, or null when the table is empty.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.ApiField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class ApiUpDateData {

    public static final Table table = new Table("api_update_data", ApiField.values(), ApiField.lastmodify);

    /**
     * Deleting before inserting keeps one row; without it getData would pick among several rows,
     * since select passes an empty ordering.
     */
    public static void create(ApiUpDateData data, DBHelper db) {
        dropAll(db);
        ContentValues cv = new ContentValues();
        cv.put(ApiField.api_host.name(), data.api_host);
        cv.put(ApiField.version.name(), data.version);
        table.create(cv, db);
    }

    public static ApiUpDateData getData(DBHelper db) {
        List<ApiUpDateData> dataList = select(null, null, db);
        if (dataList.size() > 0)
            return dataList.get(0);
        else
            return null;
    }

    private static List<ApiUpDateData> select(String where, String[] parms, DBHelper db) {
        Cursor c = null;
        try {
            List<ApiUpDateData> dataList = new ArrayList<ApiUpDateData>();
            // An empty order string, so rows come back in whatever order the query returns.
            c = table.query(where, parms, "", db);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                dataList.add(cursorTodata(c));
                c.moveToNext();
            }
            return dataList;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static ApiUpDateData cursorTodata(Cursor c) {
        ApiUpDateData data = new ApiUpDateData();
        data.api_host = c.getString(ApiField.api_host.index());
        data.version = c.getInt(ApiField.version.index());
        // lastmodify is read back, though create does not put it.
        data.lastmodify = c.getInt(ApiField.lastmodify.index());
        return data;
    }

    private static void dropAll(DBHelper db) {
        table.deleteAll(db);
    }

    public String api_host;
    public int version;

    public int lastmodify;


}
