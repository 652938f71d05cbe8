/*
 * Columns read and written by Province: id, name and fl default to TEXT and lastmo is INTEGER.
 * index() gives positions 0 to 3 in declaration order.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum ProvinceField implements Field {
    id,
    name,
    fl,
    lastmo("INTEGER");

    private String type;

    ProvinceField() {
        this.type = "TEXT";
    }

    ProvinceField(String type) {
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
