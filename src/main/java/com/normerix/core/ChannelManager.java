package com.normerix.core;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The bridge between Unity and the channel SDK. Unity calls CallSdk with a method name and a JSON
 * string; the SDK answers through CallUnity.
 */
public class ChannelManager {
    private static final String TAG = "ChannelManager";
    /** The Unity GameObject whose methods receive every result. */
    public static final String UNITY_OBJECT = "ChannelManager";

    static Activity activity;
    static IBaseSDK sdk;

    static void join(Activity gameActivity, IBaseSDK channelSdk) {
        activity = gameActivity;
        sdk = channelSdk;
    }

    /** Sends data as one JSON object to the Unity method named by method. */
    public static void CallUnity(String method, Map data) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, new JSONObject(data).toString());
    }

    /**
     * Calls the IBaseSDK member named by method with json. Returns the flag for getSdkFlag and
     * getSourceFlag, otherwise null.
     */
    public static String CallSdk(String method, String json) {
        try {
            JSONObject message = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
            switch (method) {
                case "init": sdk.initSdk(activity, activity.getApplicationContext()); break;
                case "getSdkFlag": return sdk.getSdkFlag();
                case "getSourceFlag": return sdk.getSourceFlag();
                case "InitOtherSdk": sdk.InitOtherSdk(); break;
                case "showUserCenter": sdk.showUserCenter(message); break;
                case "login": sdk.login(message); break;
                case "logout": sdk.logout(message); break;
                case "pay": sdk.pay(message); break;
                case "preInit": sdk.preInit(); break;
                case "showPrivacyAgreement": sdk.showPrivacyAgreement(); break;
                case "aiHelperSetName": sdk.aiHelperSetName(message); break;
                case "aiHelperSetUserName": sdk.aiHelperSetUserName(message); break;
                case "aiHelperSetUserId": sdk.aiHelperSetUserId(message); break;
                case "aiHelperSetServerId": sdk.aiHelperSetServerId(message); break;
                case "aiHelperSDKLanguage": sdk.aiHelperSDKLanguage(message); break;
                case "aiHelperShowElva": sdk.aiHelperShowElva(message); break;
                case "destory": sdk.destory(); break;
            }
        } catch (JSONException e) {
            Log.e(TAG, method + ": " + e);
        }
        return null;
    }
}
