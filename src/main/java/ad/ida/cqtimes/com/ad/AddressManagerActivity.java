/*
 * getData shows the loading dialog and sends the address-list request with the stored user's
 * token. Each reply replaces the contents of the adapter's own list, so the ListView keeps one
 * adapter across reloads. BaseActivity.getResult dismisses the dialog before the list is
 * refreshed. Adding goes through startActivityForResult, and a RESULT_OK return sends getData
 * again.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.AddressListAction;
import ad.ida.cqtimes.com.ad.adapter.AddressAdapter;
import ad.ida.cqtimes.com.ad.data.AddressData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.AddressListResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvozo.network.Request;

import java.util.ArrayList;

/**
 * The user's delivery addresses (request 288). The rows set the default, delete and edit
 * (AddressAdapter); the add button opens EditAddressActivity for a new address. The list is
 * loaded again when an edit or an add returns saved.
 */
public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {
    static final int EDIT_ADDRESS = 123;

    AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        findViewById(R.id.backbtn).setOnClickListener(this);
        findViewById(R.id.add_address).setOnClickListener(this);
        // The adapter starts with an empty list that getResult fills; it also receives netManager
        // and this activity, which AddressAdapter uses for its row actions.
        adapter = new AddressAdapter(netManager, this, new ArrayList<AddressData>());
        ((ListView) findViewById(R.id.address_listview)).setAdapter(adapter);
        setSystemBarTintManager();
        setTopContainerHeight();
        getData();
    }

    void getData() {
        showProgressDialog(getString(R.string.loading));
        // Each call builds a fresh request. The dialog shown above is closed by
        // BaseActivity.getResult on a reply, or by notifyError on a failure.
        AddressListAction action = new AddressListAction("0", UserInfo.getUserInfo(app.getDB()).token);
        Request request = new Request(action, new AddressListResponse(), Const.ADDRESS_LIST_ACTION);
        netManager.excute(request, this, this);
    }

    @Override
    public void getResult(Request r) {
        super.getResult(r);
        switch (r.getType()) {
            case Const.ADDRESS_LIST_ACTION:
                AddressListResponse response = (AddressListResponse) r.getResponse();
                // Clearing before addAll makes a reply replace the rows rather than append to
                // them, so a reload after an edit shows each address once.
                adapter.getList().clear();
                adapter.getList().addAll(response.addressDataList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.add_address:
                Intent intent = new Intent(this, EditAddressActivity.class);
                // NEW_ONE under KEY_NAME tells EditAddressActivity to create an address rather
                // than load one.
                intent.putExtra(EditAddressActivity.KEY_NAME, EditAddressActivity.NEW_ONE);
                startActivityForResult(intent, EDIT_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressAdapter's edit uses the same request code 123.
        if (requestCode == EDIT_ADDRESS && resultCode == RESULT_OK) {
            // A cancelled or unsaved return carries another result code and leaves the list as it
            // was.
            getData();
        }
    }
}
