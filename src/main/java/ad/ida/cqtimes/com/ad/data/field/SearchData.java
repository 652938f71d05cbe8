/*
 * Keeps a list of search keys in the SearchData table without duplicates. create first calls
 * isExist, which runs a skey = ? query through where, and inserts only when no row matches. all
 * returns every key sorted by lastmo descending, and deleteAll empties the table.
 */
package ad.ida.cqtimes.com.ad.data.field;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvozo.db.DBHelper;
import com.dalvozo.db.Table;

import java.util.ArrayList;
import java.util.List;

public class SearchData {
    public static final Table table = new Table("SearchData", SField.values(), SField.lastmo);
    public String skey;

    public static void create(SearchData sd, DBHelper dbHelper) {
        // Saving the same key twice leaves one row: the second call finds a match and inserts
        // nothing.
        if (!isExist(sd.skey, dbHelper)){
            ContentValues contentValues = new ContentValues();
            contentValues.put(SField.skey.name(), sd.skey);
            table.create(contentValues, dbHelper);

        }
    }

    public static boolean isExist(String key,DBHelper dbHelper){
        String whereClause=SField.skey.name() + " = ? ";
        // The key goes into args to fill the ? placeholder instead of being concatenated into the
        // clause.
        String[] args={key};
        List<SearchData> sList=where(dbHelper,whereClause,args);
        boolean r=false;
        if (sList.size()>0){
            r=true;
        }
        sList.clear();
        return  r ;
    }

    public static void deleteAll(DBHelper dbHelper) {
        table.deleteAll(dbHelper);
    }

    private static List<SearchData> where(DBHelper dbHelper,String whereClause,String[] args){
        Cursor c=null;
        try {
            List<SearchData> sList = new ArrayList<>();
            // Both where and all sort by lastmo descending, and the cursor is closed in finally
            // even if reading fails.
            c = table.query(whereClause, args, SField.lastmo.name() + " DESC ", dbHelper);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                sList.add(cursorToData(c));
                c.moveToNext();
            }
            return sList;
        }finally {
            if (c!=null)
                c.close();
        }
    }


    public static List<SearchData> all(DBHelper dbHelper) {
        Cursor c=null;
        try {
            List<SearchData> sList = new ArrayList<>();
            c = table.query(null, null, SField.lastmo.name() + " DESC ", dbHelper);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SearchData sd = cursorToData(c);
                sList.add(sd);
                c.moveToNext();
            }
            return sList;
        }finally {
            if (c!=null)
                c.close();
        }
    }

    /**
     * Only skey is read, at its ordinal 0.
     */
    private static SearchData cursorToData(Cursor c){
        SearchData sd = new SearchData();
        sd.skey = c.getString(SField.skey.index());
        return sd;
    }
}
