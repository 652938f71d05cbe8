/*
 * Stores industry id and name pairs in a local table. create inserts one pair, all reads every row
 * back through select, and deleteAll empties the table.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.IndustryField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class IndustryData {
	
	public String id,name;
	
	public static final Table table = new Table("Industry",IndustryField.values(),IndustryField.lastmo);
	
	public static void create(IndustryData iData,DBHelper db){
		
		ContentValues cv = new ContentValues();
		
		cv.put(IndustryField.id.name(), iData.id);
		cv.put(IndustryField.name.name(), iData.name);
		
		table.create(cv, db);
		
	}
	
	public static List<IndustryData> all(DBHelper db){
		return select(null, null, db);
	}
	
	private static List<IndustryData> select(String where,String[] args,DBHelper db){
		Cursor c = null;
		List<IndustryData> iList = null;
		try {
			// An empty order string asks for no sorting, so the list keeps whatever row order the
			// query yields.
			c = table.query(where, args, "", db);
			c.moveToFirst();
			// The list is built after moveToFirst. If query throws, the exception passes to the
			// caller and no list is returned.
			iList = new ArrayList<IndustryData>();
			while(!c.isAfterLast()){
				iList.add(cursorToData(c));
				c.moveToNext();
			}
		} finally {
			if(c!=null){
				c.close();
			}
		}
		
		return iList;
	}
	
	public static void deleteAll(DBHelper db){
		table.deleteAll(db);
	}
	
	/**
	 * Both id and name are read as strings at their index() positions.
	 */
	private static IndustryData cursorToData(Cursor c){
		IndustryData iData = new IndustryData();
		iData.id = c.getString(IndustryField.id.index());
		iData.name = c.getString(IndustryField.name.index());
		return iData;
	}
	

}
