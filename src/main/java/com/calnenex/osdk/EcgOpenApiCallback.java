package com.calnenex.osdk;

/**
 * OSDK回调事件接口定义
 */
public class EcgOpenApiCallback {

	/**
	 * Both not-ready reasons are negative. They are passed to deviceNotReady, never to
	 * deviceReady.
	 */
	public static final int DEVICE_NOT_READY_UNKNOWN_DEVICE = -1;// 因为未知设备，设备没有准备好

	public static final int DEVICE_NOT_READY_NOT_SUPPORT_DEVICE = -2;// 因为设备不受支持，设备没有准备好

	// *********************************************************************************
	// 采样设备状态回调接口
	public static interface DeviceStateCallback {

		// 数据通道建立
		public void usbSocketConnect();

		// 数据通道断开
		public void usbSocketLost();

		// USB设备接入
		public void usbPlugIn();

		// USB设备拔出
		public void usbPlugOut();

		/**
		 * 设备已经准备好，可以正常工作了;可以进行采样了
		 * 
		 * @param deviceType
		 *            设备类型
		 */
		public void deviceReady(int deviceType);

		/**
		 * 设备没有准备好，无法进行采样了
		 * 
		 * @param reason
		 *            无法采样的原因，对应 DEVICE_NOT_READY_XXX
		 */
		public void deviceNotReady(int reason);

	}

	// *********************************************************************************
	// 登录回调接口
	public static interface LoginCallback {
		/**
		 * 登录成功
		 */
		public void loginOk();

		/**
		 * 登陆失败
		 * 
		 * @param msgId
		 *            错误原因，参见 LOGIN_FAIL_MSG；
		 */
		public void loginFailed(LOGIN_FAIL_MSG msgId);

	}

	/**
	 * The SYS_ entries share names with those in REGISTER_FAIL_MSG but belong to a separate enum,
	 * so LOGIN_FAIL_MSG.SYS_0 never equals REGISTER_FAIL_MSG.SYS_0.
	 */
	public enum LOGIN_FAIL_MSG {
		// App相关的错误
		LOGIN_FAIL_NO_RESPOND,
		/**
		 * Only LOGIN_FAIL_NO_OPENID, LOGIN_FAIL_NO_NET and LOGIN_FAIL_OSDK_INIT_ERROR are raised
		 * by EcgOpenApiHelper.login itself. The rest come from the login thread.
		 */
		LOGIN_FAIL_NO_USER,
		LOGIN_FAIL_NO_NET,
		LOGIN_FAIL_NO_OPENID,
		LOGIN_FAIL_OSDK_INIT_ERROR,

		// **系统相关错误
		// 成功
		SYS_0,
		// USERID已经存在
		SYS_USER_EXIST_E,
		// THIRDPARTYID正在审核中
		SYS_THIRD_PARTY_ID_CHECKING,
		// APPID正在审核中
		SYS_APP_ID_CHECKING,
		// PACKAGEID没有申请
		SYS_APP_PACKAGE_ID_NOT_EXIST,
		// APPID错误
		SYS_APP_ID_ERROR,
		// THIRDPARTYID错误
		SYS_THIRD_PARTY_ID_NOT_EXIST,

	}

	// *********************************************************************************
	// 采集回调接口
	public static interface RecordCallback {
		/**
		 * 启动采集时失败
		 * 
		 * @param msgId
		 *            失败原因
		 */
		public void startFailed(RECORD_FAIL_MSG msgId);

		/**
		 * 采集开始
		 * 
		 * @param recordId
		 *            采集ID
		 */
		public void recordStart(String recordId);

		/**
		 * * 采集结束
		 * 
		 * @param recordId
		 *            采集ID
		 */
		public void recordEnd(String recordId);

		/**
		 * @param recordId
		 *            采集ID
		 * @param recordSecond
		 *            采集时间
		 * @param heartRate
		 *            平均心率
		 * @param analyseResult
		 *            采集结果判断
		 */
		public void recordStatistics(String recordId, int recordSecond, int heartRate, int analyseResult);

		/**
		 * 当前录制的时间
		 * 
		 * @param seconds
		 *            秒
		 */
		public void recordTime(int seconds);

		/**
		 * 实时心电数据
		 * 
		 * @param ecgArrayR
		 *            实时心电数据
		 */
		public void ecg(int[] ecgArrayR);

		/**
		 * @param rr
		 *            rr心率间隔
		 */
		public void RR(int rr);

		/**
		 * @param heartRate
		 *            实时心率
		 * 用于采集回调实时心率接口。
		 */
		public void heartRate(int heartRate);

	}

	/**
	 * A released SDK and an uninitialised SDK both report RECORD_FAIL_OSDK_INIT_ERROR.
	 */
	public enum RECORD_FAIL_MSG {
		// 设备相关的错误
		RECORD_FAIL_DEVICE_NO_RESPOND,
		RECORD_FAIL_DEVICE_NOT_READY,

		// App相关的错误
		RECORD_FAIL_OSDK_INIT_ERROR,
		/**
		 * Stays in effect until onRecordEnd clears recordRunning.
		 */
		RECORD_FAIL_A_RECORD_RUNNING,
		RECORD_FAIL_NOT_LOGIN,
		RECORD_FAIL_PARAMETER,
	}

	// *********************************************************************************
	// 注册回调接口

	public static interface RegisterCallback {
		/**
		 * 注册成功
		 */
		public void registerOk();

		/**
		 * 注册失败
		 * 
		 * @param msgId
		 *            失败原因
		 */
		public void registerFailed(REGISTER_FAIL_MSG msgId);

	}

	/**
	 * Negative weight, age or height is reported as REGISTER_FAIL_USER_INFO_ERROR before any
	 * initialisation check is made.
	 */
	public enum REGISTER_FAIL_MSG {
		// App相关的错误
		REGISTER_FAIL_NO_RESPOND,
		REGISTER_FAIL_USER_EXIST, // 用户已经存在；
		REGISTER_FAIL_NO_NET,
		REGISTER_FAIL_OSDK_INIT_ERROR,
		REGISTER_FAIL_USER_INFO_EMPTY, // 用户注册时，内容为空
		REGISTER_FAIL_USER_INFO_ERROR, // 用户注册时，内容有错误
		// **系统相关错误
		// 成功
		SYS_0,
		// USERID已经存在
		SYS_USER_EXIST_E,
		// THIRDPARTYID正在审核中
		SYS_THIRD_PARTY_ID_CHECKING,
		// APPID正在审核中
		SYS_APP_ID_CHECKING,
		// PACKAGEID没有申请
		SYS_APP_PACKAGE_ID_NOT_EXIST,
		// APPID错误
		SYS_APP_ID_ERROR,
		// THIRDPARTYID错误
		SYS_THIRD_PARTY_ID_NOT_EXIST,
	}
}
