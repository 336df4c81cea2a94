/*
 * Provides a base Activity whose subclasses may hold one dialog. It looks up resource IDs by type
 * and name at runtime and hides the navigation bar on that dialog's window each time the activity
 * starts. When the activity is destroyed, it dismisses the dialog and drops the reference.
 * Subclasses assign the dialog field in onCreate, and onStart, which runs after onCreate, then
 * finds it.
 */
package com.normerix.jldj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

public class BaseActivity extends Activity {

    /**
     * The RES_ constants are the resource type names passed as resType to getResIdByName, matching
     * Android's resource folder names.
     */
    public static final String RES_ANIM = "anim";
    public static final String RES_COLOR = "color";
    public static final String RES_DRAWABLE = "drawable";
    public static final String RES_ID = "id";
    public static final String RES_LAYOUT = "layout";
    public static final String RES_STRING = "string";
    public static final String RES_STYLE = "style";
    protected static Context mContext;
    protected static final String TAG = BaseActivity.class
            .getSimpleName();
    protected Dialog dialog;

    protected View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Resolves the ID through Resources.getIdentifier within the context's own package. An unknown
     * name or type yields 0, which is logged with the name and returned anyway, so a caller
     * passing it to setContentView or findViewById fails at that point.
     */
    public static int getResIdByName(Context context, String resType, String resourceName) {
        int resId = context.getResources().getIdentifier(resourceName, resType, context.getPackageName());
        if (resId == 0) {
            Log.e(TAG, "读取资源文件失败，resourceName:" + resourceName);
        }
        return resId;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before dropping the reference keeps the dialog's window from outliving the
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from the background, so the flags are set again after the
        // system may have shown the bars.
        if (dialog != null) {
            hideNavigationBar(dialog.getWindow());
        }
    }

    /**
     * A second call on the same window replaces the earlier listener rather than adding another.
     * Any exception, such as a NullPointerException from a null window, is printed and swallowed.
     */
    public void hideNavigationBar(final Window window) {
        try {
            // Hides only the navigation bar at first. The listener below switches to the full
            // sticky immersive set after the first visibility change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Re-apply immersive fullscreen whenever the system bars reappear
                            window.getDecorView()
                                    .setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
