/*
 * Columns id, name, pid and fl default to TEXT and lastmo is INTEGER; index() returns each
 * constant's declaration position.
 */
package ad.ida.cqtimes.com.ad.data.field;

import com.dalvozo.db.Field;

public enum CityField  implements Field{
  id,name,pid,fl,
  lastmo("INTEGER");

    private String type;

    CityField(){
        this.type="TEXT";
    }

    CityField(String type){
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
