/*
 * Columns used by SalaryRangeData: id and value default to TEXT and lastmo is INTEGER. index()
 * returns the ordinal, which cursor reads depend on.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum SalaryRangeField  implements Field {
    id,
    value,
    lastmo("INTEGER");

    private String type;

    SalaryRangeField(String type) {
        this.type = type;
    }

    SalaryRangeField() {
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
