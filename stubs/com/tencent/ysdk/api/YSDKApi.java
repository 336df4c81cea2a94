// Stand-in for Tencent YSDK, which is not rebuilt here: login signs in locally with tokens it makes,
// recharge answers unpaid unless a test sets paid, and the rest logs what it gets under "YSDK".
package com.tencent.ysdk.api;

import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK";

    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener registerWindowCloseListener;
    public static BuglyListener buglyListener;
    /** Set only by a test's own call: recharge then answers paid. */
    public static boolean paid;

    /** 0 while nobody is signed in, else 1 for QQ and 2 for WeChat. */
    private static int platform;
    private static String openId, accessToken, payToken, pfKey;

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        registerWindowCloseListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void login(ePlatform loginPlatform) {
        platform = loginPlatform == ePlatform.QQ ? 1 : 2;
        openId = UUID.randomUUID().toString();
        accessToken = UUID.randomUUID().toString();
        payToken = UUID.randomUUID().toString();
        pfKey = UUID.randomUUID().toString();
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        // OnLoginNotify runs before login returns, while YSDK reports a login later, once the user
        // has authorized on the chosen platform.
        userListener.OnLoginNotify(ret);
    }

    public static void getLoginRecord(UserLoginRet ret) {
        ret.flag = ret.ret = platform == 0 ? 1 : 0;
        ret.platform = platform;
        ret.open_id = openId;
        ret.accessToken = accessToken;
        ret.payToken = payToken;
        ret.pf = platform == 0 ? null : "ysdk-" + platform;
        ret.pf_key = pfKey;
        ret.loginType = platform == 0 ? 0 : 1;
    }

    public static void logout() {
        Log.i(TAG, "logout");
        platform = 0;
        openId = accessToken = payToken = pfKey = null;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, PayListener listener) {
        Log.i(TAG, "recharge zone=" + zoneId + " save=" + saveValue + " icon=" + resData.length
                + " bytes ext=" + ysdkExt);
        PayRet ret = new PayRet();
        ret.ret = paid ? 0 : 1;
        if (paid) {
            ret.realSaveNum = Integer.parseInt(saveValue);
            ret.ysdkExtInfo = ysdkExt;
        }
        // Answers at once without any payment screen, unlike YSDK, which reports after the user
        // pays or cancels.
        listener.OnPayNotify(ret);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.i(TAG, "reportAntiAddictExecute " + ret.title + " " + time);
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        Log.i(TAG, "setAntiAddictGameEnd");
    }
}
