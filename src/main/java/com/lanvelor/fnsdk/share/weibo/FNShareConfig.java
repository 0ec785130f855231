/*
 * Holds the Sina Weibo share settings: the plugin ID and tag this channel uses for the server
 * side, and the Weibo app key the business side supplies; the fields are public, non-final
 * statics.
 */
package com.lanvelor.fnsdk.share.weibo;

public class FNShareConfig {

    ///////////////////////////////////////////服务端参数///////////////////////////////////////////
    /**
     * fn sdk 平台ID
     */
    public static String fn_pluginId  = "12";

    /**
     * fn sdk 平台tag
     */
    public static String fn_pluginTag = "weibo";


    ///////////////////////////////////////////业务方参数///////////////////////////////////////////
    /**
     * 新浪微博
     */
    public static String weiboAppKey  = "YOUR_WEIBO_APP_KEY";

}
