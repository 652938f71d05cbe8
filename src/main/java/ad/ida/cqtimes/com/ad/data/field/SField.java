/*
 * Columns for SearchData: skey defaults to TEXT at position 0, and lastmo is INTEGER at position 1
 * and is the sort key for its queries.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum SField  implements Field{
    skey,
    lastmo("INTEGER");

    private String type;

    SField(){
        this.type="TEXT";
    }

    SField(String type){
        this.type=type;
    }

    @Override
    public int index() {
        return ordinal();
    }

    @Override
    public String type() {
        return type;
    }
}
