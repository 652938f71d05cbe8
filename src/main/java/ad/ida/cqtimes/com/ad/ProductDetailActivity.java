/*
 * Activity with no behaviour of its own: its only override passes the persistable-state onCreate
 * straight to the base class.
 */
package ad.ida.cqtimes.com.ad;

import android.os.Bundle;
import android.os.PersistableBundle;

public class ProductDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
