package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

/**
 * uid and lastmodify are INTEGER; name, face and token default to TEXT.
 */
public enum  UserInfoField  implements Field{
    uid("INTEGER"),
    name,
    face,
    token,
    lastmodify("INTEGER");

    private String type;

    UserInfoField(){
        this.type="TEXT";
    }
    UserInfoField(String type){
        this.type=type;
    }
    @Override
    public String type() {
        return type;
    }

    @Override
    public int index() {
        return ordinal();
    }
}
