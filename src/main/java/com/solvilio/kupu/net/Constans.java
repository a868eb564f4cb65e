/*
 * Holds app-wide constants: a debug flag, app and channel settings, language codes, payment method
 * names and payment app ids.
 */
package com.solvilio.kupu.net;

public class Constans {
	public static final boolean DEBUG = true;// 是否开启调式模式
	/**
	 * Not final, so any code can reassign it, along with the other non-final fields, at runtime.
	 */
	public static String APP_KEY = "YOUR_APP_KEY";
	public static String CHANNEL = "test";
	public static String SUBSITEID = "1";
	public static String ZH_CN = "zh-CN";
	public static String EN = "En";
	// 阿里淘宝应用kye
	public final static String TAOBAO_APP_KEY = "YOUR_TAOBAO_APP_KEY";
	public final static String ALI = "aliPay";
	public final static String WX = "wechatPay";

	// ---------微信支付相关-----------
	// 微信appid
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

}
