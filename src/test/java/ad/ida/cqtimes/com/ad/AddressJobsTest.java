/*
 * Drives the delivery-address screens by clicking through them under Robolectric, then reads the
 * server replacement's saved list through api(...) to confirm what reached it. The first test adds
 * two addresses, picking the area on the wheel, then makes one the default, edits the other and
 * deletes one. The second saves addresses through the API and checks that the order preview shows
 * the address made default in the manager. The third walks the form's checks in order. The row and
 * fill helpers read list rows and write form fields; fill skips a field given null, so an edit can
 * change the name alone.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ywl5320.pickaddress.wheel.widget.views.WheelView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J33: the delivery addresses, reached from the Mine tab and from the order preview.
 */
public class AddressJobsTest extends MineScreens {

    @Test
    public void addSetDefaultEditAndDelete() throws Exception {
        firstStart();
        // The manager is reached from the home screen of the account with this phone, through its
        // address entry.
        AddressManagerActivity manager = open(home("13800000000"), R.id.address_manaager, AddressManagerActivity.class);
        ListView list = (ListView) manager.findViewById(R.id.address_listview);
        // Both addresses share phone, street and postcode, so each row can be told apart only by
        // its name.
        for (String name : new String[]{"张三", "李四"}) {
            EditAddressActivity edit = open(manager, R.id.add_address, EditAddressActivity.class);
            fill(edit, name, "13700000000", "解放碑1号", "400010");
            edit.findViewById(R.id.cccc_address).performClick();
            ((WheelView) edit.findViewById(R.id.province_wheel)).setCurrentItem(1, true);
            edit.findViewById(R.id.ok_d).performClick();
            assertEquals("重庆 重庆市 渝中区", ((TextView) edit.findViewById(R.id.area_edit)).getText().toString());
            edit.findViewById(R.id.go_create).performClick();
            // The manager can only reload its list once the edit screen has finished and control
            // has been handed back to it by returnTo.
            pump(edit::isFinishing);
            returnTo(manager, edit);
        }
        // Row 1 holds the second address added, and it is not yet the default.
        pump(() -> list.getAdapter().getCount() == 2);
        // The expected text joins three row fields with "|": name and phone separated by four
        // spaces, then the area parts and the street joined by commas, then the row's default
        // label.
        assertEquals("李四    13700000000|重庆,重庆市,渝中区,解放碑1号|设为默认",
                row(list, 1, R.id.name_and_phone) + "|" + row(list, 1, R.id.address_name) + "|" + row(list, 1, R.id.default_address_text));

        list.getChildAt(1).findViewById(R.id.is_default_address).performClick();
        // After row 1 becomes the default, row 0 must show the set-as-default label again, so only
        // one row is default at a time.
        pump(() -> row(list, 1, R.id.default_address_text).equals(manager.getString(R.string.default_addr)));
        assertEquals(manager.getString(R.string.set_as_default_address), row(list, 0, R.id.default_address_text));

        list.getChildAt(0).findViewById(R.id.edit_text).performClick();
        // The edit screen is opened from the row's edit control and found through next(); passing
        // null for phone, street and postcode keeps their loaded values.
        EditAddressActivity edit = next(manager, EditAddressActivity.class);
        fill(edit, "张三丰", null, null, null);
        edit.findViewById(R.id.go_create).performClick();
        pump(edit::isFinishing);
        returnTo(manager, edit);
        // The edited address stays at position 0 of the list.
        pump(() -> row(list, 0, R.id.name_and_phone).startsWith("张三丰"));

        // Row 1 is the address made default earlier, so the address left behind is the edited one.
        list.getChildAt(1).findViewById(R.id.delete_text).performClick();
        pump(() -> list.getAdapter().getCount() == 1);
        JSONArray saved = api("/myApis/user_address_list").getJSONArray("address_list");
        assertEquals(1, saved.length());
        // Expected: name 张三丰, is_default 0 because the default row was deleted, province 2, city
        // 201 and district 20101 as saved from wheel item 1, then the street and the postcode.
        assertEquals("张三丰 0 2 201 20101 解放碑1号 400010", saved.getJSONObject(0).getString("real_name") + " "
                + saved.getJSONObject(0).getString("is_default") + " " + saved.getJSONObject(0).getString("province_id") + " "
                + saved.getJSONObject(0).getString("city_id") + " " + saved.getJSONObject(0).getString("district_id") + " "
                + saved.getJSONObject(0).getString("street") + " " + saved.getJSONObject(0).getString("postcode"));
    }

