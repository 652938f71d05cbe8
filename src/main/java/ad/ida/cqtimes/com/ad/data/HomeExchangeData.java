/*
 * Caches home exchange items in a local table. create copies one item's fields into column values
 * and inserts them, deleteAll empties the table, and getList returns up to six rows with the
 * highest dk first, each rebuilt by cursorToData. Every field written by create is read back, so
 * the two methods must change together.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.ExField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class HomeExchangeData {
	
	/**
	 * Unlike most tables here this reference is not final and can be reassigned.
	 */
	public static Table table = new Table("homeexchangedata",ExField.values(),ExField.lastmodify);
	
	/**
	 * dk decides the order of reads; rows with larger dk come first.
	 */
	public long dk;
	
	public int id;
	
	public String img_url; //图片链接
	public String name;//商品名称
	/**
	 * Both prices are floats and are stored and read as floats, so fractional values survive the
	 * round trip.
	 */
	public float price;//兑换价格
	public String jump_url;
	
	public float price_cash;

    public static void create(HomeExchangeData data, DBHelper db) {
        ContentValues cv = new ContentValues();
        cv.put(ExField.id.name(), data.id);
        cv.put(ExField.img_url.name(), data.img_url);
        cv.put(ExField.name.name(), data.name);
        cv.put(ExField.jump_url.name(), data.jump_url);
        cv.put(ExField.price.name(), data.price);
        cv.put(ExField.dk.name(), data.dk);
        cv.put(ExField.price_cash.name(), data.price_cash);
        table.create(cv, db);
    }
	
	public static void deleteAll(DBHelper db){
		table.deleteAll(db);
	}

    public static List<HomeExchangeData> getList(DBHelper db) {
        // No filter is applied; the cap and order come from select.
        return select(null, null, db);
    }

    private static List<HomeExchangeData> select(String where, String[] args, DBHelper db) {
        Cursor c = null;
        List<HomeExchangeData> dataList = null;
        try {
            dataList = new ArrayList<HomeExchangeData>();
            // With eight stored rows whose dk values run from 1 to 8, the list holds dk 8 down to
            // 3, and the two lowest are left out.
            c = table.query(where, args, ExField.dk.name()+" DESC LIMIT 6", db);
            // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is returned.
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
     * Columns are read by index() position, so that position must match the query's column order.
     */
    private static HomeExchangeData cursorToData(Cursor c) {
        HomeExchangeData data = new HomeExchangeData();
        data.img_url = c.getString(ExField.img_url.index());
        data.price = c.getFloat(ExField.price.index());
        data.name = c.getString(ExField.name.index());
        data.dk = c.getLong(ExField.dk.index());
        data.jump_url = c.getString(ExField.jump_url.index());
        data.id = c.getInt(ExField.id.index());
        data.price_cash = c.getFloat(ExField.price_cash.index());
        return data;
    }
}
