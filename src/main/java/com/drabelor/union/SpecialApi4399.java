/*
 * Holds the API names, parameter keys, result codes and version strings for the channel-specific
 * calls named in this class, and AssiFunc, which maps function ids to display names. Callers pass
 * these strings as API names or map keys and compare returned codes with the int constants.
 */
package com.drabelor.union;

public class SpecialApi4399 {


	/**
	 * Result codes for the API calls; CODE_SUCCEED and CODE_FAILED share the values 1 and 0 with
	 * the support-list codes, so a raw code alone does not tell which call produced it.
	 */
	public static final int CODE_CANCLE = 2;
	public static final int CODE_FAILED = 0;
	public static final int CODE_LOADING = 3;
	public static final int CODE_SUCCEED = 1;
	public static final int CODE_SUCCESS_SENSELESS_BINDED = 5;
	public static final int CODE_SUCCESS_SENSELESS_UNBIND = 4;
	public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_SUCCEED = 1;			
	public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_FAILED = 0;				
	
	
	/** api版本号 */
	public static final String Ssjj_SDK_API_VERSION = "3.7.14.0";
	public static final String Ssjj_ASSI_API_VERSION = "3.7.6.0";

	
	/** 正式API定义 */
	
	/** 分享 */
	public static final String API_4399Share = "4399Share";
	/**
	 * Key under which the supported function list is stored.
	 */
	public static final String KEY_ASSI_FUNCS = "4399_api_assi_funcs";

	public static final String PARAM_KEY_SHARE_TYPE = "4399_param_share_type";
	public static final String PARAM_KEY_SHARE_ITEM_TITLE = "4399_param_share_item_title";
	public static final String PARAM_KEY_SHARE_ITEM_LINK = "4399_param_share_item_link";
	public static final String PARAM_KEY_SHARE_ITEM_DESC = "4399_param_share_item_desc";
	public static final String PARAM_KEY_SHARE_ITEM_IMAGE_PATH = "4399_param_share_item_image_path";
	public static final String PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS = "4399_param_share_item_is_add_params";
	
	/** 查询4399是否支持某个功能 */
	public static final String API_4399CheckAssiSupportFunc = "4399CheckAssiFupportFunc";

	/** 查询4399支持功能列表 */
	public static final String API_4399AssiSupportFunc = "4399AssiSupportFunc";
	
	/** 上传图片 */
	public static final String API_4399UploadPictureFunc = "4399UploadPictureFunc";
	
	/**
	 * Key for the picture to upload; PARAM_KEY_UPLOAD_IS_SHRINK below selects whether the user's
	 * picture is compressed first.
	 */
	public static final String PARAM_KEY_UPLOAD_PICTURE = "4399_param_upload_picture";
	public static final String KEY_UPLOAD_LOADING_CURRENT_FUNCS = "4399_api_upload_loading_current_funcs";
	public static final String KEY_UPLOAD_LOADING_TOTAL_FUNCS = "4399_api_upload_loading_total_funcs";
	
	public static final String PARAM_KEY_UPLOAD_IS_SHRINK = "4399_param_upload_is_shrink";		//用户上传图片是否需要进行压缩
	
	/** 二维码扫描登录 */
	public static final String API_4399LoginByQRCodeFunc = "4399LoginByQRCodeFunc";
	public static final String PARAM_KEY_QRC_URL = "4399_param_qrc_url";
	
	/** 二维码扫描确认登录 */
	public static final String API_4399ConfirmQRCodeLoginFunc = "4399ConfirmQRCodeLoginFunc";
	
	
	/** 无感知设备-设置需要监听的设备id */
	public static final String API_4399SenselessAccountSetFunc = "4399SenselessAccountSetFunc";
	
	/** 无感知设备-获取当前设备数据绑定情况 */
	public static final String API_4399SenselessGetBindInfo = "4399SenselessGetBindInfo";
	public static final String PARAM_KEY_SENSELESS_GET_BINDINFO = "4399_param_get_bindinfo";
	
	/**
	 * Function ids are grouped by thousands: 1xxx sharing, 2xxx notice, picture and service, 3xxx
	 * web pages, 4001 hide and 5001 society.
	 */
	public static class AssiFunc {
		// 分享图片
		public final static int SHARE_IMG = 1002;
		
		// 分享游戏
		public final static int SHARE_GAME = 1001;

		
		// 通知
		public final static int NOTICE = 2001;

		// 图片
		public final static int SHOW_PIC = 2002;

		// 客服
		public final static int SHOW_OCS = 2003;

		
		/* 个人中心 */
		public final static int WEB_USER = 3001;

		/* 论坛 */
		public final static int WEB_BBS = 3002;

		/* 充值 */
		public final static int WEB_CHARGE = 3003;

		/* 官网 */
		public final static int WEB_HOME = 3004;

		/* 活动 */
		public final static int WEB_ACTIVITY = 3005;

		/* 礼包 */
		public final static int WEB_GIFT = 3006;
		
		/* 圈子 */
		public final static int SHOW_SOCIETY = 5001;
		
		/* 隐藏 */
		public final static int MENU_HIDE = 4001;

		
		/**
		 * Maps an id to its display name with one switch case per constant; for example, 1002
		 * gives "分享图片", while an unlisted id such as 9999 hits the default case and returns the
		 * initial "新东西?".
		 */
		public static String getNameById (int id) {
			String name = "新东西?";
			switch (id) {
				case SHARE_IMG: {
					name = "分享图片";
					break;
				}
				
				case SHARE_GAME: {
					name = "分享游戏";
					break;
				}
				
				case NOTICE: {
					name = "通知";
					break;
				}
				
				case SHOW_PIC: {
					name = "图片";
					break;
				}
				
				case SHOW_OCS: {
					name = "客服";
					break;
				}
				
				case WEB_USER: {
					name = "个人中心";
					break;
				}
				
				case WEB_BBS: {
					name = "论坛";
					break;
				}
				
				case WEB_CHARGE: {
					name = "充值";
					break;
				}
				
				case WEB_HOME: {
					name = "官网";
					break;
				}
				
				case WEB_ACTIVITY: {
					name = "活动";
					break;
				}
				
				case WEB_GIFT: {
					name = "礼包";
					break;
				}
				
				case SHOW_SOCIETY: {
					name = "圈子";
					break;
				}
				
				case MENU_HIDE: {
					name = "隐藏";
					break;
				}
				
				default : {
					break;
				}
			}
			
			return name;
		}
	}
}
