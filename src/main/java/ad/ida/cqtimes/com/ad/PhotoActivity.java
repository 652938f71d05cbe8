/*
 * Full-screen viewer for a merchant's photos. It copies the list held by the open MerchantActivity
 * into a square gallery and labels the category from the "t" extra. It opens at the "c" index and
 * keeps a "position/total" counter in step with the selection. A tap on the content view closes
 * it.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.adapter.MerchantPhotoGalleryAdapter;
import ad.ida.cqtimes.com.ad.response.MerchantPhotoResponse;
import ad.ida.cqtimes.com.ad.view.MyGallery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvozo.network.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    @Bind(R.id.photogallery)
    MyGallery gallery;
    /**
     * Filled only from MerchantActivity.instance, so if that activity is gone the gallery stays
     * empty.
     */
    List<MerchantPhotoResponse.MerchantImageData> dataList = new ArrayList<MerchantPhotoResponse.MerchantImageData>();
    int currentIndex = 0;
    @Bind(R.id.type_text_view)
    TextView typeTextView;
    @Bind(R.id.number_textview)
    TextView numberTextView;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallery);
        ButterKnife.bind(this);
        findViewById(R.id.content_view).setOnClickListener(this);
        // Using the screen width as the height makes the gallery square.
        int widht = StringUtils.getScreenWidth(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widht);
        gallery.setLayoutParams(lp);
        currentIndex = getIntent().getIntExtra("c", 0);
        // Category defaults to 1. Values outside 1 to 4 match no case below and leave the label's
        // text unset here.
        type = getIntent().getIntExtra("t", 1);
        if (MerchantActivity.instance != null) {
            dataList.addAll(MerchantActivity.instance.currentList);
        }
        switch (type) {
            case 1:
                typeTextView.setText("广告图");
                break;
            case 2:
                typeTextView.setText("商品图");
                break;
            case 3:
                typeTextView.setText("服务图");
                break;
            case 4:
                typeTextView.setText("环境图");
                break;
        }
        MerchantPhotoGalleryAdapter adapter = new MerchantPhotoGalleryAdapter(dataList, this);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        // Selection is applied last, once the adapter and listener are in place.
        gallery.setSelection(currentIndex);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions are zero-based, so the first of 5 photos shows "1/5".
        numberTextView.setText((position + 1) + "/" + dataList.size());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onClick(View v) {
        // Only the content view has this listener, so any tap on it closes the viewer.
        finish();
    }
}
