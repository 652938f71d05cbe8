/*
 * Stores price type id and value pairs in a local table. create inserts one pair, getAll returns
 * every pair sorted by id ascending, and deleteAll empties the table.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.PriceTypeField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class PriceType {
	
	public static final Table table = new Table("Peic",PriceTypeField.values(),PriceTypeField.lastmo);
	
	public String id,value;
	
	public static void create(PriceType pType,DBHelper db){
		ContentValues cv = new ContentValues();
		cv.put(PriceTypeField.id.name(), pType.id);
		cv.put(PriceTypeField.value.name(), pType.value);
		table.create(cv, db);
	}
	
	public static void deleteAll(DBHelper db){
		table.deleteAll(db);
	}
	
	public static List<PriceType> getAll(DBHelper db){
		return select(null, null, db);
	}
	
	private static List<PriceType> select(String where,String[] args,DBHelper db){
		Cursor c = null;
		List<PriceType> pList = null;
		
		try {
			// Ids are kept as strings, so the id ordering is decided by how that column is
			// compared in the database.
			c = table.query(where, args, PriceTypeField.id.name()+" ASC ", db);
			c.moveToFirst();
			// The list is created only after query succeeds, so a failing query throws instead of
			// returning a list.
			pList = new ArrayList<PriceType>();
			while(!c.isAfterLast()){
				pList.add(cursorToData(c));
				c.moveToNext();
			}
		} finally {
			if(c!=null){
				c.close();
			}
		}
		
		return pList;
	}
	
	/**
	 * Each column is read at the index() position of its field.
	 */
	private static PriceType cursorToData(Cursor c){
		PriceType p = new PriceType();
		p.id = c.getString(PriceTypeField.id.index());
		p.value = c.getString(PriceTypeField.value.index());
		return p;
	}
	

}
