/*
 * Callback interface of void methods only; every figure, even the weight, arrives as a string.
 */
package com.quatelix.sdk.scale;

/**
 * What ScaleManager reports to its user: the Bluetooth and weighing states and, after the
 * body-analysis server has answered, the 24 body-composition values.
 */
public interface ScaleListener {
	void noDevicesFound();

	void notNetWork();

	void BleConnectFail();

	void BleConnectLost();

	void BleConnectSuccess();

	void BleWeight();

	/**
	 * The only event that carries a number, the failure's error code.
	 */
	void BleWeightFail(int errorCode);

	void openBleSettingCancel();

	void unableBleModule();

	/**
	 * Takes the 24 values as separate strings, in the order BodyResult declares its fields.
	 */
	void backResult(String age,
			String gender,
			String weight,
			String height,
			String bmi,
			String bodyfat,
			String bodyfatrate,
			String fatfreemass,
			String watercontent,
			String watercontentrate,
			String visceralfatindex,
			String bonemass,
			String musclemass,
			String basalmetabolicrate,
			String bfmt,
			String bfmal,
			String bfmar,
			String bfmll,
			String bfmlr,
			String lmt,
			String lmal,
			String lmar,
			String lmll,
			String lmlr);
}
