/*
 * Stores cities in the city table and loads them back by id, name or pid, or all at once, each
 * lookup going through select and cursorToData. Only id, name, pid and fl are persisted. type,
 * isClick and isShowLeftIcon live in memory only, so every loaded City starts as ITEM, clickable
 * and with no left icon.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.CityField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class City {

    public static final Table table = new Table("city", CityField.values(), CityField.lastmo);

    /**
     * SECTION and ITEM are the two values given to type; a new City has type 0, which is ITEM.
     */
    public static final int SECTION = 1;

    public static final int ITEM = 0;

    public String id;
    public String name;
    public String pid;
    public String fl;


    public int type;

    public boolean isClick = true;

    public boolean isShowLeftIcon = false;


    public static void create(City city, DBHelper db) {
        ContentValues cv = new ContentValues();
        cv.put(CityField.id.name(), city.id);
        cv.put(CityField.name.name(), city.name);
        cv.put(CityField.pid.name(), city.pid);
        cv.put(CityField.fl.name(), city.fl);
        table.create(cv, db);
    }

    /**
     * Each lookup binds its value to the ? placeholder rather than building it into the SQL. It
     * returns a list that is empty when nothing matches and may hold several rows.
     */
    public static List<City> getCityByCid(String cid, DBHelper db) {
        String where = CityField.id.name() + " = ? ";
        String[] args = new String[]{cid};
        return select(where, args, db);
    }

    public static List<City> getCityByName(String name, DBHelper db) {
        String where = CityField.name.name() + " = ? ";
        String[] args = new String[]{name};
        return select(where, args, db);
    }

    public static List<City> all(DBHelper db) {
        return select(null, null, db);
    }

    public static List<City> getCityByPid(String pid, DBHelper db) {
        String where = CityField.pid.name() + " = ? ";
        String[] args = new String[]{pid};
        return select(where, args, db);
    }

    /**
     * The cursor is closed in finally; no ordering is requested.
     */
    private static List<City> select(String where, String[] args, DBHelper db) {
        Cursor c = null;
        try {
            c = table.query(where, args, "", db);
            c.moveToFirst();
            List<City> cList = new ArrayList<>();
            while (!c.isAfterLast()) {
                cList.add(cursorToData(c));
                c.moveToNext();
            }
            return cList;
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }

    private static City cursorToData(Cursor c) {
        City city = new City();
        city.id = c.getString(CityField.id.index());
        city.name = c.getString(CityField.name.index());
        city.pid = c.getString(CityField.pid.index());
        city.fl = c.getString(CityField.fl.index());
        return city;
    }
}
