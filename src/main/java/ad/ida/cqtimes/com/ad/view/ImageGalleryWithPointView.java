/*
 * Shows a swipeable gallery of splash images with a row of page dots and a separate highlight dot
 * that slides to the dot of the current page. setIds drives everything: it builds one plain dot
 * per item, measures the highlight's width as the slide step, and installs an adapter that repeats
 * the list twenty times so swiping feels circular. It also maps each page change back to an item
 * index. curPos and offset are shared between the page listener and moveCursorTo, which animates
 * from the old index to the new one.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.data.HomeSplashImageData;
import ad.ida.cqtimes.com.ad.utils.ConvertUtils;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGalleryWithPointView extends RelativeLayout {
    public View childView;
    public ImageView curDot;
    public LinearLayout dotContain;
    /**
     * Width in pixels of the highlight dot, used as the distance between neighbouring dots; it
     * stays 0 until the first pre-draw pass.
     */
    private int offset;
    /**
     * Item index, not pager position, that the highlight currently sits on.
     */
    private int curPos = 0;
    public ViewPager pager;
    List<HomeSplashImageData> ids;
    public FrameLayout pointContainerFrameLayout;

    public ImageGalleryWithPointView(Context context) {
        super(context, null);
        init();
    }

    public ImageGalleryWithPointView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    private void init() {
        // Inflated with a null parent and then added with explicit match_parent params, because
        // without a parent the layout root's own params are dropped.
        childView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_view, null);
        pager = (ViewPager) childView.findViewById(R.id.contentPager);
        curDot = (ImageView) childView.findViewById(R.id.cur_dot);
        dotContain = (LinearLayout) childView.findViewById(R.id.dot_contain);
        pointContainerFrameLayout = (FrameLayout) childView.findViewById(R.id.point_frame_layout);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(childView, lp);
    }

    public void setIds(List<HomeSplashImageData> list) {
        ids = list;
        initDot();
        // Runs on every pre-draw, so offset follows the dot's laid-out width; returning true lets
        // each draw go ahead.
        curDot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                offset = curDot.getWidth();
                return true;
            }
        });
        GuidePagerAdapter adapter = new GuidePagerAdapter(ids);
        pager.setAdapter(adapter);
        pager.clearAnimation();
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions run over the repeated range, and the modulo folds them back;
                // with 3 images, position 7 gives item 1.
                int pos = position % ids.size();
                // Called before curPos is updated so the animation starts from the previously
                // selected dot; with offset 20, going from item 0 to item 1 moves the dot from x 0
                // to 20.
                moveCursorTo(pos);
                curPos = pos;
                super.onPageSelected(position);
            }
        });
    }

    public void setDotMarginBottom(int i) {
        // The argument is in dp and is converted to pixels for the current screen density.
        int bottom = ConvertUtils.dip2px(getContext(), i);
        LayoutParams lp = (LayoutParams) pointContainerFrameLayout.getLayoutParams();
        lp.bottomMargin = bottom;
    }

    /**
     * Rebuilds the dot row from scratch, one dot per item, and reports whether the list had any
     * items; an empty list leaves the row empty.
     */
    private boolean initDot() {
        dotContain.removeAllViews();
        boolean isDataAvailable = false;
        if (ids.size() > 0) {
            isDataAvailable = true;
            for (int i = 0; i < ids.size(); i++) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.dot1_w);
                // Weight 1 spreads the dots evenly across the container width.
                iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                dotContain.addView(iv);
            }
        }
        return isDataAvailable;
    }

    /**
     * The image loads asynchronously into the new view, and FIT_XY stretches it to fill the page
     * whatever its aspect ratio.
     */
    private ImageView buildImageView(HomeSplashImageData image, DisplayImageOptions options) {
        ImageView iv = new ImageView(getContext());
        ImageLoader.getInstance().displayImage(image.img_url, iv, options);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return iv;
    }

    class GuidePagerAdapter extends PagerAdapter {
        /**
         * Holds the latest view made for each image URL; a URL shown on several repeated pages
         * keeps only the most recent view.
         */
        private Map<String, View> mapView = new HashMap<String, View>();
        List<HomeSplashImageData> ids;
        DisplayImageOptions options;

        public GuidePagerAdapter(List<HomeSplashImageData> ids) {
            this.ids = ids;
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .build();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object); //删除页卡
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // Twenty copies of the list make scrolling feel endless; an empty list yields no pages
            // at all.
            return ids.size() * 20;
        }

        @Override
        public Object instantiateItem(View container, int position) { //这个方法用来实例化页卡
            // Pages are built on demand from position modulo list size, so page 5 of a 3-image
            // list shows image 2.
            ImageView imageView = buildImageView(ids.get(position % ids.size()), options);
            mapView.put(ids.get(position % ids.size()).img_url, imageView);
            ((ViewPager) container).addView(imageView, 0);//添加页卡
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across restores.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    private void moveCursorTo(int position) {
        AnimationSet animationSet = new AnimationSet(true);
        // Both ends are measured from the dot's laid-out spot in steps of offset, and fillAfter
        // holds the dot at the end; each new animation must start where curPos says the dot was
        // left.
        TranslateAnimation tAnim = new TranslateAnimation(offset * curPos, offset * position,
                0, 0);
        animationSet.addAnimation(tAnim);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        curDot.startAnimation(animationSet);
    }
}
