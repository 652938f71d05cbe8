/*
 * Columns in which goods_id and dk default to TEXT, price and point are also TEXT, and distance
 * and lastmofify are INTEGER. index() returns the ordinal; for example, distance is 7.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum Pfield implements Field{
    goods_id,
    jump_url("TEXT"),
    img("TEXT"),
    title("TEXT"),
    show_price("TEXT"),
    price("TEXT"),
    point("TEXT"),
    distance("INTEGER"),
    dk,
    lastmofify("INTEGER");

    private String type;


    Pfield(){
        this.type="TEXT";
    }

    Pfield(String type){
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
