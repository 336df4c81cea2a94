/*
 * Shows a non-cancelable dialog sized to a fraction of the screen, with an embedded WebView that
 * loads a privacy page for the configured game id. A stored preference value decides how the
 * buttons behave. Without it, declining exits the process, while accepting stores the value,
 * notifies Unity through ChannelManager and closes the activity. With it, only an acknowledge
 * button shows, and it just closes the activity. The dialog sits in the inherited field, so
 * BaseActivity hides its navigation bar and dismisses it on destroy.
 */
package com.normerix.jldj;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normerix.core.ChannelManager;

import java.util.HashMap;
import java.util.Map;

public class PrivacyActivity extends BaseActivity {
    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are the portrait fractions of screen width and height; landscape switches them to
        // 0.7 by 0.75.
        double width = 0.9, height = 0.6;
        dialog = new Dialog(this, getResIdByName(this, RES_STYLE, "ast_mob_sdk_loading_FullHeightDialog"));
        dialog.setContentView(getResIdByName(this, RES_LAYOUT, "ast_mob_sdk_privacy"));
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog, so the user must press a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // This container receives the WebView and is resized below; if the id is missing, it is
        // null and getLayoutParams fails.
        linearLayout = dialog.findViewById(getResIdByName(getApplicationContext(), RES_ID, "privacy_layout_list"));

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = 0.7;
            height = 0.75;
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int widthPixels = wm.getDefaultDisplay().getWidth();
        int heightPixels = wm.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();

        // Example: a 1080 by 1920 portrait screen gives 972.0 by 1152.0, which intValue truncates
        // to 972 and 1152 pixels.
        Double lWidth = widthPixels * width;
        Double lHeight = heightPixels * height;

        params.width = lWidth.intValue();
        params.height = lHeight.intValue();
        linearLayout.setLayoutParams(params);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();    //获取对话框当前的参值
        lp.width = lWidth.intValue();
        lp.height = lHeight.intValue();
        // The window gets 44dp more than the list height, e.g. 59 px at density 1.33, making the
        // window 1211 px tall in the example above.
        lp.height += dip2px(this, 44);
        dialog.getWindow().setAttributes(lp);


        WebView webview = new WebView(this);
        WebSettings settings = webview.getSettings();
        // Script is enabled for the page and may open windows without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient also keeps link navigation inside this WebView instead of
        // handing it to a browser.
        webview.setWebViewClient(new WebViewClient() {
            // Reject pages with invalid certificates
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                    error) {
                handler.cancel();
            }

        });

        // gameId is 0 unless it is assigned elsewhere before this activity starts.
        webview.loadUrl("https://www.privacy-portal.example/ysxy.action?gameId=" + SdkInfoConfig.gameId);

        // MATCH_PARENT makes the WebView fill the list layout sized above.
        linearLayout.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // A null or whitespace-only stored value counts as not yet accepted; the preference is
        // read a second time when the first read is non-null.
        if (getCommonStr(this, SHARE_PREF_KEY) == null || "".equals(getCommonStr(this, SHARE_PREF_KEY).trim())) {
            dialog.findViewById(getResIdByName(this, RES_ID, "negative")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining ends the whole process, not just this activity, so the app cannot
                    // go on without acceptance.
                    System.exit(0);
                }
            });

            dialog.findViewById(getResIdByName(this, RES_ID, "positive")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background. Any non-blank value skips the prompt on later launches.
                    putToCommonPrefs(getApplicationContext(), SHARE_PREF_KEY, "privacy");

                    Map<String, String> data = new HashMap<String, String>();
                    data.put("statusCode", "1");
                    // Only this branch sends preInit with statusCode 1; the already-accepted
                    // branch just finishes.
                    ChannelManager.CallUnity("preInit", data);

                    finish();
                }
            });

        } else {
            // Once accepted, the decline button is removed, and the positive button gets a string
            // resource label and only closes the activity.
            dialog.findViewById(getResIdByName(this, RES_ID, "negative")).setVisibility(View.GONE);
            TextView textView = dialog.findViewById(getResIdByName(this, RES_ID, "positive"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            textView.setText(getString(getResIdByName(this, RES_STRING, "ast_mob_sdk_privacy_knew")));
        }

        // Shown after all setup; finish later leads to BaseActivity.onDestroy, which dismisses it.
        dialog.show();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 44dp at density 1.33 is 58.52,
     * which becomes 59.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Key within the "ast_common_prefs" file. getCommonStr and putToCommonPrefs both name that
     * file, so the two must stay in step.
     */
    public static final String SHARE_PREF_KEY = "ast_privacy";

    /**
     * Returns null when the key has never been written.
     */
    public String getCommonStr(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("ast_common_prefs", MODE_PRIVATE);
        return sp.getString(key, null);
    }

    public void putToCommonPrefs(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("ast_common_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
