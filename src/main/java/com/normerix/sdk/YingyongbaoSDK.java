/*
 * Adapts YSDK and aiHelperSdk to the BaseSDK interface, which drives the adapter with JSON
 * messages. The constructor initialises aiHelperSdk using the app label. initSdk starts YSDK,
 * installs a single YSDKCallback as the user, anti-addiction, registration-window and crash
 * listener, and reports "init" with statusCode "1" through ChannelManager.CallUnity. Login and
 * payment results arrive later through YSDKCallback, not as return values; each pay call supplies
 * its own callback. Channel and source flags come from manifest meta-data, with fixed fallbacks.
 */
package com.normerix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.aihelper.aiHelperSdk;
import com.normerix.core.BaseSDK;
import com.normerix.core.ChannelManager;
import com.normerix.jldj.PrivacyActivity;
import com.tencent.tmgp.ycjq.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YingyongbaoSDK extends BaseSDK {

    /**
     * Set by the constructor and replaced by initSdk. The meta-data lookups, pay and
     * showPrivacyAgreement all depend on it.
     */
    private Activity activity;
    private Context context;
    private boolean IsSwitch = false;
    /**
     * Becomes true only at the end of initSdk and is exposed through isInit(); nothing in this
     * class resets it.
     */
    private boolean isInit = false;

    /**
     * These hold the YSDKCallback created in initSdk. They stay null until initSdk runs and are
     * replaced on every later call.
     */
    public static UserListener sUserListener;
    public static PayListener sPayListener;
    public static AntiAddictListener sAntiAddictListener;
    public static AntiRegisterWindowCloseListener sRegisterWindowCloseListener;
    public static BuglyListener sBuglyListener;


    public YingyongbaoSDK(Activity act){
        activity=act;

        Log.i("YingyongbaoSDK", "++++++++++++++sdk");
        // getAppName returns null if the label lookup fails, and that null is then passed on as
        // the app name.
        aiHelperSdk.InitAihelperSdk(activity,"YOUR_AIHELP_APP_KEY","sdk@aihelp.example","YOUR_AIHELP_APP_ID",getAppName(activity));
    }

    private void initSdkEnd () {
        isInit = true;
    }
    /**
     * Reads CHANNEL_ID from the application meta-data. A missing bundle, a missing key or a
     * NameNotFoundException all yield "and_test".
     */
    @Override
    public String getSdkFlag() {
        Log.i("YingyongbaoSDK","getSdkFlag");
        String sdk_flag;
        try {
            ApplicationInfo applicationInfo =activity.getPackageManager().
                    getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle =applicationInfo.metaData;
            //获取自定义字段
            sdk_flag =bundle == null ? "and_test" : bundle.getString("CHANNEL_ID", "and_test");
            Log.i("sdkflag  ",sdk_flag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            sdk_flag ="and_test";
            Log.i("sdkflag",e.toString());
        }
        Log.i("and_sdk",sdk_flag);
        return sdk_flag;
    }

    /**
     * Same lookup as getSdkFlag, but for SOURCE_ID with the fallback "and_Source".
     */
    @Override
    public String getSourceFlag() {
        Log.i("YingyongbaoSDK","getSourceFlag");
        String  sourceflag;
        try {
            ApplicationInfo applicationInfo =activity.getPackageManager().
                    getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle =applicationInfo.metaData;
            //获取自定义字段
            sourceflag =bundle == null ? "and_Source" : bundle.getString("SOURCE_ID", "and_Source");
            Log.i("sdkSource  ",sourceflag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            sourceflag = "and_Source";
            Log.i("sdkSource",e.toString());
        }
        Log.i("and_Source",sourceflag);
        return sourceflag;
    }

    @Override
    public void initSdk(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        // YSDK is initialised before any listener is registered, and one callback object fills all
        // five static fields.
        YSDKApi.init();
        YSDKCallback ysdkCallback = new YSDKCallback();
        sBuglyListener = ysdkCallback;
        sUserListener = ysdkCallback;
        sPayListener = ysdkCallback;
        sAntiAddictListener = ysdkCallback;
        sRegisterWindowCloseListener = ysdkCallback;
        YSDKApi.setUserListener(sUserListener);
        YSDKApi.setAntiAddictListener(sAntiAddictListener);
        YSDKApi.setAntiRegisterWindowCloseListener(sRegisterWindowCloseListener);
        YSDKApi.setBuglyListener(sBuglyListener);
        // Success is reported as soon as registration returns, without waiting for any YSDK
        // result, so statusCode "1" means only that these calls completed.
        initSdkEnd();
        Log.i("ysdk日志","直接发送初始化sdk成功");
        HashMap<String,String> message = new HashMap<String, String>();
        message.put("statusCode","1");
        ChannelManager.CallUnity("init",message);
    }

    /**
     * InitOtherSdk, showUserCenter, setFloatMenuVisible, preInit and destory do nothing for this
     * channel.
     */
    @Override
    public void InitOtherSdk() {

    }

    public void getYxSource() {
    }
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void showUserCenter(JSONObject message){
    }

    public void setFloatMenuVisible(boolean showVal){

    }


    /**
     * "qq" or "wx" starts a fresh YSDK login, whose result arrives later through OnLoginNotify.
     * Any other platform value reuses the stored login record instead: loginSucc is called
     * directly when that record's ret is 0, and nothing is sent otherwise.
     */
    @Override
    public void login(JSONObject message) throws JSONException{

        HashMap<String, String> logMessage = new HashMap<String, String>();
        // getString throws JSONException if platform is absent, so no login is attempted in that
        // case.
        String platform = message.getString("platform");
        ePlatform platFormData = null;

        if (platform.equals("qq")) {
            /* QQ登录*/
            platFormData = ePlatform.QQ;

        } else if (platform.equals("wx")){
            platFormData =ePlatform.WX;

            /*微信登录*/
        } else {
            platFormData = null;

        }
         if (platFormData != null) {
             YSDKApi.login(platFormData);
        }else {
             UserLoginRet loginRet = new UserLoginRet();
             YSDKApi.getLoginRecord(loginRet);

             Log.d("登陆log", "flag: " + loginRet.flag);
             Log.d("登陆log", "platform: " + loginRet.platform);
             if (loginRet.ret == 0) {
                 Log.d("登陆log", "UserLogin success!!!");
                 YSDKCallback.loginSucc();
             }
         }
    }

    /**
     * The process is killed right after the YSDK logout call, so nothing after it in this process
     * gets to run.
     */
    @Override
    public void logout(JSONObject message){
        Log.d("退出log", "杀进程");
        YSDKApi.logout();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void pay(JSONObject message) throws JSONException{

        // The drawable is decoded and re-encoded as PNG bytes to serve as the goods icon; PNG
        // ignores the quality value of 100.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.zhenzhu);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] goodsIcon = stream.toByteArray();
        //必填，用于区分商品类型的图标显示
        int coin = message.getInt("amount");//充值元宝数
        // The amount is multiplied by 10 and passed as a string; for example, amount 6 gives
        // saveValue "60".
        String saveValue=""+coin*10;
        String ysdkExt = message.getString("extra");
        //拓传字段，透传给应用宝发货方
        Log.i("应用宝pay","拓传字段：ysdkExt= "+ysdkExt);
        // A fresh YSDKCallback receives this recharge's OnPayNotify. ysdkExt comes back there as
        // ysdkExtInfo and is forwarded as ext in the "checkPay" event.
        YSDKApi.recharge("1", saveValue, false, goodsIcon, ysdkExt, new YSDKCallback());

    }

    @Override
    public void preInit() {

    }

    /**
     * Returns null for a null context or when reading the label throws anything; otherwise returns
     * the application label as a String.
     */
    public static String getAppName(Context context) {
        if (null == context) {
            return null;
        }
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            CharSequence labelCS = packageManager.getApplicationLabel(applicationInfo);
            appName = String.valueOf(labelCS);
        } catch (Throwable e) {
            Log.i("appName","getAppName >> e:"+e.toString());
        }
        return appName;
    }

    @Override
    public void showPrivacyAgreement() {
        // Opens PrivacyActivity from the stored activity with FLAG_ACTIVITY_NEW_TASK added;
        // nothing here waits for or reads a result.
        Intent privacyIntent = new Intent(activity, PrivacyActivity.class);
        privacyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(privacyIntent);
    }


    /**
     * Each aiHelper method passes the JSON message unchanged to the matching static aiHelperSdk
     * call without reading it here.
     */
    @Override
    public void aiHelperSetName(JSONObject message) throws JSONException {
        aiHelperSdk.AiHelperSetName(message);
    }
    @Override
    public void aiHelperSetUserName(JSONObject message) throws JSONException {
        aiHelperSdk.AiHelperSetUserName(message);
    }
    @Override
    public void aiHelperSetUserId(JSONObject message) throws JSONException {
        aiHelperSdk.AiHelperSetUserId(message);
    }
    @Override
    public void aiHelperSetServerId(JSONObject message) throws JSONException {
        aiHelperSdk.AiHelperSetServerId(message);
    }
    @Override
    public void aiHelperSDKLanguage(JSONObject message) throws JSONException {
        aiHelperSdk.AiHelperSDKLanguage(message);
    }
    @Override
    public void aiHelperShowElva(JSONObject message) throws JSONException {
        aiHelperSdk.AiHelperShowElva(message);
    }
    @Override
    public void destory(){


    }
}
