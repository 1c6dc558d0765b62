/*
 * Inflates the sport value row into this LinearLayout and keeps its three value TextViews. Each
 * setter passes the caller's string straight through without formatting.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.theme.assist.R;

/**
 * The distance, calories and active time row under the sport arc (layout view_bottom_sport_value).
 */
public class RsSportValueBottomView extends LinearLayout {

    private TextView distanceText;
    private TextView caloriesText;
    private TextView acttimeText;

    public RsSportValueBottomView(Context context) {
        this(context, null);
    }

    public RsSportValueBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the three TextViews its children, so findViewById below finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_sport_value, this, true);
        distanceText = (TextView) findViewById(R.id.tv_distance_value);
        caloriesText = (TextView) findViewById(R.id.tv_calories_value);
        acttimeText = (TextView) findViewById(R.id.tv_acttime_value);
    }

    public void setDistanceValue(String value) {
        distanceText.setText(value);
    }

    public void setCaloriesValue(String value) {
        caloriesText.setText(value);
    }

    public void setActtimeValue(String value) {
        acttimeText.setText(value);
    }
}
