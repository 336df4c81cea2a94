/*
 * Holds mutable static configuration shared across the app: key strings for each account and
 * payment operation, third-party app IDs, and flags and ids for the game and channel. Fields
 * without initialisers keep Java defaults (0, false, null) until code elsewhere assigns them.
 */
package com.normerix.jldj;

public class SdkInfoConfig {
    public static String loginKey = "LOGIN_KEY_PLACEHOLDER";
    public static String payKey = "PAY_KEY_PLACEHOLDER";
    public static String regKey = "REGISTER_KEY_PLACEHOLDER";

    public static String changePwdKey = "CHANGE_PWD_KEY_PLACEHOLDER";
    public static String bindkey = "BIND_KEY_PLACEHOLDER";
    public static String activeKey = "ACTIVE_KEY_PLACEHOLDER";

    public static int payAuth = 0;
    public static String QQ_APP_ID = "";

    public static String WEIXIN_APP_ID = "";

    public static String ONE_CLICK_SECRET = "";
    public static int authClose = 1;
    public static String deviceId;
    /**
     * PrivacyActivity appends this to its page request, so it is sent as 0 if never set.
     */
    public static int gameId;
    public static String gameName;
    public static int hideLogoFlag;
    public static int idFlag;
    public static boolean isDebugMode;
    public static boolean loginWait = true;
    public static int needPop = 1;
    public static int orientationType = 2;
    public static boolean payTest;
    public static int popFreq = 1;
    public static boolean silentLogin;
    public static String source;
    public static String subSource;
    public static String weixin_appid = "";
    public static String weixin_partnerid = "";
}
