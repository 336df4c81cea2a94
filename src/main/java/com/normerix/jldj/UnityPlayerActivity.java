/*
 * Is the game's main activity, built on the core BaseActivity with a YingyongbaoSDK as its SDK. A
 * static reference tracks the live instance. A second instance created while one runs passes its
 * launch intent to YSDK and finishes at once. Only the registered instance clears the reference,
 * ends anti-addiction tracking and cancels the auto-login dialog on destroy. The back key exits
 * only when pressed twice within two seconds.
 */
package com.normerix.jldj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.normerix.core.IBaseSDK;
import com.normerix.sdk.YingyongbaoSDK;
import com.tencent.ysdk.api.YSDKApi;

public class UnityPlayerActivity extends com.normerix.core.BaseActivity {

    @Override
    protected IBaseSDK getSDK() {
        // Creates a fresh YingyongbaoSDK bound to this activity on each call.
        return new YingyongbaoSDK(this);
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否在两秒之内连续点击返回键，
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // 弹出提示
                Toast.makeText(this, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                // The first press is still passed to the superclass, so its own back handling also
                // runs.
                return super.onKeyDown(keyCode, event);
            } else {
                // Example: presses at 10000 and 11500 ms are 1500 apart, so the activity finishes
                // and the process exits.
                finish();
                System.exit(0);
            }
            return true;
        } else {
            // Other keys are logged and passed on unchanged.
            Log.d("unitPlayr", keyCode + "");
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any instance other than the stored one is a duplicate. It passes its intent to YSDK, and
        // the return skips the assignment, so the running instance stays registered.
        if (mActivity != null && !mActivity.equals(this)) {
            Log.d("处理游戏被拉起的情况",
                    "Warning!Reduplicate game activity was detected." +
                            "Activity will finish immediately.");
            YSDKApi.handleIntent(getIntent());
            finish();
            return;
        }
        // Cleared in onDestroy, so a later launch is not taken for a duplicate.
        mActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YSDK gets every result after the superclass has handled it.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A duplicate that finished in onCreate leaves the running game alone.
        if (mActivity != this) {
            return;
        }
        mActivity = null;
        YSDKApi.setAntiAddictGameEnd(); //退出游戏时，告知YSDK停止防沉迷相关逻辑
        // The dialog is static and stays null if never created; cancel leaves the reference in
        // place.
        if (mAutoLoginWaitingDlg != null) {
            mAutoLoginWaitingDlg.cancel();
        }
    }

    /**
     * Being static, this keeps the registered activity reachable across instances until its
     * onDestroy clears it.
     */
    private static Activity mActivity = null;

    public static ProgressDialog mAutoLoginWaitingDlg;
}
