/*
 * Holds the server endpoint URLs, each built once, when the class loads, by appending a path to
 * one base address.
 */
package com.solvilio.kupu.net;

public class BaseUrl {

	/*****************************以下为正式地址***********************************************/
	public static final boolean TestUrl = false;
	/**
	 * The base can be replaced through the "kupu.baseUrl" system property, but only if it is set
	 * before this class loads; every endpoint below keeps a trailing "/" only where its path adds
	 * one.
	 */
	public static final String baseUrl = System.getProperty("kupu.baseUrl", "https://api.shop.example/");
	/**
	 * Ends in "/" so callers can append an order id.
	 */
	public static final String mordersID = baseUrl + "morders/";
	/**
	 * The path segment 30003 is fixed into the URL.
	 */
	public static final String structures = baseUrl + "structures/30003";
	public static final String mine = baseUrl + "mprofiles/mine";
	public static final String msession = baseUrl + "msession";
	public static final String mordersMine = baseUrl + "morders/mine";
	public static final String morders = baseUrl + "morders";
	public static final String mcashMine = baseUrl + "mcash/mine";
	public static final String msms = baseUrl + "msms";
	public static final String mcash = baseUrl + "mcash";
	public static final String mcaptcha = baseUrl + "mcaptcha";
	/**
	 * Same value as mordersID; callers append the order id.
	 */
	public static final String mordersCancel = baseUrl + "morders/";
	public static final String mbillsTreasure = baseUrl + "mbills/treasure";
	public static final String delete = baseUrl + "delete";
	public static final String mproducts = baseUrl + "mproducts";
	public static final String billList = baseUrl + "mbills/billList";
	public static final String billItemList = baseUrl + "mbills/billItemList";
	public static final String mprofilesPassword=baseUrl+"mprofiles/password";
	public static final String passwordMobile=baseUrl+"mprofiles/password/mobile";
	public static final String mprofilesasswordCheck=baseUrl+"mprofiles/password/check";
	/** 支付地址 */
	public static final String Pay = baseUrl + "mpayment/toPay";
}
