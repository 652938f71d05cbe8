/*
 * Columns id, dk and lastmodify are INTEGER while img_url falls back to TEXT. index() returns the
 * ordinal, so img_url is at position 2.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum  HImageField implements Field {
    id("INTEGER"),
    dk("INTEGER"),
    img_url,
    lastmodify("INTEGER");

    private String fieldType;

    HImageField(){
        this.fieldType="TEXT";
    }

    HImageField(String type){
        this.fieldType=type;
    }

    @Override
    public int index() {
        return ordinal();
    }

    @Override
    public String type() {
        return fieldType;
    }
}
