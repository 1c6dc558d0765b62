package com.quatelix.ihealth.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quatelix.ihealth.software.SearchResultActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // Position i indexes keylist directly, so the grid order must match keylist order.
        intent.putExtra("keyword", activity.hotWordsBean.keylist.get(i));
        // Unlike the search button path, this leaves SearchActivity open beneath the results.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
