/*
 * Caches product list entries in a local table. create copies an entry's fields into column values
 * and inserts them, getCacheDataList reads every row back with no filter or ordering, and dropAll
 * empties the table. cursorToData rebuilds each object by column position.
 */
package ad.ida.cqtimes.com.ad.data;

import ad.ida.cqtimes.com.ad.data.field.Pfield;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class ProductData {
	
	public static final Table table = new Table("pd",Pfield.values(),Pfield.lastmofify);
	
	/**
	 * distance is a long and is stored and read as a long.
	 */
	public long distance;//距离
	public String dk,goods_id,title,img,point,jump_url,show_price,price;
	
	public static void  create(ProductData pd,DBHelper db){
		
		ContentValues cv = new ContentValues();
		
		cv.put(Pfield.distance.name(), pd.distance);
		cv.put(Pfield.dk.name(), pd.dk);
		cv.put(Pfield.goods_id.name(), pd.goods_id);
		cv.put(Pfield.img.name(), pd.img);
		cv.put(Pfield.title.name(), pd.title);
		cv.put(Pfield.show_price.name(), pd.show_price);
		cv.put(Pfield.point.name(), pd.point);
		cv.put(Pfield.jump_url.name(), pd.jump_url);
		
		table.create(cv, db);
	}
	
	
	public static List<ProductData> getCacheDataList(DBHelper db){
		
		// Null where and args return every cached row.
		return select(null, null, db);
	}
	
	public static void dropAll(DBHelper db){
		table.deleteAll(db);
	}
	
	private static List<ProductData> select(String where,String[] args,DBHelper db){
		Cursor c = null;
		List<ProductData> dataList = null;
		try {
			// An empty order string requests no sorting, so the rows come back in the query's own
			// order.
			c = table.query(where, args, "", db);
			c.moveToFirst();
			dataList = new ArrayList<ProductData>();
			while(!c.isAfterLast()){
				dataList.add(cursorToData(c));
				c.moveToNext();
			}
		} finally {
			if(c != null){
				c.close();
			}
		}
		
		return dataList;
	}
	
	/**
	 * Each value is read at the index() position of its field, so those positions must line up
	 * with the query's columns.
	 */
	private static ProductData cursorToData(Cursor c){
		ProductData pd = new ProductData();
		
		pd.price = c.getString(Pfield.price.index());
		pd.distance = c.getLong(Pfield.distance.index());
		pd.dk = c.getString(Pfield.dk.index());
		pd.goods_id = c.getString(Pfield.goods_id.index());
		pd.img = c.getString(Pfield.img.index());
		pd.title = c.getString(Pfield.title.index());
		pd.jump_url = c.getString(Pfield.jump_url.index());
		pd.show_price = c.getString(Pfield.show_price.index());
		pd.point = c.getString(Pfield.point.index());
		
		return pd;
	}

}
