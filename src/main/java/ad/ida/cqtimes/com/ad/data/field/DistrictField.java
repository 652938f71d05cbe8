/*
 * Columns id, name, pid and cid take the TEXT default and lastmo is INTEGER. index() equals the
 * ordinal, so positions track declaration order.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum  DistrictField implements Field{
    id,
    name,
    pid,
    cid,
    lastmo("INTEGER");

    private String type;

    DistrictField(){
        this.type="TEXT";
    }

    DistrictField(String type){
        this.type = type;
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
