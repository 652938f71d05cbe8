/*
 * Ten columns from lat to lastmo, all TEXT because no constant passes a type. index() is the
 * ordinal, so lat is 0 and POI is 8.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum LocalField  implements Field{
    lat,
    lon,
    allAddressInfo,
    country,
    province,
    city,
    area,
    jiedao,
    POI,
    lastmo;

    private String type;

    LocalField(){
        this.type= "TEXT";
    }

    LocalField(String type){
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
