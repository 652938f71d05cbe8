/*
 * Stores and reads district rows in a local table. create turns a District into column values and
 * inserts them, and the two lookups filter by id or by city id through one shared select, which
 * walks the cursor and builds a new object for each row.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.DistrictField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class District {
	
	public static final Table table = new Table("district",DistrictField.values(),DistrictField.lastmo);
	
	public String id,name,cid,pid;
	
	/**
	 * isSelected is never written to the table or read back, so every District that select returns
	 * starts with it false.
	 */
	public boolean isSelected = false;
	
	
	public static void create(District d,DBHelper db){
		ContentValues cv = new ContentValues();
		
		cv.put(DistrictField.id.name(), d.id);
		cv.put(DistrictField.name.name(), d.name);
		cv.put(DistrictField.pid.name(), d.pid);
		cv.put(DistrictField.cid.name(), d.cid);
		
		table.create(cv, db);
	}
	
	public static List<District> getListById(String id,DBHelper db){
		// The id is bound through the ? placeholder rather than joined into the SQL text; the city
		// lookup does the same.
		String where = DistrictField.id.name() + " = ? ";
		String[] args = {id};
		return select(where, args, db);
	}
	
	public static List<District> getListByCityId(String cityid,DBHelper db){
		String where = DistrictField.cid.name() + " = ? ";
		String[] args = {cityid};
		return select(where, args, db);
	}
	
	/**
	 * An empty result gives an empty list, never null. The finally block closes the cursor even
	 * when reading a row throws.
	 */
	private static List<District> select(String where,String[] args,DBHelper db){
		Cursor c = null;
		List<District> dList = null;
		try {
			c = table.query(where, args, "", db);
			dList = new ArrayList<District>();
			c.moveToFirst();
			while(!c.isAfterLast()){
				dList.add(cursorToData(c));
				c.moveToNext();
			}
		} finally {
			if(c!=null){
				c.close();
			}
		}
		
		return dList;
	}
	
	
	private static District cursorToData(Cursor c){
		District district = new District();
		district.id = c.getString(DistrictField.id.index());
		district.name = c.getString(DistrictField.name.index());
		district.cid = c.getString(DistrictField.cid.index());
		district.pid = c.getString(DistrictField.pid.index());
		return district;
	}
	

}
