/*
 * Opens SearchResultActivity with the tapped hot word as its "keyword" extra. The word is read
 * from the activity's current hotWordsBean.
 */
package com.quatelix.ihealth.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quatelix.ihealth.software.SearchResultActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // The position indexes keylist directly, so the grid order must match keylist order.
        intent.putExtra("keyword", activity.hotWordsBean.keylist.get(position));
        // Unlike a typed search, this path does not finish SearchActivity, so the search screen
        // stays behind the results.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
