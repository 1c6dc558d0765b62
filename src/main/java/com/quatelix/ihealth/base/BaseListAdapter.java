/*
 * Base for ListView adapters built on ItemViewHolder. getView reuses the holder in a row's tag or
 * asks the subclass for a new one, binds position and item, and records the holder as displayed.
 * It registers itself as the list's click and recycler listener, so clicks become data positions
 * for onItemClickInner and scrapped rows leave the displayed-holder list. getDisplayHolder returns
 * a snapshot copy of that list.
 */
package com.quatelix.ihealth.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quatelix.ihealth.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的基类Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.RecyclerListener, AdapterView.OnItemClickListener {
    public List<T> mList;
    public List<ItemViewHolder> mDisplayHolderList;
    protected ListView listView;
    public ImageLoaderHelper mImageLoaderUtil;


    public BaseListAdapter(ListView listView, List<T> list) {
        this.mList = list;
        this.listView = listView;
        mDisplayHolderList = new ArrayList<ItemViewHolder>();
        mImageLoaderUtil = new ImageLoaderHelper();
        // A null listView is accepted, but then no clicks or recycling events reach this adapter.
        if (listView != null) {
            listView.setOnItemClickListener(this);
            listView.setRecyclerListener(this);
        }
    }

    public void setData(List<T> list) {
        this.mList = list;
    }

    public List<T> getData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A recycled view whose tag is not an ItemViewHolder is not reused; a fresh holder is
        // built instead.
        if (convertView == null || !(convertView.getTag() instanceof ItemViewHolder)) {
            holder = getHolder();
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Position is set before setT because setT calls refreshView, which may read it.
        holder.setPositon(position);

        holder.setT(mList.get(position));
        mDisplayHolderList.add(holder);
        return holder.getRootView();
    }

    /**
     * 这里的position是正常的position
     */
    public abstract void onItemClickInner(int position);

    /**
     * 处理click
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift list positions; with one header, a click at position 3 becomes data
        // index 2.
        position = position - listView.getHeaderViewsCount();
        onItemClickInner(position);
    }

    public abstract ItemViewHolder<T> getHolder();

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) tag;
                synchronized (mDisplayHolderList) {
                    // Uses the same lock as getDisplayHolder so a snapshot is never taken midway
                    // through a removal.
                    mDisplayHolderList.remove(holder);
                }

            }
        }
    }

    /**
     * 获取当前正在显示的Holder
     */
    public List<ItemViewHolder> getDisplayHolder() {
        synchronized (mDisplayHolderList) {
            return new ArrayList<ItemViewHolder>(mDisplayHolderList);
        }
    }

}
