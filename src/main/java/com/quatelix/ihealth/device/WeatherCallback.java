/*
 * Parses the weather JSON requested in MainSportFragment.initData into WeatherData and copies the
 * description, icon, temperature, air quality and PM2.5 into the fragment's weather view. When
 * parsing yields null, the view is left unchanged.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.WeatherData;
import com.quatelix.ihealth.utils.JsonUtil;

class WeatherCallback extends JsonResponseCallback {

	WeatherCallback(MainSportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MainSportFragment fragment;

	@Override
	public void onSuccess(String json) {
		WeatherData result = JsonUtil.json2Bean(json,
				WeatherData.class);
		if (result != null) {
			fragment.weatherView.setWeatherDesc(result.txt);
			fragment.weatherView.setWeatherIconId(result.pic.xxhdpi);
			fragment.weatherView.setTempValue(result.tmp);
			fragment.weatherView.setQualityDesc(result.qlty);
			fragment.weatherView.setPm25Value(result.pm25);
		}
	}
};
