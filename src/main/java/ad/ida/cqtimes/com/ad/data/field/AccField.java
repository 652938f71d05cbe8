/*
 * Columns phone, password and lastmo: phone takes the no-argument TEXT default and lastmo is
 * INTEGER. index() returns the declaration order that cursor reads use.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum  AccField implements Field{
    phone,
    password("TEXT"),
    lastmo("INTEGER");

    private String type;

    AccField(){
        this.type="TEXT";
    }

    AccField(String type){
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
