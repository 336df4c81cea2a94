// Stand-in for the AIHelp customer-service SDK, which is not rebuilt here: it keeps what the game
// hands it and logs the support screen that it would open.
package com.aihelper;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class aiHelperSdk {
    public static String appKey, domain, appId, appName, name, userName, userId, serverId, language;

    public static void InitAihelperSdk(Activity activity, String key, String domainName, String id, String app) {
        appKey = key;
        domain = domainName;
        appId = id;
        appName = app;
    }

    public static void AiHelperSetName(JSONObject message) throws JSONException {
        name = message.getString("name");
    }

    public static void AiHelperSetUserName(JSONObject message) throws JSONException {
        userName = message.getString("userName");
    }

    public static void AiHelperSetUserId(JSONObject message) throws JSONException {
        userId = message.getString("userId");
    }

    public static void AiHelperSetServerId(JSONObject message) throws JSONException {
        serverId = message.getString("serverId");
    }

    public static void AiHelperSDKLanguage(JSONObject message) throws JSONException {
        language = message.getString("language");
    }

    public static void AiHelperShowElva(JSONObject message) {
        Log.i("AIHelp", "showElva app=" + appName + " name=" + name + " userName=" + userName
                + " userId=" + userId + " serverId=" + serverId + " language=" + language);
    }
}
