/*
 * Caches splash images in a local table. create inserts one image's dk, id and URL, deleteAll
 * clears the table, and getAllList returns at most three rows with the highest dk first.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.HImageField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class HomeSplashImageData {

	/**
	 * This reference is not final, so any code can replace the Table that every method here uses.
	 */
	public static Table table = new Table("hi", HImageField.values(), HImageField.lastmodify);

	public long dk;

	public int id;

	public String img_url;

    public static void create(HomeSplashImageData data, DBHelper db) {
        ContentValues cv = new ContentValues();
        cv.put(HImageField.dk.name(), data.dk);
        cv.put(HImageField.id.name(), data.id);
        cv.put(HImageField.img_url.name(), data.img_url);
        table.create(cv, db);
    }

	public static void deleteAll(DBHelper db) {
		table.deleteAll(db);
	}

	public static List<HomeSplashImageData> getAllList(DBHelper db) {
		return select(null, null, db);
	}

	private static List<HomeSplashImageData> select(String where, String[] args, DBHelper db) {
		Cursor c = null;
		List<HomeSplashImageData> dataList = null;
		try {
			dataList = new ArrayList<HomeSplashImageData>();
			// At most three rows are returned. With dk values 5, 3, 2 and 1 stored, the list holds
			// 5, 3 and 2.
			c = table.query(where, args, HImageField.dk.name()+" DESC limit 3", db);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				dataList.add(cursorToData(c));
				c.moveToNext();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return dataList;
	}

	/**
	 * Each column is read at the index() position of its field.
	 */
	private static HomeSplashImageData cursorToData(Cursor c) {
		HomeSplashImageData data = new HomeSplashImageData();
		data.dk = c.getLong(HImageField.dk.index());
		data.img_url = c.getString(HImageField.img_url.index());
		data.id = c.getInt(HImageField.id.index());
		return data;
	}
}
