/*
 * An activity that only runs BaseActivity's creation steps and sets no layout of its own.
 */
package ad.ida.cqtimes.com.ad;

import android.os.Bundle;

public class ShowAdActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
