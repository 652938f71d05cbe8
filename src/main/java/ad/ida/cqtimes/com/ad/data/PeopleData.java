/*
 * Stores ranked user entries in a local table, grouped by an atype and akey pair. create inserts
 * one entry; all and getDK read only one group, and dropAll deletes only one group. Two select
 * overloads share the cursor walk: one sorts by rank, the other takes the caller's order.
 * cursorToData rebuilds every field by column position.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.PeopleDataField;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Field;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class PeopleData {
	
	public static final Table table = new Table("peopledata",PeopleDataField.values(),PeopleDataField.lastmo);
	
	/**
	 * atype together with akey names the group a row belongs to; every read and delete here
	 * filters on both.
	 */
	public String dk,uid,name,face,vip_level,rank_data,atype,akey;
	
	/**
	 * rank is the default sort key for reads, lowest first.
	 */
	public int rank;
	
	public static void create(PeopleData pData,DBHelper db){
		ContentValues cv = new ContentValues();
		
		cv.put(PeopleDataField.rank_data.name(), pData.rank_data);
		cv.put(PeopleDataField.dk.name(), pData.dk);
		cv.put(PeopleDataField.uid.name(), pData.uid);
		cv.put(PeopleDataField.name.name(), pData.name);
		cv.put(PeopleDataField.face.name(), pData.face);
		cv.put(PeopleDataField.vip_level.name(), pData.vip_level);
		cv.put(PeopleDataField.rank.name(), pData.rank);
		cv.put(PeopleDataField.akey.name(), pData.akey);
		cv.put(PeopleDataField.atype.name(), pData.atype);
		
		table.create(cv, db);
	}
	
	/**
	 * Returns the dk of the group's row with the highest dk, or "0" when the group has no rows.
	 * For example, with rows whose dk values are 3 and 7 under the same type and key, the result
	 * is 7.
	 */
	public static String getDK(DBHelper db,String type,String key){
		
		String where = PeopleDataField.atype.name() + " = ? and "+PeopleDataField.akey.name() + " = ? ";
		String[] args = {type,key};
		
		List<PeopleData> pData = select(where, args, db, PeopleDataField.dk.name()+" DESC LIMIT 1");
		
		if(pData.size()==0){
			return "0";
		}
		
		return pData.get(0).dk;
	}
	
	/**
	 * The parameters come in the order akey then aType, the reverse of getDK and all. The field
	 * and value lists are matched by position, so akey pairs with the first value and atype with
	 * the second.
	 */
	public static void dropAll(DBHelper db,String akey,String aType){
		List<Field> fields = new ArrayList<Field>();
		fields.add(PeopleDataField.akey);
		fields.add(PeopleDataField.atype);
		List<String> values = new ArrayList<String>();
		values.add(akey);
		values.add(aType);
		table.deleteByFields(fields, values, db);
	}
	
	/**
	 * Filters on both group columns; the result is sorted by rank through the three-argument
	 * select.
	 */
	public static List<PeopleData> all(DBHelper db,String type,String key){
		String where = PeopleDataField.atype.name() + " = ? and " + PeopleDataField.akey.name() + " = ? ";
		String[] args = {type,key};
		
		return select(where, args, db);
	}
	
	/**
	 * Sorts by rank ascending, so the entry with rank 1 comes before the one with rank 2.
	 */
	private static List<PeopleData> select(String where,String [] args,DBHelper db){
		Cursor c = null;
		List<PeopleData> pList = null;
		try {
			pList = new ArrayList<PeopleData>();
			c = table.query(where, args, PeopleDataField.rank.name()+" ASC ", db);
			c.moveToFirst();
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
	 * Same cursor walk as above, but the caller supplies the whole order string, including any
	 * LIMIT.
	 */
	private static List<PeopleData> select(String where,String [] args,DBHelper db,String orderBy){
		Cursor c = null;
		List<PeopleData> pList = null;
		try {
			pList = new ArrayList<PeopleData>();
			c = table.query(where, args, orderBy, db);
			c.moveToFirst();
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
	
	private static PeopleData cursorToData(Cursor c){
		PeopleData p = new PeopleData();
		
		p.akey = c.getString(PeopleDataField.akey.index());
		p.atype = c.getString(PeopleDataField.atype.index());
		p.dk = c.getString(PeopleDataField.dk.index());
		p.face = c.getString(PeopleDataField.face.index());
		p.name = c.getString(PeopleDataField.name.index());
		p.rank = c.getInt(PeopleDataField.rank.index());
		p.rank_data = c.getString(PeopleDataField.rank_data.index());
		p.uid = c.getString(PeopleDataField.uid.index());
		p.vip_level = c.getString(PeopleDataField.vip_level.index());
		
		return p;
	}
}
