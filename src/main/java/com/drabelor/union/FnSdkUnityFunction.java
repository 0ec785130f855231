/*
 * String constants whose values equal their names, used as Unity method names. LocationHelper
 * passes BackLocationInfo to AndroidCallbackUnity.Callback as the function name.
 */
package com.drabelor.union;

/**
 * FN SDK 回调到Unity方法
 * 
 * 
 */
public class FnSdkUnityFunction {

	/**
	 * fnsdk初始化失败
	 */
	public static final String FnSdkInitFailed="FnSdkInitFailed";
	/**
	 * fnsdk初始化支持的功能
	 */
	public static final String FnSdkInitSupprotFunction="FnSdkInitSupprotFunction";
	/**
	 * fnsdk当前为最新版本
	 */
	public static final String FnSdkNotNewVersion="FnSdkNotNewVersion";
	/**
	 * fnsdk 登录成功
	 */
	public static final String LoginComplete="LoginComplete";
	/**
	 * fnsdk 登录错误
	 */
	public static final String LoginError="LoginError";
	/**
	 * fnsdk 退出成功
	 */
	public static final String LoginOutSuccess="LoginOutSuccess";
	/**
	 * fnsdk 支付成功回调
	 */
	public static final String FnSdkPaySuccess="FnSdkPaySuccess";
	/**
	 * fnsdk 加入qq群失败
	 */
	public static final String JoinQQFailed="JoinQQFailed";
	/**
	 * fnsdk 拍照回调
	 */
	public static final String PhotoHelperCallback="PhotoHelperCallback";
	/**
	 * fnsdk 上传图片成功回调
	 */
	public static final String UploadImgSucceedCallback="UploadImgSucceedCallback";
	public static final String UploadImgFaildCallback="UploadImgFaildCallback";
	public static final String ShareSucceed="ShareSucceed";
	public static final String ShareFailed="ShareFailed";
	public static final String GetShareUrl="GetShareUrl";
	public static final String CheckBindPhoneAnywhereOk="CheckBindPhoneAnywhereOk";
	public static final String BackPackageInfo="BackPackageInfo";
	/**
	 * The geocoding path in LocationHelper sends the literal "BackLocationInfo" instead of this
	 * constant, so both must stay equal.
	 */
	public static final String BackLocationInfo="BackLocationInfo";
	public static final String SetOauthSucceedCallback="SetOauthSucceedCallback";
	public static final String SetInternetType="SetInternetType";
	public static final String BindPhoneSucceed="BindPhoneSucceed";
}
