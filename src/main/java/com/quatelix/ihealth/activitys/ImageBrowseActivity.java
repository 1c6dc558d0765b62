/*
 * A full-screen, swipeable image viewer. The URL array and start index come from intent extras,
 * and a pager adapter builds one ImageView per URL, loading it through ImageLoaderHelper. Each
 * image view sends its clicks to the activity's onClick, which finishes the screen.
 */
package com.quatelix.ihealth.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.theme.assist.R;

/**
 * Shows the pictures of extra "image_urls" one a page, starting at "image_index"; a tap closes it.
 */
public class ImageBrowseActivity extends RsBaseActivity {
    private ViewPager pager;
    private String[] urls;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_image_browse);
    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.vp_browse);
    }

    @Override
    public void initData() {
        urls = getIntent().getStringArrayExtra("image_urls");
        if (urls == null) {
            // A missing extra becomes an empty array, so the adapter reports zero pages instead of
            // failing in getCount.
            urls = new String[0];
        }
        pager.setAdapter(new BrowseAdapter());
        // ViewPager clamps the requested index into the adapter's range, so an index that is too
        // large opens the last image.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private class BrowseAdapter extends PagerAdapter {
        /**
         * One loader serves all pages of this adapter.
         */
        private final ImageLoaderHelper imageLoader = new ImageLoaderHelper();

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap anywhere on an image reaches onClick and closes the viewer.
            image.setOnClickListener(ImageBrowseActivity.this);
            imageLoader.display(image, urls[position]);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
