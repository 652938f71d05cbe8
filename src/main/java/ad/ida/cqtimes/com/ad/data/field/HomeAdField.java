/*
 * Columns in which image_url, jump_url and jump_name default to TEXT and the other six are
 * INTEGER. index() is the declaration position; for example, dk is 7.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum  HomeAdField implements Field {
    id("INTEGER"),
    image_url,
    jump_url,
    jump_name,
    jump_id("INTEGER"),
    jump_type("INTEGER"),
    merchant_id("INTEGER"),
    dk("INTEGER"),
    lastmodifytime("INTEGER");

    private String type;

    HomeAdField(){
        this.type="TEXT";
    }
    HomeAdField(String s){
        this.type=s;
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
