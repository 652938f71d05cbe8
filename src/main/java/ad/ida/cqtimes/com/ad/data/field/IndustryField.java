/*
 * Columns id and name default to TEXT and lastmo is INTEGER. index() returns the ordinal, so
 * cursor reads depend on this order.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum IndustryField implements Field {
    id,
    name,
    lastmo("INTEGER");

    private String type;

    IndustryField(String type) {
        this.type = type;
    }

    IndustryField() {
        this.type = "TEXT";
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
