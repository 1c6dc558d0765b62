/*
 * Binds AppListBean.AppInfo rows to list items, choosing the row holder by ShowType, and opens the
 * detail screen for a tapped row. While registered through startObser, it receives DownloadManager
 * state and progress callbacks and posts a refresh for each displayed row whose app_id matches the
 * task. Callers pair startObser with stopObser to end those callbacks.
 */
package com.quatelix.ihealth.software;

import android.widget.ListView;

import com.quatelix.ihealth.base.BaseListAdapter;
import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.AppListBean;
import com.quatelix.ihealth.utils.AppContext;

import java.util.List;

public class DiscoSoftwareAdapter extends BaseListAdapter<AppListBean.AppInfo> implements DownloadManager.DownloadObserver {
    private ShowType showType;

    public DiscoSoftwareAdapter(ListView listView, List<AppListBean.AppInfo> list, ShowType showType) {
        super(listView, list);
        this.showType = showType;
    }

    @Override
    public ItemViewHolder<AppListBean.AppInfo> getHolder() {
        return showType == ShowType.MANAGE ? new AppManageItemView(mImageLoaderUtil) :
                new SoftwareItemHolder(mImageLoaderUtil);
    }

    @Override
    public void onItemClickInner(int position) {
        AppListBean.AppInfo appInfo = mList.get(position);
        openAppDetailsActivity(appInfo.app_id);
    }

    public void openAppDetailsActivity(String appId) {
        AppDetailsActivity2.startA(appId);
    }

    public void startObser() {
        DownloadManager.getInstance().registDownloadObser(this);
    }

    public void stopObser() {
        DownloadManager.getInstance().unregistDownloadObser(this);
    }

    @Override
    public void onDownloadStateChanged(DownloadInfo task) {
        notifyHolders(task);
    }

    @Override
    public void onDownloadProgressChanged(final DownloadInfo task) {
        notifyHolders(task);
    }

    private void notifyHolders(DownloadInfo task) {
        // Only holders currently displayed are checked. Each match gets its own
        // AdapterRefreshRunnable, posted through AppContext instead of being run directly.
        for (ItemViewHolder<AppListBean.AppInfo> holder : getDisplayHolder()) {
            if (holder.getT().app_id.equals(task.app_id)) {
                AppContext.post(new AdapterRefreshRunnable(this, holder));
            }
        }
    }

    public enum ShowType {MANAGE, NOAML}
}
