/*
 * Receives YSDK callbacks for login, payment, anti-addiction limits and crash reports. For the
 * callbacks it acts on, it builds string-keyed maps and passes them to ChannelManager.CallUnity
 * under a fixed event name: "login", "checkPay" or "YSDKAntiaddict". Login and payment events read
 * credentials from YSDKApi.getLoginRecord rather than from the callback argument, so they reflect
 * the login record stored when the callback runs. The static loginSucc is shared with
 * YingyongbaoSDK, which calls it for an already-recorded login. The class holds no state, so one
 * instance can fill several listener roles.
 */
package com.normerix.sdk;

import android.util.Log;

import com.normerix.core.ChannelManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;

public class YSDKCallback implements UserListener, PayListener, AntiAddictListener, AntiRegisterWindowCloseListener,BuglyListener {


    public YSDKCallback(){

    }
    /**
     * Forwards the limit notice's title, content and type, then reports to YSDK that the limit was
     * applied, stamped with the current wall-clock time in milliseconds.
     */
    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        HashMap message = new HashMap<>();
        message.put("title",ret.title);
        message.put("content",ret.content);
        message.put("type",ret.type);
        ChannelManager.CallUnity("YSDKAntiaddict",message);

        YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());

    }

    /**
     * Handled exactly like the login limit; both notices share the "YSDKAntiaddict" event, so the
     * receiver can tell them apart only by the type field.
     */
    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        HashMap message = new HashMap<>();
        message.put("title",ret.title);
        message.put("content",ret.content);
        message.put("type",ret.type);
        ChannelManager.CallUnity("YSDKAntiaddict",message);

        YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
    }

    @Override
    public void onWindowClose() {

    }

    /**
     * Only ret 0 with payState 0 produces a "checkPay" event. A nonzero payState or a nonzero ret
     * is only logged, so cancelled and failed payments send nothing to the receiver.
     */
    @Override
    public void OnPayNotify(PayRet ret) {
        Log.d("应用宝pay支付回调", "ret=" + ret.toString());
        HashMap message = new HashMap<>();
        if (ret.ret == 0) {

            if (ret.payState == 0) {

                // Credentials come from the stored login record, not from PayRet. Platform 1 uses
                // the pay token as openKey with loginType "qq", and platform 2 uses the access
                // token with "wx". Any other platform leaves both values null in the map.
                UserLoginRet loginRet = new UserLoginRet();

                YSDKApi.getLoginRecord(loginRet);

                String pf;
                String openid = loginRet.open_id;
                String openkey = null;
                String pfKey = loginRet.pf_key;
                pf = loginRet.pf;
                String loginType = null;

                if (loginRet.platform == 1) {

                    openkey = loginRet.getPayToken();
                    loginType = "qq";
                } else if (loginRet.platform == 2) {

                    openkey = loginRet.getAccessToken();
                    loginType = "wx";
                }
                message.put("openId",openid);
                message.put("openKey",openkey);
                message.put("pf",pf);
                message.put("pfKey",pfKey);
                message.put("loginType",loginType);
                message.put("ext",ret.ysdkExtInfo);
                // gold holds realSaveNum as a number while the other values are strings, which is
                // why this map is declared without type arguments.
                message.put("gold",ret.realSaveNum);
                Log.i("ysdkPay", "支付成功回调，查看ret参数。ret="+ret.toString());
                message.put("statusCode","0");
                ChannelManager.CallUnity("checkPay",message);


            } else {
                Log.i("ysdkPay","取消支付payState="+ret.payState);
            }
        } else {
            Log.i("ysdkPay","支付失败ret="+ret.ret);
        }
    }

    /**
     * Crash reports get no extra data: this returns an empty array, and the message callback
     * returns null.
     */
    @Override
    public byte[] OnCrashExtDataNotify() {
        return new byte[0];
    }

    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }

    /**
     * A nonzero flag sends statusCode "3" on the "login" event. Flag 0 hands off to loginSucc,
     * which reads the login record itself instead of using this ret.
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.i("ysdkInfo","登陆回调");
        if (ret.flag != 0) {
            HashMap<String, String> message = new HashMap<String, String>();
            message.put("statusCode", "3");
            Log.i("ysdkInfo","账号登陆失败");
            ChannelManager.CallUnity("login", message);
        } else {
            loginSucc();

        }
    }

    /**
     * Sends the "login" success event with statusCode "2", built from the stored login record.
     * openKey is always the access token, while typeOpenKey follows the platform. Platform 1 gives
     * the pay token and "qq", platform 2 gives the access token again and "wx", and any other
     * platform gives null for both. Anti-addiction timing is started afterwards unless the
     * record's login type is 2.
     */
    public static void loginSucc() {
        HashMap<String, String> message = new HashMap<String, String>();
        Log.i("ysdkInfo","账号登陆成功");
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        String accessToken = ret.getAccessToken();
        String openId = ret.open_id;

        message.put("openId",openId);
        message.put("openKey",accessToken);
        message.put("userId",openId);
        String payToken;
        String loginType = null;
        if (ret.platform == 1) {
            payToken = ret.getPayToken();
            loginType = "qq";
        } else if (ret.platform == 2) {
            payToken = ret.getAccessToken();
            loginType = "wx";
        } else {
            payToken = null;
        }
        message.put("loginType",loginType);
        message.put("typeOpenKey",payToken);
        message.put("pf",ret.pf);
        message.put("pfKey",ret.pf_key);
        message.put("statusCode","2");
        ChannelManager.CallUnity("login",message);
        if (ret.getLoginType() != 2) {
            YSDKApi.setAntiAddictGameStart();
        }

    }

    /**
     * Wakeup and relation callbacks are only logged.
     */
    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.i("ysdkInfo","OnWakeupNotify");
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        Log.i("ysdkInfo","OnRelationNotify");
    }

}
