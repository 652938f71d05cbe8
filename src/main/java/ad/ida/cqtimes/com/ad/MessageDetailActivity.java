/*
 * Shows a message's title, time and content in three bound text views and draws the title in fake
 * bold; nothing in onCreate sets their text.
 */
package ad.ida.cqtimes.com.ad;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class MessageDetailActivity extends BaseActivity {
    @Bind(R.id.message_detail_title)
    TextView title_textview;
    @Bind(R.id.message_detail_time)
    TextView time_textview;
    @Bind(R.id.message_detail_content)
    TextView content_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail);
        ButterKnife.bind(this);
        title_textview.getPaint().setFakeBoldText(true);
    }
}
