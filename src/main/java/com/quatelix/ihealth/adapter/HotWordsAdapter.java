/*
 * Feeds an adapter view with the keywords of a HotWordsBean, one TextView cell per keyword,
 * reusing cells the view hands back.
 */
package com.quatelix.ihealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatelix.ihealth.model.HotWordsBean;
import com.theme.assist.R;

/**
 * The hot-words grid of the search screen (item layout hot_words): cell i shows keylist[i].
 */
public class HotWordsAdapter extends BaseAdapter {
    private final Context mContext;
    private final HotWordsBean mBean;

    public HotWordsAdapter(Context context, HotWordsBean bean) {
        mContext = context;
        mBean = bean;
    }

    @Override
    public int getCount() {
        // A null bean or a null keyword list counts as zero items, so the view requests no cell
        // and getItem is not reached.
        return mBean == null || mBean.keylist == null ? 0 : mBean.keylist.size();
    }

    @Override
    public String getItem(int position) {
        return mBean.keylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new cells are inflated. A recycled cell keeps its layout and just gets new text
            // below.
            convertView = View.inflate(mContext, R.layout.hot_words, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_hotword)).setText(getItem(position));
        return convertView;
    }
}
