/*
 * Shows the user's two collection lists, goods and merchants, as swipe lists under two tabs, with
 * index recording which tab is showing. onCreate requests the first page of both lists. getResult
 * builds each adapter from its first reply, installs that list's swipe menu and appends any later
 * pages. Swiping a row offers a single cancel item, which records the row in cancelIndex and sends
 * a cancel request. When the reply code is "5200" that row is removed and the tab label is
 * recounted, and tapping a row opens a web detail screen with the row's url and id.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.action.CancelCollectionAction;
import ad.ida.cqtimes.com.ad.action.CancelCustomCollectionAction;
import ad.ida.cqtimes.com.ad.action.CustomCollectionAction;
import ad.ida.cqtimes.com.ad.action.ProductServerCollectionAction;
import ad.ida.cqtimes.com.ad.adapter.CustomAdapter;
import ad.ida.cqtimes.com.ad.adapter.ProductListAdapter;
import ad.ida.cqtimes.com.ad.data.CustomData;
import ad.ida.cqtimes.com.ad.data.ProductData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.netdata.Const;
import ad.ida.cqtimes.com.ad.response.CancelCollectionResponse;
import ad.ida.cqtimes.com.ad.response.CustomCollectionResponse;
import ad.ida.cqtimes.com.ad.response.ProductServerCollectionResponse;
import ad.ida.cqtimes.com.ad.utils.ConvertUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvozo.network.Request;

public class CollectionActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@Bind(R.id.product_listview)
	SwipeMenuListView productListView;

	@Bind(R.id.custom_listview)
	SwipeMenuListView customListView;

	@Bind(R.id.system_message)
	TextView productTextView;

	@Bind(R.id.custom_message)
	TextView customTextView;

	@Bind(R.id.system_cursor)
	View prodcutCursor;

	@Bind(R.id.custom_cursor)
	View customCursor;
	/**
	 * 0 while the goods list shows and 1 for the merchants list; because it starts at 0, a first
	 * click on the goods tab changes nothing.
	 */
	public int index = 0;
	/**
	 * Row position waiting for a cancel reply, or -1 when there is none; both lists share it, and
	 * it is reset after a removal.
	 */
	private int cancelIndex=-1;

	ProductListAdapter productAdapter;
	CustomAdapter curtomAdapter;

	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		ButterKnife.bind(this);


		// The token read here is used for the list requests, while the cancel handlers read it
		// from the database again.
		userInfo = UserInfo.getUserInfo(app.getDB());

		findViewById(R.id.backbtn).setOnClickListener(this);
		findViewById(R.id.system_item).setOnClickListener(this);
		findViewById(R.id.custom_item).setOnClickListener(this);

		// Both first pages are requested together, and getResult tells the replies apart by
		// request type.
		getProductData("0", 1);
		getCustomData("0", 1);

		productListView.setOnItemClickListener(this);
		customListView.setOnItemClickListener(this);


		setSystemBarTintManager();
		setTopContainerHeight();

		productListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only item the menu creator adds, which is the cancel button.
				switch (index) {
					case 0:
						// The position is saved before the request so that getResult knows which
						// row to drop once the server confirms.
						cancelIndex = position;
						ProductData productData = productAdapter.getList().get(position);
						String token = UserInfo.getUserInfo(app.getDB()).token;
						CancelCollection(productData.goods_id,token);
						break;
				}
			}
		});

		// Mirrors the goods handler for merchants and identifies the row by merchant_id.
		customListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						cancelIndex = position;
						CustomData customData = curtomAdapter.getList().get(position);
						String token = UserInfo.getUserInfo(app.getDB()).token;
						CancelCustomCollection(customData.merchant_id,token);
						break;
				}
			}
		});
	}

	/**
	 * Sends a goods collection request, whose reply arrives in getResult under
	 * PRODUCT_SERVER_COLL_ACTION.
	 */
	private void getProductData(String dk, int curosr) {
		ProductServerCollectionAction action = new ProductServerCollectionAction(dk, curosr, userInfo.token);
		ProductServerCollectionResponse response = new ProductServerCollectionResponse();
		Request request = new Request(action, response, Const.PRODUCT_SERVER_COLL_ACTION);
		netManager.excute(request, this, this);
	}

	/**
	 * Shows a progress dialog, then asks the server to cancel one goods item, identified by its id
	 * and the user token.
	 */
	private void CancelCollection(String id, String token) {
		showProgressDialog(getString(R.string.cancel_collection_loading));
		CancelCollectionAction action = new CancelCollectionAction(id, token);
		CancelCollectionResponse response = new CancelCollectionResponse();
		Request request = new Request(action, response, Const.CANCEL_COLLECTION);
		netManager.excute(request, this, this);
	}

	/**
	 * Same as CancelCollection but for a merchant, with the reply arriving under
	 * CANCEL_CUSTOM_COLLECTION.
	 */
	private void CancelCustomCollection(String id, String token) {
		showProgressDialog(getString(R.string.cancel_collection_loading));
		CancelCustomCollectionAction action = new CancelCustomCollectionAction(id, token);
		CancelCollectionResponse response = new CancelCollectionResponse();
		Request request = new Request(action, response, Const.CANCEL_CUSTOM_COLLECTION);
		netManager.excute(request, this, this);
	}


	/**
	 * Gives each goods row one red cancel item 80 dip wide; it is called only from getResult, once
	 * the first goods adapter is set.
	 */
	private void addCancelCollection() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				deleteItem.setWidth(ConvertUtils.dip2px(CollectionActivity.this, 80));
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitle(getString(R.string.cancel_collection));
				deleteItem.setTitleSize(16);
				menu.addMenuItem(deleteItem);
			}
		};
		productListView.setMenuCreator(creator);

	}

	private void addCustomCancelCollection() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				deleteItem.setWidth(ConvertUtils.dip2px(CollectionActivity.this, 80));
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitle(getString(R.string.cancel_collection));
				deleteItem.setTitleSize(16);
				menu.addMenuItem(deleteItem);
			}
		};
		customListView.setMenuCreator(creator);

	}


	/**
	 * Same as getProductData but for merchants, with the reply arriving under CUSTOM_COLL_ACTION.
	 */
	private void getCustomData(String dk, int cursor) {
		CustomCollectionAction action = new CustomCollectionAction(dk, cursor, userInfo.token);
		CustomCollectionResponse response = new CustomCollectionResponse();
		Request r = new Request(action, response, Const.CUSTOM_COLL_ACTION);
		netManager.excute(r, this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backbtn:
				finish();
				break;
			case R.id.system_item:
				// Acts only on a real switch: it highlights this tab's label and cursor, hides the
				// other tab's cursor and swaps which list is visible.
				if (index != 0) {
					index = 0;
					productTextView.setTextColor(getResources().getColor(R.color.mine_icon_color));
					customTextView.setTextColor(getResources().getColor(R.color.money_color));
					prodcutCursor.setVisibility(View.VISIBLE);
					customCursor.setVisibility(View.INVISIBLE);

					productListView.setVisibility(View.VISIBLE);
					customListView.setVisibility(View.GONE);
				}
				break;

			case R.id.custom_item:
				if (index != 1) {
					index = 1;
					productTextView.setTextColor(getResources().getColor(R.color.money_color));
					customTextView.setTextColor(getResources().getColor(R.color.mine_icon_color));
					prodcutCursor.setVisibility(View.INVISIBLE);
					customCursor.setVisibility(View.VISIBLE);

					productListView.setVisibility(View.GONE);
					customListView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public void getResult(Request request) {
		super.getResult(request);
		int type = request.getType();
		switch (type) {
			case Const.PRODUCT_SERVER_COLL_ACTION:
				ProductServerCollectionResponse response = (ProductServerCollectionResponse) request.getResponse();
				// On the first reply the adapter is built from this page, and both tab labels get
				// their totals appended once. For example, a label X with count_favorite 4 becomes
				// X( 4 ), and the merchant label gains ( 2 ) when count_follow is 2. Later replies
				// append their rows to the existing list.
				if (productAdapter == null) {
					String oldString = productTextView.getText().toString();
					String oldCustomString = customTextView.getText().toString();
					oldString = oldString + "( " + response.count_favorite + " )";
					oldCustomString = oldCustomString + "( " + response.count_follow + " )";
					productTextView.setText(oldString);
					customTextView.setText(oldCustomString);

					productAdapter = new ProductListAdapter(response.pList, this);
					productListView.setAdapter(productAdapter);

					addCancelCollection();
				} else {
					productAdapter.getList().addAll(response.pList);
					productAdapter.notifyDataSetChanged();
				}
				break;

			case Const.CUSTOM_COLL_ACTION:
				CustomCollectionResponse customResponse = (CustomCollectionResponse) request.getResponse();
				// The merchant reply leaves the labels alone, because the goods reply has already
				// set both counts.
				if (curtomAdapter == null) {
					curtomAdapter = new CustomAdapter(customResponse.cList, this);
					customListView.setAdapter(curtomAdapter);

					addCustomCancelCollection();
				} else {
					curtomAdapter.getList().addAll(customResponse.cList);
					curtomAdapter.notifyDataSetChanged();
				}
				break;

			case Const.CANCEL_COLLECTION: {
				CancelCollectionResponse cancelCollectionResponse = (CancelCollectionResponse) request.getResponse();
				// Rows are removed only when a reply exists and its code equals the string "5200";
				// any other code leaves the list unchanged.
				if (cancelCollectionResponse != null && "5200".equals(cancelCollectionResponse.code)) {
					if (cancelIndex > -1) {
						productAdapter.getList().remove(cancelIndex);
						productAdapter.notifyDataSetChanged();
						cancelIndex = -1;
						// The label is rebuilt from the remaining size: with 3 rows, removing one
						// shows the goods_service text followed by (2).
						productTextView.setText(getString(R.string.goods_service) + "("+
								productAdapter.getList().size()+")");
					}
				}
			}
			break;
			case Const.CANCEL_CUSTOM_COLLECTION:
				CancelCollectionResponse cancelCustomResponse = (CancelCollectionResponse) request.getResponse();
				// Applies the same rule as goods cancels to the merchant list and its label.
				if (cancelCustomResponse != null && "5200".equals(cancelCustomResponse.code)) {
					if (cancelIndex > -1) {
						curtomAdapter.getList().remove(cancelIndex);
						curtomAdapter.notifyDataSetChanged();
						cancelIndex = -1;
						customTextView.setText(getString(R.string.merchant)+"("+
								curtomAdapter.getList().size()+")");

					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A single listener serves both lists, and the parent shows which adapter the position
		// belongs to.
		if (parent == productListView) {
			ProductData data = productAdapter.getList().get(position);
			Intent intent = new Intent(this, ProductDetailWebActivity.class);
			intent.putExtra("url", data.jump_url);
			// goods_id is held as a string and is parsed to an int for the extra.
			intent.putExtra("id", Integer.parseInt(data.goods_id));
			intent.putExtra("pimg", data.img);
			startActivity(intent);
		} else if (parent == customListView) {
			CustomData data = curtomAdapter.getList().get(position);
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", data.jump_url);
			intent.putExtra("merchant_id", Integer.parseInt(data.merchant_id));
			intent.putExtra("url_type", 2);
			intent.putExtra("merchant_name", data.title);
			startActivity(intent);
		}
	}
}
