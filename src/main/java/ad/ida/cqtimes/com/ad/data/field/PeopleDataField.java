/*
 * Ten columns: uid takes the TEXT default, dk and the other string columns are TEXT explicitly,
 * and only rank and lastmo are INTEGER. index() returns the ordinal, so rank is 8.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum  PeopleDataField implements Field {
    uid,
    rank_data("TEXT"),
    dk("TEXT"),
    name("TEXT"),
    face("TEXT"),
    vip_level("TEXT"),
    atype("TEXT"),
    akey("TEXT"),
    rank("INTEGER"),
    lastmo("INTEGER");

    private String type;

    PeopleDataField(){
        this.type="TEXT";
    }

    PeopleDataField(String type){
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
