package com.c.a;

import com.c.b.CommandProtocol;

import java.util.List;

/**
 * 设备返回
 * 
 */
public interface DeviceCallback {

	/**
	 * 断开连接通知
	 */
	public void OnConnectLose();

	/**
	 * 获取设备ID
	 * 
	 * @param deviceID
	 */
	public void OnGetDeviceID(String deviceID);

	/**
	 * 获取版本
	 * 
	 * @param devviceVer
	 *            设备版本
	 * @param ecgVer
	 *            子板
	 * @param date
	 *            系统软件日期
	 * @param month
	 *            系统软件月份
	 * @param year
	 *            软件年份
	 * @param mode
	 *            模式
	 */
	public void OnGetDeviceVer(int devviceVer, int ecgVer, int date,
			int month, int year, int mode);

	/**
	 * 获取实时ECG波形
	 * 
	 * @param wf
	 *            ECG波形点集合
	 * @param ecgPR
	 *            心电心率
	 * @param leadOFF
	 *            获取实时ECG波形是否有效，true有效,false无效
	 * @param compressFlag
	 *            ECG压缩标志
	 */
	public void OnGetECGRealTime(CommandProtocol.WaveFrame wf, int ecgPR, boolean leadOFF,
			int compressFlag, int frame);

	/**
	 * 心电动作
	 * 
	 * @param isBegin
	 *            true开始，false结束
	 */
	public void OnGetECGAction(boolean isBegin);

	/**
	 * 心电结果
	 * 
	 * @param type
	 * @param grade
	 *            心电等级
	 */
	public void OnGetECGResult(int type, int grade);

	/**
	 * 获取心电版本
	 */
	public void OnGetECGVer(int major, int minor, int major2, int minor2);

	/**
	 * 获取血压动作，开始，还是结束
	 * 
	 * @param type
	 *            动作类型
	 */
	public void OnGetNIBPAction(int type);

	/**
	 * 获取血压NIBP结果，Pr脉率,BPm平均血压,BPs收缩压,BPd舒张压
	 * 
	 * @param inited
	 *            状态标志位
	 * @param pr
	 *            脉率
	 * @param bPm
	 *            平均血压
	 * @param bPs
	 *            收缩压
	 * @param bPd
	 *            舒张压
	 * @param grade
	 *            血压等级
	 * @param typ
	 *            结果类型或错误代码
	 */
	public void OnGetNIBPResult(boolean inited, int pr, int bPm, int bPs,
			int bPd, int grade, int typ);

	/**
	 * 获取血压NIBP实时值
	 * 
	 * @param isExit
	 *            是否退手臂true退，false未退
	 * @param preassure
	 *            加压值
	 */
	public void OnGetNIBPRealTime(boolean isExit, int preassure);

	/**
	 * 获得血氧波形
	 * 
	 * @param wpl
	 *            血氧波形点集合
	 */
	public void OnGetSpO2Wave(List<CommandProtocol.WavePoint> wpl);

	/**
	 * 获取血氧参数
	 * 
	 * @param spo2
	 *            血氧
	 * @param PR
	 *            脉率
	 * @param pb
	 *            灌注指数
	 * @param isProbe
	 *            传感器是否在位
	 */
	public void OnGetSpO2Param(int spo2, int PR, float pb, boolean isProbe,
			int barRise);

	/**
	 * 获取指定温度通道体温数据
	 * 
	 * @param isConn
	 *            是否在位
	 * @param enable
	 *            通道是否使能
	 * @param temp
	 *            体温值
	 * @param channel
	 *            测温通道
	 * @param vaild
	 *            数据是否有效
	 */
	public void OnGetTmp(boolean isConn, boolean enable, float temp,
			int channel, int vaild);

	/**
	 * 获取关机指令
	 */
	public void OnGetPowerOff();

	/**
	 * 血压查状态信息返回值
	 * <p>
	 * ProductFlag 项目符号 DeviceStatus 底板工作状态 BPHighPress 正压 BPLowPress 负压
	 */
	public void OnGetNIBPStatus(int isErr, int Pro, int devState, int presHigh,
			int presLow);

	/**
	 * 血氧查状态信息返回值
	 */
	public void OnGetSpO2Status(int isErr, int Pro, int devState, int frq,
			int qiangruo);

	/**
	 * 体温查状态信息返回值
	 */
	public void OnGetTmpStatus(int isErr, int Pro, int devState,
			int channle, int ErrVale);

	/**
	 * Called for token 0xE1; isErr carries the unsigned status byte of that packet.
	 */
	public void OnGetGluStatus(int isErr, int Pro, int devState,
			int channle, int ErrVale);
	/**
	 * Status 0 means glu holds a BCD-decoded reading such as 56.3. Status 1 and 2 come from bits
	 * 5-4 of the first payload byte, with glu 0.
	 */
	public void OnGetGlu(float glu,int status);
	/**
	 * mode is the unsigned payload byte of an '@' packet with len 3; a len 2 packet goes to
	 * OnGetNIBPAction instead.
	 */
	public void OnGetNIBPMode(int mode);
}
