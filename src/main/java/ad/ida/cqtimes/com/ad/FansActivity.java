/*
 * Shows the signed-in user's fans in a list and links to a referee screen and a share screen.
 * onCreate loads the user from the database, then requests the fans list with that user's token.
 * getResult fills the list when the FANS_LIST_ACTION answer arrives, and the hasReferee extra
 * decides whether the referee link is shown.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.FansAction;
import ad.ida.cqtimes.com.ad.adapter.FansAdapter;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.FansResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvozo.network.Request;

public class FansActivity extends BaseActivity implements View.OnClickListener {

    ListView fansListView;
    FansAdapter fAdapter;

    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);

        fansListView = (ListView) findViewById(R.id.fans_listview);
        findViewById(R.id.backbtn).setOnClickListener(this);
        findViewById(R.id.add_fans_btn).setOnClickListener(this);

        // Must be loaded before getFans, which reads the token from it.
        userInfo = UserInfo.getUserInfo( app.getDB() );
        getFans();


        setSystemBarTintManager();
        setTopContainerHeight();


        TextView refereeTextView = (TextView) findViewById(R.id.referee_text_view);
        // A missing extra counts as 0 and keeps the referee link visible; any non-zero value hides
        // it.
        int hasReferee = getIntent().getIntExtra("hasReferee", 0);


        if ( hasReferee != 0 ){
            refereeTextView.setVisibility(View.GONE);
        }

        refereeTextView.setOnClickListener(this);

    }

    private void getFans() {
        FansAction fansAction = new FansAction(userInfo.token);
        FansResponse fansRespone = new FansResponse();

        // Tagged with FANS_LIST_ACTION so getResult can pick out this answer.
        Request request = new Request(fansAction, fansRespone, Const.FANS_LIST_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request request) {
        super.getResult(request);
        int type = request.getType();

        switch (type) {
            case Const.FANS_LIST_ACTION:
                FansResponse fansresponse = (FansResponse) request.getResponse();
                // The adapter is created only on the first answer; later answers leave the
                // existing list unchanged.
                if (fAdapter == null) {
                    fAdapter = new FansAdapter(this, fansresponse.fList);
                    fansListView.setAdapter(fAdapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.referee_text_view:
                Intent intent = new Intent(FansActivity.this, TuiJianPeopleActivity.class);
                // Opens the referee screen with a type extra of 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.add_fans_btn:

                Intent shareIntent = new Intent(FansActivity.this, ShareActivity.class);
                startActivity(shareIntent);

                break;
        }
    }
}
