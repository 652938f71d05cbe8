/*
 * An activity whose onCreate only defers to BaseActivity, setting no content view.
 */
package ad.ida.cqtimes.com.ad;

import android.os.Bundle;

public class MyCollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
