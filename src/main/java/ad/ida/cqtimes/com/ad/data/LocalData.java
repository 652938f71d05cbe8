/*
 * Keeps the latest location fix in a local table. create empties the table before inserting, so
 * all normally returns a single row holding the newest coordinates and address parts. cursorToData
 * rebuilds each row by column position.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.LocalField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class LocalData{

	public static final Table table = new Table("localdata",LocalField.values(),LocalField.lastmo);
	
	/**
	 * The coordinates are doubles and are written and read back as doubles, so their precision is
	 * kept.
	 */
	public double lat,lon;
	public String jiedao,POI,city,province,allAddressInfo,area,country;
	
	public static void create(LocalData ld,DBHelper db){
		// Clearing first means repeated calls do not pile up rows. If the insert that follows
		// fails, the old location is already gone.
		dropAll(db);
		ContentValues cv = new ContentValues();
		
		cv.put(LocalField.lat.name(), ld.lat);
		cv.put(LocalField.lon.name(), ld.lon);
		cv.put(LocalField.allAddressInfo.name(), ld.allAddressInfo);
		cv.put(LocalField.country.name(), ld.country);
		cv.put(LocalField.province.name(), ld.province);
		cv.put(LocalField.city.name(), ld.city);
		cv.put(LocalField.area.name(), ld.area);
		cv.put(LocalField.jiedao.name(), ld.jiedao);
		cv.put(LocalField.POI.name(), ld.POI);
		
		table.create(cv, db);
	}
	
	
	private static void dropAll(DBHelper db){
		
		table.deleteAll(db);
	}
	
	public static List<LocalData> all(DBHelper db){
		
		// No filter is applied, so every stored row is returned, each with its coordinates and
		// address parts.
		return select(null, null, db);
	}
	
	private static LocalData cursorToData(Cursor c){
		LocalData ld = new LocalData();
		ld.jiedao = c.getString(LocalField.jiedao.index());
		ld.POI = c.getString(LocalField.POI.index());
		ld.city = c.getString(LocalField.city.index());
		ld.province = c.getString(LocalField.province.index());
		ld.allAddressInfo = c.getString(LocalField.allAddressInfo.index());
		ld.area = c.getString(LocalField.area.index());
		ld.country = c.getString(LocalField.country.index());
		ld.lat = c.getDouble(LocalField.lat.index());
		ld.lon = c.getDouble(LocalField.lon.index());
		
		return ld;
	}
	
	private static List<LocalData> select(String where,String[] args,DBHelper db){
		Cursor c = null;
		List<LocalData> lList = null;
		try {
			lList = new ArrayList<LocalData>();
			// No where clause and no order are given, so all rows come back in the query's own
			// order.
			c = table.query(where, args, "", db);
			c.moveToFirst();
			while(!c.isAfterLast()){
				lList.add(cursorToData(c));
				c.moveToNext();
			}
		} finally {
			if(c!=null){
				c.close();
			}
		}
		
		return lList;
	}
	

}
