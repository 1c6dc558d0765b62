/*
 * Holds the five weather widgets inflated from view_rs_weather and offers one setter per field,
 * each writing straight into its view. Only the icon takes more work: it is fetched from a URL by
 * an ImageLoaderHelper created on first use and reused afterwards.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.theme.assist.R;

/**
 * The weather on the sport page (layout view_rs_weather): description and icon, temperature,
 * air quality and PM2.5.
 */
public class RsWeatherView extends LinearLayout {

    private TextView descText;
    private ImageView iconView;
    private TextView tempText;
    private TextView qualityText;
    private TextView pm25Text;
    /**
     * Null until setWeatherIconId first runs.
     */
    private ImageLoaderHelper imageLoader;

    public RsWeatherView(Context context) {
        this(context, null);
    }

    public RsWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views under this LinearLayout before the lookups
        // below.
        LayoutInflater.from(context).inflate(R.layout.view_rs_weather, this, true);
        descText = (TextView) findViewById(R.id.tv_weather_desc);
        iconView = (ImageView) findViewById(R.id.iv_weather_icon);
        tempText = (TextView) findViewById(R.id.tv_temp_value);
        qualityText = (TextView) findViewById(R.id.tv_quality_desc);
        pm25Text = (TextView) findViewById(R.id.tv_pm25_value);
    }

    public void setWeatherDesc(String desc) {
        descText.setText(desc);
    }

    /** Shows the weather picture at url. */
    public void setWeatherIconId(String url) {
        // Created lazily, so a view that never shows an icon never builds a loader.
        if (imageLoader == null) {
            imageLoader = new ImageLoaderHelper();
        }
        imageLoader.display(iconView, url);
    }

    public void setTempValue(String temp) {
        tempText.setText(temp);
    }

    public void setQualityDesc(String quality) {
        qualityText.setText(quality);
    }

    public void setPm25Value(int pm25) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        pm25Text.setText(String.valueOf(pm25));
    }
}
