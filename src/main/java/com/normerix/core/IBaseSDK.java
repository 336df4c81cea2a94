package com.normerix.core;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel SDK as Unity reaches it through ChannelManager. Each member answers the Unity call of
 * the same name; results go back through ChannelManager.CallUnity.
 */
public interface IBaseSDK {
    String getSdkFlag();

    String getSourceFlag();

    void initSdk(Activity activity, Context context);

    void InitOtherSdk();

    void showUserCenter(JSONObject message);

    void login(JSONObject message) throws JSONException;

    void logout(JSONObject message);

    void pay(JSONObject message) throws JSONException;

    void preInit();

    void showPrivacyAgreement();

    void aiHelperSetName(JSONObject message) throws JSONException;

    void aiHelperSetUserName(JSONObject message) throws JSONException;

    void aiHelperSetUserId(JSONObject message) throws JSONException;

    void aiHelperSetServerId(JSONObject message) throws JSONException;

    void aiHelperSDKLanguage(JSONObject message) throws JSONException;

    void aiHelperShowElva(JSONObject message) throws JSONException;

    void destory();
}
