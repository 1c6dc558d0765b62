/*
 * Lists download tasks that are waiting, downloading, paused, in error or in STATE_COMPULE, and
 * lets the user clear them. LoadTasksTask reads them from DownloadDao off the main thread,
 * converts each one to an AppInfo and hands the list to a ManageAdapter, which redraws rows on
 * DownloadManager callbacks only while the screen is resumed. EventBus delivers two kinds of
 * event: a DownloadInfo drops the matching row, and a String app id asks for confirmation before
 * clearing. The taskInfos list is shared by the activity, the adapter and CancelTasksTask; it is
 * assigned on the loading thread and afterwards changed on the main thread.
 */
package com.quatelix.ihealth.software;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.model.AppListBean;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AppManageActivity2 extends RsBaseActivity {
    private ManageAdapter taskAdapter;
    /**
     * Raw DAO records from the last load; taskInfos holds their AppInfo copies.
     */
    private List<DownloadInfo> pendingTasks;
    private DownloadManager downloadManager;
    /**
     * Null until a load finds at least one task.
     */
    private List<AppListBean.AppInfo> taskInfos;
    private ListView taskListView;
    public RelativeLayout mEmptyView;

    @Override
    public void initContentView() {
        setContentView(R.layout.app_task_fragment);
    }

    @Override
    public void initView() {
        taskListView = (ListView) findViewById(R.id.task_lv);

        // Inflated against the list's parent so its layout params suit that parent, then added to
        // the parent by hand and hidden. showEmptyView later registers it with the ListView, which
        // shows it while the adapter is null or empty.
        mEmptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_no_data, (ViewGroup) taskListView.getParent(), false);
        TextView noDataText = (TextView) mEmptyView.findViewById(R.id.tv_no_data);
        noDataText.setText("暂时没有下载任务\r\n    快去下载吧!");
        mEmptyView.setVisibility(View.GONE);
        ((ViewGroup)taskListView.getParent()).addView(mEmptyView);
        setTitle("下载管理");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Registered before the load starts so events that arrive during loading reach
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        new LoadTasksTask().execute();
    }

    /**
     * Runs on the main thread for each DownloadInfo posted on the bus; the install receiver posts
     * one after an install or removal. Removal works only if a fresh AppInfo clone compares equal
     * to the listed entry. When the last row goes, the empty view is attached.
     */
    public void onEventMainThread(DownloadInfo downloadInfo) {
        // no task list has been loaded yet
        if (taskInfos == null || taskAdapter == null) {
            return;
        }
        AppListBean.AppInfo appInfo = AppListBean.AppInfo.clone(downloadInfo);
        taskInfos.remove(appInfo);
        taskAdapter.notifyDataSetChanged();
        if (taskInfos.isEmpty()) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        taskListView.setEmptyView(mEmptyView);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A String event carries an app id whose task the user asked to clear. Clearing happens only
     * after the dialog is confirmed. Other String events (the step service's "step###N" and the
     * like) name no download task and are ignored.
     */
    public void onEventMainThread(String appId) {
        DownloadInfo downloadInfo = DownloadDao.get(appId);
        if (downloadInfo == null) {
            return;
        }
        List<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
        tasks.clear();
        tasks.add(downloadInfo);
        confirmClear(tasks);
    }

    private void confirmClear(final List<DownloadInfo> tasks) {
        // Only single-task lists are passed from this class, so the dialog names that app; a
        // longer list would be described as 所有.
        String taskName = tasks.size() == 1
                ? tasks.get(0).appName : "所有";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否清除 " + taskName + " 任务记录和安装包?")
                .setPositiveButton("确定", new ClearConfirmListener(this,tasks))
                .setNegativeButton("取消", null)
                .show();
    }
    //下载的监听都在 DiscoSoftwareAdapter 中实现了

    @Override
    public void onResume() {
        // The adapter observes DownloadManager only between onResume and onPause, so this refresh
        // catches changes made while it was not listening. On the first resume the adapter does
        // not exist yet, and showTasks starts observing by itself.
        super.onResume();
        if (taskAdapter != null) {
            taskAdapter.startObser();
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (taskAdapter != null) {
            taskAdapter.stopObser();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Loads tasks on a worker thread, then builds or refreshes the list on the main thread.
     */
    class LoadTasksTask extends AsyncTask<Void,Void,List<AppListBean.AppInfo>> {

        @Override
        protected List<AppListBean.AppInfo> doInBackground(Void... params) {
            return loadTasks(params);
        }

        @Override
        protected void onPostExecute(List<AppListBean.AppInfo>  result) {
            showTasks(result);
        }

        /**
         * Shows a retry toast if the task is cancelled before it posts a result.
         */
        @Override
        protected void onCancelled() {
            ToastUtil.showShortToast(AppContext.getContext(),"请稍后再试...");
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * 加载任务
         *
         * @param params 不用
         * @return 任务信息列表，没有任务时为 null
         */
        protected List<AppListBean.AppInfo> loadTasks(Void... params) {
            // Runs on the worker thread and writes pendingTasks and taskInfos there, so the list
            // the adapter later receives is the same object as the field.
            pendingTasks = DownloadDao
                    .findAllConditionStatus(DownloadManager.STATE_WAITING, DownloadManager.STATE_DOWANLODING,
                            DownloadManager.STATE_PAUSE, DownloadManager.STATE_ERROR, DownloadManager.STATE_COMPULE);
            if (!pendingTasks.isEmpty()) {
                taskInfos = new ArrayList<AppListBean.AppInfo>();
                for (DownloadInfo task : pendingTasks) {
                    AppListBean.AppInfo appInfo = AppListBean.AppInfo.clone(task);
                    taskInfos.add(appInfo);
                }
                return taskInfos;
            } else
                return null;
        }

        /**
         * 显示任务
         *
         * @param result 任务信息列表
         */
        protected void showTasks(List<AppListBean.AppInfo> result) {
            if (result != null) {
                if (taskAdapter == null) {
                    // On the first successful load the adapter wraps result, which is taskInfos,
                    // and starts observing downloads at once.
                    taskAdapter = new ManageAdapter(taskListView, result);
                    taskListView.setAdapter(taskAdapter);
                    taskAdapter.startObser();
                } else
                    taskAdapter.notifyDataSetChanged();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Cancels each given download through DownloadManager on a worker thread, then removes the
     * matching rows on the main thread.
     */
    class CancelTasksTask extends AsyncTask<Void, Void, List<AppListBean.AppInfo>> {

        private List<DownloadInfo> tasks;

        public CancelTasksTask(List<DownloadInfo> tasks) {
            this.tasks = tasks;
        }

        @Override
        protected List<AppListBean.AppInfo>  doInBackground(Void... params) {
            // 清除文件及记录
            for (DownloadInfo appInfo : tasks) {
                AppListBean.AppInfo taskInfo = AppListBean.AppInfo.clone(appInfo);
                // The DownloadManager singleton is fetched lazily and kept in the field for later
                // clears.
                if (downloadManager == null) {
                    downloadManager = DownloadManager.getInstance();
                }
                downloadManager.cancel(taskInfo);
            }
            // Returns the shared list rather than a new one, so onTasksCleared edits it in place.
            return taskInfos;
        }

        @Override
        protected void onPostExecute(List<AppListBean.AppInfo>  result) {
            onTasksCleared(result);
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * 文件及记录清除后
         *
         * @param result 剩余的任务信息列表
         */
        protected void onTasksCleared(List<AppListBean.AppInfo>  result) {
            // result is taskInfos itself, the adapter's list, so it changes here on the main thread
            // and an empty result means the adapter's list is empty too.
            for (DownloadInfo appInfo : tasks) {
                result.remove(AppListBean.AppInfo.clone(appInfo));
            }
            taskAdapter.notifyDataSetChanged();
            if (result.isEmpty()) {
                showEmptyView();
            }
        }

    }

    /**
     * MANAGE makes DiscoSoftwareAdapter create AppManageItemView rows instead of
     * SoftwareItemHolder ones.
     */
    private  class ManageAdapter extends DiscoSoftwareAdapter {
        public ManageAdapter(ListView listView, List<AppListBean.AppInfo> list) {
            super(listView, list, ShowType.MANAGE);
        }
    }


}