    @Test
    public void theOrderPreviewGetsTheAddressChosenThere() throws Exception {
        login();
        for (String name : new String[]{"张三", "李四"}) {
            // Both addresses are saved with the same area ids and without any default flag.
            api("/myApis/user_address_save", "real_name", name, "tel", "13700000000", "province_id", "2",
                    "city_id", "201", "district_id", "20101", "street", "解放碑1号", "postcode", "400010");
        }
        Intent intent = new Intent(app, ConfirmOrderActivity.class).putExtra("goods_id", "1").putExtra("num", 1)
                .putExtra("buy_type", "1");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        TextView person = (TextView) confirm.findViewById(R.id.get_goods_person);
        // With no default set, the preview shows 张三, the first address saved.
        pump(() -> person.getText().toString().equals("张三"));

        AddressManagerActivity manager = open(confirm, R.id.address_container, AddressManagerActivity.class);
        ListView list = (ListView) manager.findViewById(R.id.address_listview);
        pump(() -> list.getAdapter().getCount() == 2);
        // The value is unused; the call runs populateItems so that getChildAt(1) finds a row view.
        row(list, 1, R.id.name_and_phone);
        list.getChildAt(1).findViewById(R.id.is_default_address).performClick();
        pump(() -> row(list, 1, R.id.default_address_text).equals(manager.getString(R.string.default_addr)));
        // Going back through backbtn and returnTo lets the preview reload and show the new
        // default, 李四.
        manager.findViewById(R.id.backbtn).performClick();
        returnTo(confirm, manager);
        pump(() -> person.getText().toString().equals("李四"));
    }

    @Test
    public void incompleteFormsAreRefusedAndNothingIsSaved() throws Exception {
        firstStart();
        login();
        // The edit screen opens for a new address, with KEY_NAME set to NEW_ONE.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent(app, EditAddressActivity.class).putExtra(EditAddressActivity.KEY_NAME, EditAddressActivity.NEW_ONE))
                .setup().get();
        // Each step fills one more field than the step before; steps[i] pairs with refusals[i].
        // The phone 12345 is refused as invalid, and the last step, with every text field filled
        // but no area picked, is refused for the missing area.
        String[][] steps = {{"", "", "", ""}, {"张三", "12345", "", ""}, {"张三", "13800000000", "", ""},
                {"张三", "13800000000", "解放碑1号", ""}, {"张三", "13800000000", "解放碑1号", "400010"}};
        String[] refusals = {"请您输入收货人姓名", "请您输入正确的收货人电话", "请您输入详细地址", "请您输入邮编", "请选择所在区域"};
        for (int i = 0; i < steps.length; i++) {
            fill(edit, steps[i][0], steps[i][1], steps[i][2], steps[i][3]);
            edit.findViewById(R.id.go_create).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits saved anything on the server.
        assertEquals(0, api("/myApis/user_address_list").getJSONArray("address_list").length());
    }

    private static String row(ListView list, int i, int id) {
        // populateItems builds the adapter's rows as child views; without it getChildAt returns
        // null, and an index past the children fails the same way.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * A null value leaves that field as it is, while an empty string clears it.
     */
    private static void fill(EditAddressActivity edit, String name, String phone, String street, String zip) {
        String[] values = {name, phone, street, zip};
        int[] ids = {R.id.name_edit, R.id.phone_edit, R.id.ok_address_edit, R.id.zipcode_edit};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) edit.findViewById(ids[i])).setText(values[i]);
            }
        }
    }
}
