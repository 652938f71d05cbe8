/*
 * Tests the profile editor, reached from the avatar on the Mine tab, against the test server. Text
 * fields are changed on InfoChangeActivity and handed back with returnTo. The pickers are driven
 * by turning their wheels, which relies on the lists that firstStart stores. The avatar flows
 * answer the camera, gallery and crop requests with fake results and registered content streams.
 * Every change is then checked on the screen and again in the server's user data, including the
 * uploaded face image.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.ywl5320.pickaddress.wheel.widget.views.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * J32: the profile editor, reached from the Mine tab's avatar.
 */
public class ProfileJobsTest extends MineScreens {

    @Test
    public void textFieldsAndPickersReachTheServerAndShow() throws Exception {
        // The industry and salary wheels are filled from the lists that the first start stores.
        firstStart();
        MyInfoActivity info = open(home("13800000000"), R.id.head_view, MyInfoActivity.class);
        // Each pair holds a view id as a String next to the text to type, so one array can hold
        // both; the id is parsed back when the entry is opened.
        String[][] texts = {{"" + R.id.name_container, "Tom"}, {"" + R.id.qq_container, "12345"},
                {"" + R.id.wechat_container, "tom_wx"}};
        for (String[] text : texts) {
            InfoChangeActivity change = open(info, Integer.parseInt(text[0]), InfoChangeActivity.class);
            edit(change, text[1]);
            // The change screen finishes itself once the server accepts the text, and its result
            // is then handed back to the profile screen.
            pump(change::isFinishing);
            returnTo(info, change);
        }
        assertEquals("Tom 12345 tom_wx", info.nameTextView.getText() + " " + info.qqTextView.getText()
                + " " + info.wechatTextView.getText());

        pick(info, R.id.sex_click, R.id.ok_sex, R.id.sex_wheel, 1);
        pick(info, R.id.birthdaycontainer, R.id.ok_day, R.id.month_wheel, 1);
        pick(info, R.id.hangye, R.id.ok_i, R.id.industry_wheel, 1);
        pick(info, R.id.salary_click, R.id.ok_s, R.id.salary_wheel, 1);
        // The city and district wheels follow the province: Guangdong's second city is Shenzhen.
        pick(info, R.id.dclick, R.id.ok_d, R.id.province_wheel, 2);
        ((WheelView) info.findViewById(R.id.city_wheel)).setCurrentItem(1, true);
        // pick leaves the district panel unconfirmed, so the city wheel can be moved first; the
        // confirm happens here.
        info.findViewById(R.id.ok_d).performClick();
        pump(() -> info.districtContainer.getVisibility() == View.GONE);
        assertEquals("女 1990-02-01 金融 3000-5000 广东 深圳市 南山区", info.sexTextView.getText() + " "
                + info.birthdayTextView.getText() + " " + info.industryTextView.getText() + " "
                + info.monthMoneyTextView.getText() + " " + info.districtTextView.getText());

        JSONObject user = api("/apis/get_user_info").getJSONObject("data");
        // The server returns the gender as "2", while the screen shows text for it.
        assertEquals("Tom 12345 tom_wx 2 1990-02-01 金融 3000-5000 广东 深圳市 南山区", user.getString("name") + " "
                + user.getString("qq") + " " + user.getString("wechat") + " " + user.getString("gender") + " "
                + user.getString("birthday") + " " + user.getString("industry") + " " + user.getString("salary")
                + " " + user.getString("district"));
    }

