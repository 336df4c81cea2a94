/*
 * Robolectric tests that launch the app from its manifest's launcher activity, then play Unity by
 * calling ChannelManager.CallSdk and read the results back from the log.
 * UnityPlayer.UnitySendMessage logs each message for Unity under the tag Unity, which sent()
 * parses back into JSON. YSDKApi and aiHelperSdk log what they receive under YSDK and AIHelp,
 * which logged() searches. YSDK callbacks are played by calling the SDK's static listener fields
 * directly. Static state in UnityPlayerActivity and YSDKApi carries over between tests, so start()
 * resets it and relaunches, which joins ChannelManager again.
 */
package com.normerix.core;

import static com.normerix.core.ChannelManager.CallSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihelper.aiHelperSdk;
import com.normerix.jldj.PrivacyActivity;
import com.normerix.jldj.SdkInfoConfig;
import com.normerix.jldj.UnityPlayerActivity;
import com.normerix.sdk.YingyongbaoSDK;
import com.tencent.tmgp.ycjq.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** What the app does, from its start, with ChannelManager.CallSdk playing Unity's calls. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Amount 6 with extra order-1; the pay test expects this to become a recharge of 60 and a
     * checkPay with gold 60 and ext order-1.
     */
    private static final String PAY = "{\"amount\":6,\"extra\":\"order-1\"}";

    /**
     * Controller of the game activity launched for this test; tests drive its later lifecycle
     * (pause, stop, destroy) through it.
     */
    private ActivityController<? extends Activity> controller;
    private Activity game;

    @Before
    public void start() throws Exception {
        // Statics outlive a test here, as they would a relaunch in one process.
        Field first = UnityPlayerActivity.class.getDeclaredField("mActivity");
        first.setAccessible(true);
        first.set(null, null);
        // YSDKApi keeps platform and tokens in statics, so without this a login from an earlier
        // test could be replayed, as loginBranches shows a stored login being replayed.
        YSDKApi.logout();
        // Recharge then answers unpaid until a test sets paid.
        YSDKApi.paid = false;
        // setup() runs create, start, postCreate and resume, so each test begins with the game
        // running and, as the first test checks, joined to ChannelManager.
        controller = AppStart.launch();
        game = controller.get();
    }

    /** The last message that Unity got for method, or null. */
    private static JSONObject sent(String method) throws JSONException {
        // Keeps the last match, so after repeated calls the newest message wins; null when Unity
        // got nothing, which tests assert to show that a call sent no message.
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The trailing space keeps a method from matching a longer name that starts with it; a
            // log line such as ChannelManager.login {"statusCode":"2"} matches login.
            if (item.msg.startsWith(ChannelManager.UNITY_OBJECT + "." + method + " ")) {
                // The object and method names hold no space, so everything after the first space
                // is the JSON text that UnitySendMessage got.
                last = new JSONObject(item.msg.substring(item.msg.indexOf(' ') + 1));
            }
        }
        return last;
    }

    private static boolean logged(String tag, String start) {
        // A prefix match lets tests ignore trailing parts, such as the time that
        // reportAntiAddictExecute logs.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    @Test
    public void startJoinsTheChannelSdkAndASecondGameActivityLeavesTheBridge() throws Exception {
        assertTrue(game instanceof UnityPlayerActivity);
        assertTrue(ChannelManager.sdk instanceof YingyongbaoSDK);
        // Launching has already handed AIHelp the app name.
        assertEquals("游戏", aiHelperSdk.appName);

        ActivityController<UnityPlayerActivity> second =
                Robolectric.buildActivity(UnityPlayerActivity.class, new Intent("wakeup")).setup();
        // A second game activity, such as one started by a wakeup intent while the game runs, must
        // finish itself.
        assertTrue(second.get().isFinishing());
        // Its intent still reaches YSDKApi.handleIntent; Intent.toString begins with "Intent {
        // act=" and the action.
        assertTrue(logged("YSDK", "handleIntent Intent { act=wakeup"));
        second.pause().stop().destroy();
        // Destroying the duplicate must not end anti-addiction timing, unlike destroying the game
        // itself in the anti-addiction test.
        assertFalse(logged("YSDK", "setAntiAddictGameEnd"));
        assertFalse(game.isFinishing());
        // BaseActivity.onPostCreate skips join for a finishing activity, so the bridge still holds
        // the first.
        assertSame(game, ChannelManager.activity);

        // Once the first is destroyed, a new launch must run normally and take over the bridge.
        controller.pause().stop().destroy();
        Activity again = AppStart.launch().get();
        assertFalse(again.isFinishing());
        assertSame(again, ChannelManager.activity);
    }

    @Test
    public void firstBackPressShowsTheToastAndTheGameStays() {
        // UnityPlayerActivity's engine returns true for every key, so the toast expected here
        // comes from the game activity's own handling; one press only, so the game stays.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
    }

    private Activity showPrivacy() throws ClassNotFoundException {
        CallSdk("showPrivacyAgreement", "");
        // Robolectric only records started activities; this takes the intent that
        // showPrivacyAgreement started from the game and creates that activity. If nothing was
        // started, launch gets null and throws.
        return AppStart.launch(shadowOf(game).getNextStartedActivity()).get();
    }

    /** Checks the dialog's window against the screen: width x height of it, and 44dp taller. */
    private static void assertDialogSize(Activity activity, Dialog dialog, double width, double height) {
        Display display = ((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The int cast truncates, so on a 1000-pixel-wide screen with width 0.9 lp.width must be
        // 900.
        assertEquals((int) (display.getWidth() * width), lp.width);
        assertEquals((int) (display.getHeight() * height) + PrivacyActivity.dip2px(activity, 44), lp.height);
    }

    @Test
    public void privacyAgreementAgreeStoresConsentThenOnlyAcknowledges() throws Exception {
        Activity privacy = showPrivacy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = dialog.findViewById(R.id.privacy_layout_list);
        WebView page = (WebView) list.getChildAt(0);
        // The list's first child is a WebView whose URL must end with this game's id.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("gameId=" + SdkInfoConfig.gameId));
        // Robolectric's default qualifiers are portrait, where the dialog takes 0.9 by 0.6 of the
        // screen.
        assertDialogSize(privacy, dialog, 0.9, 0.6);
        dialog.findViewById(R.id.positive).performClick();
        // Agreeing tells Unity through preInit with statusCode 1 and closes the privacy activity.
        assertEquals("1", sent("preInit").getString("statusCode"));
        assertTrue(privacy.isFinishing());

        // Shown again after consent, the dialog hides the decline button and labels the other as
        // an acknowledgement that only closes the activity.
        privacy = showPrivacy();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.negative).getVisibility());
        TextView acknowledge = dialog.findViewById(R.id.positive);
        assertEquals(privacy.getString(R.string.ast_mob_sdk_privacy_knew), acknowledge.getText().toString());
        acknowledge.performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void privacyDialogLyingIsSizedForLandscape() throws Exception {
        // Adds landscape to the current qualifiers before the privacy activity is created, where
        // the dialog is expected at 0.7 by 0.75.
        RuntimeEnvironment.setQualifiers("+land");
        Activity privacy = showPrivacy();
        assertDialogSize(privacy, ShadowDialog.getLatestDialog(), 0.7, 0.75);
    }

    @Test
    public void initRegistersEveryListenerAndTellsUnity() throws Exception {
        CallSdk("init", "");
        assertEquals("1", sent("init").getString("statusCode"));
        assertTrue(((YingyongbaoSDK) ChannelManager.sdk).isInit());
        // YSDKApi's setters keep each listener in a public static, so assertSame shows that init
        // registered the SDK's own static listeners, which later tests call directly.
        assertSame(YingyongbaoSDK.sUserListener, YSDKApi.userListener);
        assertSame(YingyongbaoSDK.sAntiAddictListener, YSDKApi.antiAddictListener);
        assertSame(YingyongbaoSDK.sRegisterWindowCloseListener, YSDKApi.registerWindowCloseListener);
        assertSame(YingyongbaoSDK.sBuglyListener, YSDKApi.buglyListener);
    }

    @Test
    public void flagsComeFromTheManifest() {
        // Both flags come from the manifest's meta-data as packaged.
        assertEquals("and_yingyongbao", CallSdk("getSdkFlag", ""));
        assertEquals("and_ysdk", CallSdk("getSourceFlag", ""));

        // Editing the package manager's mutable ApplicationInfo changes what the app reads from
        // then on.
        ApplicationInfo info = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
        // An empty Bundle makes the sdk flag fall back to and_test and a null metaData makes the
        // source flag fall back to and_Source; each fallback is checked in one of these cases
        // only.
        info.metaData = new Bundle();
        assertEquals("and_test", CallSdk("getSdkFlag", ""));
        info.metaData = null;
        assertEquals("and_Source", CallSdk("getSourceFlag", ""));
    }

    @Test
    public void loginQqTellsUnityAndStartsAntiAddiction() throws Exception {
        CallSdk("init", "");
        // YSDKApi.login calls OnLoginNotify before returning, so the login message is already
        // logged here.
        CallSdk("login", "{\"platform\":\"qq\"}");
        JSONObject login = sent("login");
        assertEquals("2", login.getString("statusCode"));
        assertEquals("qq", login.getString("loginType"));
        assertEquals(login.getString("openId"), login.getString("userId"));
        // Each token YSDKApi makes is a fresh random UUID, so inequality shows that for qq openKey
        // and typeOpenKey come from different tokens; for wx loginBranches expects them equal.
        assertNotEquals(login.getString("openKey"), login.getString("typeOpenKey"));
        assertTrue(logged("YSDK", "setAntiAddictGameStart"));

        // Request code 10100 must be passed on to YSDKApi.onActivityResult; RESULT_OK is -1, hence
        // the logged -1.
        shadowOf(game).callOnActivityResult(10100, Activity.RESULT_OK, null);
        assertTrue(logged("YSDK", "onActivityResult 10100 -1"));
    }

    @Test
    public void loginBranches() throws Exception {
        CallSdk("init", "");
        // Before anyone is signed in, an unknown platform sends nothing, and a message without
        // platform throws JSONException, which CallSdk catches and logs as "login: " and the
        // exception.
        CallSdk("login", "{\"platform\":\"other\"}");
        CallSdk("login", "{}");
        assertNull(sent("login"));
        assertTrue(logged("ChannelManager", "login: org.json.JSONException"));

        UserLoginRet failed = new UserLoginRet();
        // A record whose flag is not 0 is a failed login, reported with statusCode 3.
        failed.flag = 1;
        YingyongbaoSDK.sUserListener.OnLoginNotify(failed);
        assertEquals("3", sent("login").getString("statusCode"));

        CallSdk("login", "{\"platform\":\"wx\"}");
        // Drops the wx login's own message, so sent() below sees only the replay.
        ShadowLog.clear();
        // Once signed in, an unknown platform replays the stored login record, here the wx one.
        CallSdk("login", "{\"platform\":\"other\"}");
        JSONObject replay = sent("login");
        assertEquals("wx", replay.getString("loginType"));
        assertEquals(replay.getString("openKey"), replay.getString("typeOpenKey"));
    }

    @Test
    public void logoutSignsOutAndKillsTheProcess() {
        CallSdk("init", "");
        CallSdk("login", "{\"platform\":\"qq\"}");
        CallSdk("logout", "");
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // YSDKApi's record has ret 1 once nobody is signed in, so a nonzero ret shows logout
        // signed out.
        assertNotEquals(0, record.ret);
        // ShadowProcess records killProcess instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void payTellsUnityOnlyWhenPaid() throws Exception {
        CallSdk("init", "");
        CallSdk("login", "{\"platform\":\"qq\"}");
        // Kept to check that pay sends the same token that login sent as typeOpenKey.
        String payToken = sent("login").getString("typeOpenKey");
        CallSdk("pay", PAY);
        // Amount 6 becomes save=60; icon= shows a byte array was passed, as YSDKApi reads its
        // length.
        assertTrue(logged("YSDK", "recharge zone=1 save=60 icon="));
        assertNull(sent("checkPay"));

        YSDKApi.paid = true;
        CallSdk("pay", PAY);
        // With paid set, YSDKApi answers ret 0 with realSaveNum 60 and the ext, which Unity gets
        // as gold and ext with statusCode 0.
        JSONObject pay = sent("checkPay");
        assertEquals("0", pay.getString("statusCode"));
        assertEquals(60, pay.getInt("gold"));
        assertEquals("order-1", pay.getString("ext"));
        assertEquals("qq", pay.getString("loginType"));
        assertEquals(payToken, pay.getString("openKey"));

        // Cleared so that the JSONException found comes from this empty pay message.
        ShadowLog.clear();
        CallSdk("pay", "{}");
        assertTrue(logged("ChannelManager", "pay: org.json.JSONException"));
    }

    @Test
    public void antiAddictionNoticesReachUnityAndClosingEndsTheGame() throws Exception {
        CallSdk("init", "");
        AntiAddictRet notice = new AntiAddictRet();
        notice.title = "健康提示";
        notice.content = "今日游戏时间已到";
        notice.type = 1;
        // Called as YSDK would call it; the listener must forward title, content and type to Unity
        // as YSDKAntiaddict and report the notice back through reportAntiAddictExecute.
        YingyongbaoSDK.sAntiAddictListener.onTimeLimitNotify(notice);
        JSONObject sent = sent("YSDKAntiaddict");
        assertEquals("健康提示", sent.getString("title"));
        assertEquals("今日游戏时间已到", sent.getString("content"));
        assertEquals(1, sent.getInt("type"));
        assertTrue(logged("YSDK", "reportAntiAddictExecute 健康提示"));

        ShadowLog.clear();
        // Cleared so the login-limit notice is checked on its own through the same path.
        YingyongbaoSDK.sAntiAddictListener.onLoginLimitNotify(notice);
        assertEquals("健康提示", sent("YSDKAntiaddict").getString("title"));
        assertTrue(logged("YSDK", "reportAntiAddictExecute"));

        // Destroying the game activity ends anti-addiction timing, unlike destroying the duplicate
        // in the first test.
        controller.pause().stop().destroy();
        assertTrue(logged("YSDK", "setAntiAddictGameEnd"));
    }

    @Test
    public void customerServiceValuesReachAiHelp() {
        // Each call reads one JSON key; AIHelp keeps each value statically and showElva logs them
        // all with the app name set at launch.
        CallSdk("aiHelperSetName", "{\"name\":\"Ann\"}");
        CallSdk("aiHelperSetUserName", "{\"userName\":\"ann01\"}");
        CallSdk("aiHelperSetUserId", "{\"userId\":\"42\"}");
        CallSdk("aiHelperSetServerId", "{\"serverId\":\"s1\"}");
        CallSdk("aiHelperSDKLanguage", "{\"language\":\"zh\"}");
        CallSdk("aiHelperShowElva", "{}");
        assertTrue(logged("AIHelp", "showElva app=游戏 name=Ann userName=ann01 userId=42 serverId=s1 language=zh"));
    }
}
