/*
 * Column list in which the no-argument constructor defaults to INTEGER, so id and merchant_id are
 * INTEGER; index() is each constant's declaration position.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum AField implements Field{
    id,
    point("INTEGER"),
    name("TEXT"),
    img("TEXT"),
    jump_url("TEXT"),
    dk("INTEGER"),
    merchant_id,
    lastmodify("INTEGER");

    private String type;

    AField(){
        this.type="INTEGER";
    }

    AField(String type){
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
