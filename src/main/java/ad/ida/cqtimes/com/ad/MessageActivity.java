/*
 * Shows two message lists, system (type 1) and custom (type 2), as tabs of one screen. On create,
 * each list is first filled from its local database table, and a request is sent for that type
 * with cursor 1, using the dk of the first cached message or "0" when nothing is cached. Each
 * reply in getResult replaces the table's rows with the returned messages, and the first reply of
 * each type also replaces what its adapter shows. The tab headers switch which list is visible,
 * and tapping a message opens its url in MessageDetailWebActivity.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.MessageAction;
import ad.ida.cqtimes.com.ad.adapter.CustomMessageAdapter;
import ad.ida.cqtimes.com.ad.adapter.SystemMessageAdapter;
import ad.ida.cqtimes.com.ad.data.CustomMessage;
import ad.ida.cqtimes.com.ad.data.SystemMessage;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.MessageResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.Request;

import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.backbtn)
    View backBtn;
    @Bind(R.id.system_item)
    View systemItem;
    @Bind(R.id.custom_item)
    View customItem;
    @Bind(R.id.system_message)
    TextView systemTextView;
    @Bind(R.id.custom_message)
    TextView customTextView;
    @Bind(R.id.system_cursor)
    View systemCursor;
    @Bind(R.id.custom_cursor)
    View customCursor;
    @Bind(R.id.system_listview)
    ListView systemMessageListView;
    @Bind(R.id.custom_listview)
    ListView customMessageListView;

    SystemMessageAdapter systemAdapter;
    CustomMessageAdapter customAdapter;
    UserInfo userInfo;
    /**
     * Visible tab: 0 for system, 1 for custom; onClick restyles the tabs only when this value
     * changes.
     */
    public int index = 0;
    /**
     * True until the first reply of each type arrives; only that reply is copied into the adapter,
     * and later ones update the database alone.
     */
    boolean isFirstSystem = true, isFirstCustom = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Has to come before getSystemMessage and getCustomMessage, whose requests send
        // userInfo.token.
        userInfo = UserInfo.getUserInfo(app.getDB());
        ButterKnife.bind(this);
        backBtn.setOnClickListener(this);
        systemItem.setOnClickListener(this);
        customItem.setOnClickListener(this);
        systemMessageListView.setOnItemClickListener(this);
        customMessageListView.setOnItemClickListener(this);
        getSystemMessage();
        getCustomMessage();
        setSystemBarTintManager();
        setTopContainerHeight();
    }


    private void getSystemMessage() {
        // The cached rows are shown at once while the request runs; a cache whose first message
        // has dk 57 sends getMessage("57", 1, 1), and an empty cache sends dk "0".
        List<SystemMessage> sList = SystemMessage.getAll(app.getDB());
        if (sList.size() == 0) {
            //表示第一次来，加载第一页
            getMessage("0", 1, 1);
        } else {
            //拿到最上面的一个dk，拉
            getMessage(sList.get(0).dk + "", 1, 1);
        }
        systemAdapter = new SystemMessageAdapter(this, sList);
        systemMessageListView.setAdapter(systemAdapter);
    }

    private void getCustomMessage() {
        List<CustomMessage> cList = CustomMessage.getAll(app.getDB());
        if (cList.size() == 0) {
            getMessage("0", 1, 2);
        } else {
            getMessage(cList.get(0).dk + "", 1, 2);
        }
        customAdapter = new CustomMessageAdapter(this, cList);
        customMessageListView.setAdapter(customAdapter);
    }

    /**
     * Type 1 maps to GET_SYSTEM_MESSAGE_ACTION and any other value to GET_CUSTOM_MESSAGE_ACTION,
     * and type is stored on the response as well; cursor is sent as text, so 1 becomes "1".
     */
    private void getMessage(String dk, int cursor, int type) {
        MessageAction action = new MessageAction(userInfo.token, dk, cursor + "", type);
        MessageResponse response = new MessageResponse();
        int requestType = type == 1 ? Const.GET_SYSTEM_MESSAGE_ACTION : Const.GET_CUSTOM_MESSAGE_ACTION;
        response.type = type;
        Request request = new Request(action, response, requestType);
        netManager.excute(request, this, this);

    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        int type = r.getType();
        switch (type) {
            case Const.GET_SYSTEM_MESSAGE_ACTION:
                MessageResponse response = (MessageResponse) r.getResponse();
                List<SystemMessage> sList = response.sList;
                // The table is emptied, then every returned message is inserted inside one
                // transaction, so afterwards it holds only this reply.
                SystemMessage.deleteAll(app.getDB());
                app.getDB().beginTransaction();
                for (int i = 0; i < sList.size(); i++) {
                    SystemMessage msg = sList.get(i);
                    SystemMessage.create(msg, app.getDB());
                }
                app.getDB().setTransactionSuccess();
                app.getDB().endTransaction();
                if (isFirstSystem) {
                    isFirstSystem = false;
                    systemAdapter.cList.clear();
                    systemAdapter.cList.addAll(sList);
                    systemAdapter.notifyDataSetChanged();
                }
                break;
            case Const.GET_CUSTOM_MESSAGE_ACTION:
                MessageResponse customResponse = (MessageResponse) r.getResponse();
                List<CustomMessage> cList = customResponse.cList;
                // Same replacement as the system branch, applied to the custom table.
                CustomMessage.deleteAll(app.getDB());
                app.getDB().beginTransaction();
                for (int i = 0; i < cList.size(); i++) {
                    CustomMessage msg = cList.get(i);
                    CustomMessage.create(msg, app.getDB());
                }
                app.getDB().setTransactionSuccess();
                app.getDB().endTransaction();
                if (isFirstCustom) {
                    isFirstCustom = false;
                    customAdapter.cList.clear();
                    customAdapter.cList.addAll(cList);
                    customAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {
        super.notifyError(type, errorCode, errorMsg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.system_item:
                // Switches to the system tab: its label takes mine_icon_color, its cursor shows
                // and its list becomes visible, while the custom label turns money_color and the
                // custom cursor and list are hidden.
                if (index != 0) {
                    index = 0;
                    systemTextView.setTextColor(getResources().getColor(R.color.mine_icon_color));
                    customTextView.setTextColor(getResources().getColor(R.color.money_color));
                    systemCursor.setVisibility(View.VISIBLE);
                    customCursor.setVisibility(View.INVISIBLE);
                    systemMessageListView.setVisibility(View.VISIBLE);
                    customMessageListView.setVisibility(View.GONE);
                }
                break;
            case R.id.custom_item:
                if (index != 1) {
                    index = 1;
                    systemTextView.setTextColor(getResources().getColor(R.color.money_color));
                    customTextView.setTextColor(getResources().getColor(R.color.mine_icon_color));
                    systemCursor.setVisibility(View.INVISIBLE);
                    customCursor.setVisibility(View.VISIBLE);
                    systemMessageListView.setVisibility(View.GONE);
                    customMessageListView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MessageDetailWebActivity.class);
        // The url comes from the row tapped in whichever list sent the click; if neither list
        // matches, the activity still starts, only without a url.
        if (parent == systemMessageListView) {
            intent.putExtra("url", systemAdapter.getList().get(position).url);

        } else if (parent == customMessageListView) {
            intent.putExtra("url", customAdapter.getList().get(position).url);
        }
        startActivity(intent);
    }
}
