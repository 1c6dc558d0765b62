/*
 * Shows an app's detail page from an AppDetailBean: BaseFragment inflates the layout, then
 * initView finds the widgets, initData fills them and builds the label tags and category link, and
 * initListener wires the category view. Screenshot URLs feed ImageListAdapter in a horizontal
 * list. Each image gets its own ImageTouchListener and ImageTapListener, which open the image
 * browser at the tapped index.
 */
package com.quatelix.ihealth.agreement;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.model.AppDetailBean;
import com.quatelix.ihealth.utils.DensityUtil;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.view.HorizontalListView;
import com.quatelix.ihealth.view.TagCloudView;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment") public class AppDetailFragment extends BaseFragment {

    /**
     * Static, so it is shared by all instances. The no-argument constructor leaves it holding
     * whatever the last one-argument call stored, or null, in which case initData shows a toast
     * instead of content.
     */
    private static AppDetailBean mAppDetailBean;
    private TextView developerText, safeCheckText, versionText, updateTimeText, explainText, labelText;
    private String typeId, typeName;
    private TextView typeView;
    private LinearLayout classifyLayout;
    private TagCloudView tagCloud;
    private HorizontalListView imagesList;

    /**
     * Background colours for label tags; initData picks one of these three at random for each tag.
     */
    private int[] colors = {Color.parseColor("#8b77f0"),Color.parseColor("#f8a058"),Color.parseColor("#56cbae")};

    private static final String CLASSIFY = "classify";
    /**
     * Copies of the bean's label and picture lists, cleared at the start of initData so a rerun
     * does not duplicate entries.
     */
    private List<String> labels = new ArrayList<>();
    private List<String> picUrls = new ArrayList<>();

    public AppDetailFragment() {
    }

    public AppDetailFragment(AppDetailBean appDetailBean) {
        mAppDetailBean = appDetailBean;
    }

    @Override protected View createView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout root's XML layout params are not applied;
        // BaseFragment caches the result and reuses it on later onCreateView calls.
        rootView = inflater.inflate(R.layout.fragment_app_detail, null);
        return rootView;
    }

    /**
     * 初始化initView
     */
    @Override protected void initView() {
        developerText = (TextView) rootView.findViewById(R.id.tv_app_detail_developer);
        safeCheckText = (TextView) rootView.findViewById(R.id.tv_app_detail_safe_check);
        versionText = (TextView) rootView.findViewById(R.id.tv_app_detail_version);
        updateTimeText = (TextView) rootView.findViewById(R.id.tv_app_detail_update_time);
        explainText = (TextView) rootView.findViewById(R.id.tv_app_detail_explain);

        classifyLayout = (LinearLayout) rootView.findViewById(R.id.ll_classify);
        tagCloud = (TagCloudView) rootView.findViewById(R.id.ll_label);
        labelText = (TextView) rootView.findViewById(R.id.tv_app_detail_label);
        imagesList = (HorizontalListView) rootView.findViewById(R.id.hlv_app_detail_show_images);

        // Created in code rather than found in the layout. It must exist here because BaseFragment
        // calls initData, which styles it and adds it to classifyLayout, and initListener, which
        // attaches the click handling, only after initView.
        typeView = new TextView(context);

    }

    /**
     * 初始化initListener
     */
    @Override protected void initListener() {
        typeView.setOnClickListener(this);
        typeView.setTag(CLASSIFY);
    }

    /**
     * 初始化Data
     */
    @Override protected void initData() {
        // Clearing first keeps tags and list entries from doubling if initData runs again on the
        // same views.
        tagCloud.removeAllViews();
        labels.clear();
        picUrls.clear();

        if (null != mAppDetailBean) {
            // Both loops expect app_label and pic_list to be non-null; an empty list simply yields
            // no tags or images.
            for (int i = 0; i < mAppDetailBean.app_label.size(); i++) {
                labels.add(mAppDetailBean.app_label.get(i));
            }
            for (int i = 0; i < mAppDetailBean.pic_list.size(); i++) {
                picUrls.add(mAppDetailBean.pic_list.get(i));
            }
            developerText.setText(String.format(getString(R.string.app_detail_developer), mAppDetailBean.author_name));
            // istest equal to the string "1" shows 通过 (passed); any other value, including null,
            // shows 未通过 (not passed).
            safeCheckText.setText(String.format(getString(R.string.app_detail_safe_check), "1".equals(mAppDetailBean.istest)?"通过":"未通过" ));
            versionText.setText(String.format(getString(R.string.app_detail_version),mAppDetailBean.app_version));
            updateTimeText.setText(String.format(getString(R.string.app_detail_update_time), mAppDetailBean.update_time));
            explainText.setText(mAppDetailBean.app_detail);

            // With no screenshots the horizontal list is hidden rather than given an empty
            // adapter.
            if (!picUrls.isEmpty()) {
                ImageListAdapter adapter = new ImageListAdapter(picUrls);
                imagesList.setAdapter(adapter);
            } else {
                imagesList.setVisibility(View.GONE);
            }

            // One LayoutParams object is shared by every tag view and by typeView, giving each 5dp
            // right and bottom margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
            if (!labels.isEmpty()) {
                for (int i = 0; i < labels.size(); i++) {
                    TextView labelView = new TextView(context);
                    labelView.setText(labels.get(i));
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    labelView.setTextColor(getResources().getColor(R.color.white));
                    // Math.random() is in [0,1), so times 3 cast to int is 0, 1 or 2, always a
                    // valid index; e.g. 0.71*3=2.13 gives 2, the third colour.
                    labelView.setBackgroundColor(colors[(int) (Math.random()*3)]);
                    labelView.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2),
                            DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2));
                    labelView.setLayoutParams(layoutParams);
                    tagCloud.addView(labelView);
                }
            }else{
                // Hides the label heading when there are no labels; tagCloud is left empty.
                labelText.setVisibility(View.GONE);
            }

            typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            typeView.setTextColor(getResources().getColor(R.color.blue_13));
            // setFlags replaces all paint flags with underline alone, which is why anti-aliasing
            // is switched back on next.
            typeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            typeView.getPaint().setAntiAlias(true);
            typeView.setText(mAppDetailBean.type_name);
            typeView.setLayoutParams(layoutParams);
            classifyLayout.addView(typeView);
            typeId = mAppDetailBean.type_id;
            typeName =  mAppDetailBean.type_name;
        } else {
            // Shown when no bean was supplied (text: no related data was obtained); the views keep
            // their layout defaults.
            ToastUtil.showShortToast(context, "没有获取到相关数据");
        }

    }

    @Override public void onClick(View v) {
    }

    /**
     * Minimal adapter over a List whose item ids are just positions; subclasses supply only
     * getView.
     */
    public abstract class GenericListAdapter<T> extends BaseAdapter {
        public List<T> list;

        public GenericListAdapter(final List<T> list) {
            this.list = list;
        }

        @Override public int getCount() {
            return list.size();
        }

        @Override public T getItem(final int position) {
            return list.get(position);
        }

        @Override public long getItemId(final int position) {
            return position;
        }

        @Override public abstract View getView(int position, View view, ViewGroup parent);
    }

    /**
     * Kept in the row's tag so findViewById runs once per inflated row, not on every bind.
     */
    class ImageViewHolder {
        ImageView imageView;
    }

    class ImageListAdapter extends GenericListAdapter<String> {

        // 外部 fragment，供点击监听器启动图片浏览
        final AppDetailFragment fragment = AppDetailFragment.this;

        private ImageLoaderHelper imageLoader = new ImageLoaderHelper();

        public ImageListAdapter(List<String> list) {
            super(list);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            // Inflates a row and holder only when the list offers no recycled view; otherwise the
            // holder comes back from the tag.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.lv_app_detail_image_item, null);
                holder = new ImageViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_app_detail_show_image);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // Every image is fixed at 160x280dp. Only position 0 has no left margin, so
            // neighbouring images get a 10dp gap but none appears before the first.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 160),
                    DensityUtil.dip2px(context, 280));
            if (position == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
            }
            holder.imageView.setLayoutParams(layoutParams);
            imageLoader.display(holder.imageView, list.get(position));
            // A new detector and listeners are made on every bind so a recycled row opens the
            // position it now shows, not the one it was inflated for.
            GestureDetector gestureDetector =
                    new GestureDetector(new ImageTapListener(this, position));
            holder.imageView.setOnTouchListener(new ImageTouchListener(this, gestureDetector));
            return convertView;
        }
    }

}
