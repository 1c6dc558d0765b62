/*
 * Binds InfoBean news entries to ListView rows through BaseListAdapter. getHolder supplies a
 * NewsItemHolder; the holder inflates one row, and refreshView fills it from the holder's current
 * data, with the picture loaded through the base class's image loader. Taps arrive in
 * onItemClickInner and open the detail screen for that news id, along with the type id given to
 * the constructor.
 */
package com.quatelix.ihealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatelix.ihealth.activitys.DiscoNewsDetailActivity;
import com.quatelix.ihealth.base.BaseListAdapter;
import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.InfoBean;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

import java.util.List;

/**
 * The news rows of a discovery category (layout disco_base_list_item): picture, title, source and
 * time. A row opens the news detail with the category's type id.
 */
public class NewsListAdapter extends BaseListAdapter<InfoBean.InfoListBean> {
    /**
     * Type id of the category this list belongs to, passed to every detail screen opened from it.
     */
    private final String mTypeId;

    public NewsListAdapter(ListView listView, List<InfoBean.InfoListBean> list, String typeId) {
        super(listView, list);
        mTypeId = typeId;
    }

    @Override
    public void onItemClickInner(int position) {
        // A tap on a header (the carousel) gives a negative position.
        if (position >= 0 && position < mList.size()) {
            DiscoNewsDetailActivity.startA(mList.get(position).newid, null, mTypeId);
        }
    }

    @Override
    public ItemViewHolder<InfoBean.InfoListBean> getHolder() {
        return new NewsItemHolder();
    }

    class NewsItemHolder extends ItemViewHolder<InfoBean.InfoListBean> {
        private ImageView picture;
        private TextView title, source, time;

        @Override
        public View initView() {
            View view = View.inflate(AppContext.getContext(), R.layout.disco_base_list_item, null);
            picture = (ImageView) view.findViewById(R.id.iv_news_img);
            title = (TextView) view.findViewById(R.id.tv_news_title);
            source = (TextView) view.findViewById(R.id.tv_news_add);
            time = (TextView) view.findViewById(R.id.tv_news_add_date);
            return view;
        }

        @Override
        public void refreshView() {
            // Every bind sets all four fields, so a recycled row keeps nothing from the item it
            // showed before.
            title.setText(data.title);
            source.setText(data.source);
            time.setText(data.posttime);
            mImageLoaderUtil.display(picture, data.pic_url);
        }
    }
}