    @Test
    public void avatarFromCameraAndFromGalleryIsCroppedAndUploaded() throws Exception {
        // The camera entry needs external storage to be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        firstStart();
        MyInfoActivity info = open(home("13800000000"), R.id.head_view, MyInfoActivity.class);

        Intent camera = choosePicture(info, R.id.take_a_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries its bitmap in the "data" extra; the crop request that follows
        // points at a file Uri.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        byte[] cropped = crop(info, Uri.parse("file:///sdcard/abcdefg.jpg"));
        // face(null) takes the first uploaded face, and its bytes have to equal the picture the
        // crop wrote.
        assertArrayEquals(cropped, download(face(null)));

        Intent gallery = choosePicture(info, R.id.get_a_picture);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        cropped = crop(info, picked);
        // The face read just before is passed in, so the wait lasts until the gallery upload has
        // replaced it.
        assertArrayEquals(cropped, download(face(api("/apis/get_user_info").getJSONObject("data").getString("face"))));
    }

    @Test
    public void infoChangeRefusesBadInputAndSendsNothing() throws Exception {
        login();
        // Each case gives the type, the current content, the typed text and the expected toast.
        // None of them may finish the screen or reach the server.
        String[][] cases = {{"481", "", "Tom1", "姓名必须是1-20位中英文"}, {"482", "", " ", "您还没有输入任何内容，请重试"},
                {"483", "wx", "wx", "请修改内容再提交"}};
        for (String[] c : cases) {
            Intent intent = new Intent(app, InfoChangeActivity.class).putExtra("type", Integer.parseInt(c[0]))
                    .putExtra("content", c[1]);
            InfoChangeActivity change = Robolectric.buildActivity(InfoChangeActivity.class, intent).setup().get();
            edit(change, c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(change.isFinishing());
        }
        JSONObject user = api("/apis/get_user_info").getJSONObject("data");
        // The server still has the starting name and an empty qq and wechat.
        assertEquals("小悦||", user.getString("name") + "|" + user.getString("qq") + "|" + user.getString("wechat"));
    }

    @Test
    public void avatarNeedsTheCardAndShowsTheServersRefusal() throws Exception {
        firstStart();
        MyInfoActivity info = open(home("13800000000"), R.id.head_view, MyInfoActivity.class);
        // Storage is removed only after the screen has opened, so the camera entry refuses with
        // the toast about the missing card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        info.findViewById(R.id.head_image).performClick();
        info.findViewById(R.id.take_a_photo).performClick();
        assertEquals(info.getString(R.string.toast_non_sdcard), ShadowToast.getTextOfLatestToast());

        // An empty crop: the server refuses the upload and the screen shows why.
        Intent gallery = choosePicture(info, R.id.get_a_picture);
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // Writes an empty crop file and an empty stream, so the upload sends no image and the
        // server's refusal is shown.
        Files.write(new File(Environment.getExternalStorageDirectory(), "abcdefg.jpg").toPath(), new byte[0]);
        shadowOf(info.getContentResolver()).registerInputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(new byte[0]));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        pump(() -> "没有收到图片".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void edit(InfoChangeActivity change, String text) {
        ((EditText) change.findViewById(R.id.input)).setText(text);
        change.findViewById(R.id.ok_btn).performClick();
    }

    /** Opens a picker panel, turns its wheel to the item and confirms; the panel closes on the reply. */
    private static void pick(MyInfoActivity info, int opener, int ok, int wheel, int item) {
        info.findViewById(opener).performClick();
        // The ok button's parent is the panel, and its hiding marks the server's reply.
        View panel = (View) info.findViewById(ok).getParent();
        ((WheelView) info.findViewById(wheel)).setCurrentItem(item, true);
        // The district panel is not confirmed here, so the caller can still turn the city wheel.
        if (opener != R.id.dclick) {
            info.findViewById(ok).performClick();
            pump(() -> !panel.isShown());
        }
    }

    private static Intent choosePicture(MyInfoActivity info, int source) {
        info.findViewById(R.id.head_image).performClick();
        info.findViewById(source).performClick();
        // Taking the started intent also consumes it, so the next call sees the request that
        // follows.
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Answers the crop request as the crop screen would: the square picture is written where the
     * request asks (the app's "/sdcard" file is the external storage directory here).
     */
    private byte[] crop(MyInfoActivity info, Uri source) throws Exception {
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The request has to be a crop of the chosen picture.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData());
        // A 30 by 30 JPEG is written both to the file and to the registered stream for the output
        // Uri, so the screen finds the picture whichever way it reads it.
        File file = new File(Environment.getExternalStorageDirectory(), "abcdefg.jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        Files.write(file.toPath(), out.toByteArray());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output path has to be "/sdcard/abcdefg.jpg", which is the file written above.
        assertEquals("/sdcard/abcdefg.jpg", output.getPath());
        shadowOf(info.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(out.toByteArray()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return out.toByteArray();
    }

    /** Waits until the server's face differs from the old one and returns the new one. */
    private String face(String old) throws Exception {
        // A one-element array lets the lambda hand back the last face it read.
        String[] face = {old};
        pump(() -> {
            try {
                face[0] = api("/apis/get_user_info").getJSONObject("data").getString("face");
                // The wait ends only once the face is an uploaded "/face/" path that differs from
                // the old one.
                return face[0].contains("/face/") && !face[0].equals(old);
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a failed call ends the test as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        return face[0];
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole image in 4096-byte chunks until the stream ends.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
