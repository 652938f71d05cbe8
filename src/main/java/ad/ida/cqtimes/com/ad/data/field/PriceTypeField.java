/*
 * Columns id, value and lastmo, with lastmo typed INTEGER. index() returns each constant's
 * ordinal, so value is at position 1.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum PriceTypeField  implements Field{
    id,
    value,
    lastmo("INTEGER");

    private String type;

    PriceTypeField(){  }

    PriceTypeField(String type){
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
