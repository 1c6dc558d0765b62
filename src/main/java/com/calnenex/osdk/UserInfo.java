/*
 * Holds the profile used when registering a user and validates it through checkParams. SEX and
 * HEART_DISEASE keep the string codes "0", "1" and "2" for their constants, and checkParams
 * returns the UserInfoError naming the first field that fails, or UserInfoError_No when all pass.
 */
package com.calnenex.osdk;

import com.calnenex.util.text.TextUtil;

/**
 * User Info
 * 
 * 
 */
public class UserInfo {

	/** 用户ID */
	public String openId;
	/** 真实姓名 */
	public String realName;
	/** 证件号 */
	public String cid;
	/** 联系电话 */
	public String phone;
	/** 联系地址 */
	public String addr;
	/** 性别 */
	public SEX sex = SEX.SECRET;
	/** 年龄 */
	public int age = 0;
	/** 身高 */
	public int height = 0;
	/** 体重 */
	public int weight = 0;
	/** 电子邮箱 */
	public String email;
	/** 用户自定义名称 */
	public String userName;
	/** 启用/禁止注册信息的检查 */
	private static final boolean ENABLED = true;

	/**
	 * Each constant keeps its code string in the package-visible value field.
	 */
	public enum SEX {
		/** 保密 */
		SECRET("0"),
		/** 男 */
		MALE("1"),
		/** 女 */
		FAMALE("2");
		String value = "";

		SEX(String value) {
			this.value = value;
		}
	}

	/**
	 * UserInfoError_No means every check passed; each other constant names the field that failed.
	 */
	public enum UserInfoError {
		UserInfoError_OpenId,
		UserInfoError_RealName,
		UserInfoError_Phone,
		UserInfoError_Cid,
		UserInfoError_Email,
		UserInfoError_Addr,
		UserInfoError_Age,
		UserInfoError_MedicalHistory,
		UserInfoError_Appeal,
		UserInfoError_Height,
		UserInfoError_Weight,
		UserInfoError_UserName,

		UserInfoError_No,
	}

	/**
	 * Checks run in a fixed order and the first failure returns at once: openId (limit 45) and
	 * realName (limit 20) must be non-empty; phone, cid (19), email (50 plus format), addr (30),
	 * medicalHistory (10), appeal (50) and userName (50) are checked only when non-empty; age,
	 * height and weight fail when negative. A null sex or haveHeartDisease is replaced with its
	 * default, so this call can change the object.
	 */
	public UserInfoError checkParams() {

		UserInfoError result = UserInfoError.UserInfoError_No;
		if (TextUtil.isEmpty(openId) || TextUtil.isTooLong(openId, 45, ENABLED)) {
			return UserInfoError.UserInfoError_OpenId;
		}

		if (TextUtil.isEmpty(realName) || TextUtil.isTooLong(realName, 20, ENABLED)) {
			return UserInfoError.UserInfoError_RealName;
		}

		if (sex == null) {
			sex = SEX.SECRET;
		}

		if (!TextUtil.isEmpty(phone) && !TextUtil.isPhone(phone)) {
			return UserInfoError.UserInfoError_Phone;
		}

		if (!TextUtil.isEmpty(cid) && TextUtil.isTooLong(cid, 19, ENABLED)) {
			return UserInfoError.UserInfoError_Cid;
		}

		if (!TextUtil.isEmpty(email)) {
			if (TextUtil.isTooLong(email, 50, ENABLED)) {
				return UserInfoError.UserInfoError_Email;
			} else {
				if (!TextUtil.isEmail(email)) {
					return UserInfoError.UserInfoError_Email;
				}
			}
		}

		if (!TextUtil.isEmpty(addr) && TextUtil.isTooLong(addr, 30, ENABLED)) {
			return UserInfoError.UserInfoError_Addr;
		}

		if (age < 0) {
			return UserInfoError.UserInfoError_Age;
		}

		if (!TextUtil.isEmpty(medicalHistory)
				&& TextUtil.isTooLong(medicalHistory, 10, ENABLED)) {
			return UserInfoError.UserInfoError_MedicalHistory;
		}

		if (!TextUtil.isEmpty(appeal) && TextUtil.isTooLong(appeal, 50, ENABLED)) {
			return UserInfoError.UserInfoError_Appeal;
		}

		if (height < 0) {
			return UserInfoError.UserInfoError_Height;
		}

		if (weight < 0) {
			return UserInfoError.UserInfoError_Weight;
		}

		if (haveHeartDisease == null) {
			haveHeartDisease = HEART_DISEASE.UNKNOW;
		}

		if (!TextUtil.isEmpty(userName) && TextUtil.isTooLong(userName, 50, ENABLED)) {
			return UserInfoError.UserInfoError_UserName;
		}

		return result;
	}

	/** 病历号 */
	public String medicalHistory;
	/** 您的诉求 */
	public String appeal;

	public enum HEART_DISEASE {
		UNKNOW("0"), NO("1"), YES("2");
		String value = "";

		HEART_DISEASE(String value) {
			this.value = value;
		}
	}

	/** 是否患有心脏病 */
	public HEART_DISEASE haveHeartDisease = HEART_DISEASE.UNKNOW;

}
