/*
 * Columns version, api_host and lastmodify, each given its SQL type explicitly. index() is the
 * constant's ordinal, so reordering constants changes column positions.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum ApiField implements Field{
    version("INTEGER"),
    api_host("TEXT"),
    lastmodify("INTEGER");

    private String type;

    ApiField(){
        this.type="TEXT";
    }

    ApiField(String type){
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
