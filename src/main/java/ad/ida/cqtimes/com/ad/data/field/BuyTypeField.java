/*
 * Columns id, title and lastmo: id gets the TEXT default from the no-argument constructor and
 * lastmo is INTEGER. index() follows declaration order.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum BuyTypeField  implements Field{
    id,
    title("TEXT"),
    lastmo("INTEGER");

    private String type;

    BuyTypeField(){
        this.type="TEXT";
    }

    BuyTypeField(String type){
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
