/*
 * Inflates a layout holding a ViewPager, a dot row and a title bar, and loads each page's image
 * through ImageLoaderHelper. setImgUrl rebuilds the dots and refreshes the adapter. onPageSelected
 * moves the highlighted dot to position % dot count and, when titles are on, sets the matching
 * title. isShowTitle sizes the pager against the screen height and colors the title bar. Page
 * ImageViews removed by the pager are kept and reused for later pages.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DensityUtil;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.quatelix.ihealth.utils.LogUtil;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless banner: the adapter reports Integer.MAX_VALUE pages (none without images) and maps
 * each position to an image by position % size, with one dot per image.
 */
public class RollHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * Set by setImgUrl and read by the adapter for the page count, the images and the click
     * positions.
     */
    List<String> imageUrls;
    private LinearLayout dotContainer;
    private List<ImageView> dotViews = null;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter = null;
    private ImageLoaderHelper imageLoader = null;
    /**
     * Index of the dot now drawn as highlighted; onPageSelected dims it before highlighting the
     * new one.
     */
    private int currentIndex = 0;
    private RelativeLayout titleContainer;
    private TextView titleView;
    private List<String> titles;
    /**
     * When true, onPageSelected shows titles.get(position % dot count), so titles needs at least
     * as many entries as there are images.
     */
    private boolean showTitle;

    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initViews must run first, since bindListeners registers on the pager it finds.
        initViews();// 初始化
        initData();
        bindListeners();
    }

    private void initViews() {
        View.inflate(context, R.layout.disco_base_header, this);
        viewPager = (ViewPager) findViewById(R.id.vp_base_disco);
        dotContainer = (LinearLayout) findViewById(R.id.ll_dot_base_disco);
        titleView = (TextView) findViewById(R.id.tv_base_disco);
        titleContainer = (RelativeLayout) findViewById(R.id.rl_base_disco);
    }

    private void initData() {
        if (dotViews == null) {
            dotViews = new ArrayList<ImageView>();
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoaderHelper();
        }
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    public void setTitle(List<String> title) {
        this.titles = title;
        LogUtil.d(" qrs mTitleList >>> " + title.toString());
    }

    public void setImgUrl(List<String> imgUrl, HeaderClickListener listener) {
        this.imageUrls = imgUrl;
        this.headerClickListener = listener;
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // Old dots are removed and the first dot is highlighted, matching currentIndex 0.
            dotViews.clear();
            dotContainer.removeAllViews();
            currentIndex = 0;
            // One params object is shared by all dots; each dot gets a 5 dp right margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView dot = new ImageView(context);
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.discover_banner_tip02);
                } else {
                    dot.setBackgroundResource(R.drawable.discover_banner_tip01);
                }
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5f), 0);
                dot.setLayoutParams(layoutParams);
                dotContainer.addView(dot);
                dotViews.add(dot);
            }
        }

        // The adapter is made once. Later calls refresh it, and getItemPosition returning
        // POSITION_NONE makes the pages rebuild.
        if (pagerAdapter == null) {
            pagerAdapter = new ImagePagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Starts far from position 0 so many left swipes are possible: 3 images give item 10003,
        // which shows image 10003 % 3 = 1.
        viewPager.setCurrentItem(10000 + imgUrl.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (showTitle) {
            titleView.setText(titles.get(position % dotViews.size()));
        }
        // dotViews.size() is the image count set in setImgUrl, so with 3 images page 10004
        // highlights dot 10004 % 3 = 2.
        dotViews.get(currentIndex).setBackgroundResource(R.drawable.discover_banner_tip01);
        dotViews.get(position % dotViews.size()).setBackgroundResource(R.drawable.discover_banner_tip02);
        // 更新索引
        currentIndex = position % dotViews.size();
    }

    public void isShowTitle(boolean isShowTitle) {
        this.showTitle = isShowTitle;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();

        if (!isShowTitle) {
            titleContainer.setBackgroundColor(AppContext.getColor(android.R.color.transparent));
            // Pager height is a quarter of the screen height without titles and screen height /
            // 3.2 with them, e.g. 480 or 600 px on a 1920 px screen.
            layoutParams.height = DensityUtil.getMobileHeight(context) / 4;
        } else {
            titleContainer.setBackgroundColor(AppContext.getColor(R.color.disco_bottom_bg_color));
            layoutParams.height = (int) (DensityUtil.getMobileHeight(context) / 3.2);
        }

        viewPager.setLayoutParams(layoutParams);
    }

    HeaderClickListener headerClickListener;

    public static interface HeaderClickListener {
        void HeaderViewClick(int pos);
    }

    class ImagePagerAdapter extends PagerAdapter {

        /**
         * ImageViews handed back by destroyItem, used again by instantiateItem before any new one
         * is made.
         */
        private List<ImageView> recycledViews = new ArrayList<ImageView>();

        private ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            // No images, no pages: positions are taken modulo the image count.
            return imageUrls == null || imageUrls.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on a refresh, so they show the new images.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView;
            if (recycledViews.size() > 0) {
                // A reused view gets a new click listener and image below, which replace those of
                // its old page.
                imageView = recycledViews.remove(0);
            } else {
                imageView = new ImageView(context);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 拉伸填满
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        // position is the pager position, so the listener receives the image
                        // index: 10004 with 3 images reports 2.
                        headerClickListener.HeaderViewClick(position % imageUrls.size());
                    }
                }
            });
            imageLoader.display(imageView, imageUrls.get(position % imageUrls.size()));
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof ImageView) {
                ImageView imageView = (ImageView) object;
                ((ViewPager) container).removeView(imageView);
                recycledViews.add(imageView);
            }
        }

    }
}
