/*
 * Keeps one string in private shared preferences under a fixed file name and key. getHave returns
 * an empty string when nothing has been stored yet.
 */
package ad.ida.cqtimes.com.ad.data;

import android.content.Context;
import android.content.SharedPreferences;

public class HaveDisTrict {
    private static final String HAVE_DISTRICT_DATA = "hhasdasd";
    private static final String KEY_HAVE = "asdasd1123";

    public static String getHave(Context context){
        SharedPreferences mysp = context.getSharedPreferences(HAVE_DISTRICT_DATA, Context.MODE_PRIVATE);
        return mysp.getString(KEY_HAVE, "");
    }

    public static void setHave(Context context,String data){
        SharedPreferences mySharedPreferences = context.getSharedPreferences(HAVE_DISTRICT_DATA, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = mySharedPreferences.edit(); //获取编辑器
        editor.putString(KEY_HAVE, data);
        // commit writes synchronously and returns a success flag, which this code ignores.
        editor.commit();
    }
}
