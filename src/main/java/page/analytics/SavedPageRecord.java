package page.analytics;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A page record parsed from one stored entry such as ["MainPage",18].
 */
public class SavedPageRecord extends PageRecord {

    /**
     * Throws JSONException when the entry is not an array whose first two values read as a string
     * and a long.
     */
    public SavedPageRecord(String entry) throws JSONException {
        JSONArray values = new JSONArray(entry);
        pageName = values.getString(0);
        duration = values.getLong(1);
    }
}
