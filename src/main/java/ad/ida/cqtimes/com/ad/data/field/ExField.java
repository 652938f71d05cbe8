/*
 * Column definitions in which the no-argument constructor means INTEGER: id, dk and lastmodify are
 * INTEGER, price and price_cash are FLOAT, and the rest are TEXT. index() is the ordinal, so
 * price_cash sits at position 7.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum ExField implements Field{
    id,
    name("TEXT"),
    price("FLOAT"),
    img_url("TEXT"),
    jump_url("TEXT"),
    dk,
    lastmodify,
    price_cash("FLOAT")
    ;

    private String type;

    ExField(){
        this.type="INTEGER";
    }
    ExField(String type){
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
