/*
 * Columns for SystemMessage rows: the no-argument constants id, unread, dk and lastmo are INTEGER
 * and the rest are TEXT. index() is the ordinal, so url is 7 and title is 8.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum MessageField implements Field {
    id,
    atype("TEXT"),
    sendtime("TEXT"),
    txt("TEXT"),
    unread,
    dk,
    lastmo,
    url("TEXT"),
    title("TEXT");

    private String datatype;

    MessageField() {
        this.datatype = "INTEGER";
    }

    MessageField(String s) {
        this.datatype = s;
    }

    @Override
    public int index() {
        return ordinal();
    }

    @Override
    public String type() {
        return datatype;
    }
}
