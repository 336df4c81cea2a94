package com.normerix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start. Robolectric plays Android and launches the manifest's launcher activity; this
 * then plays the Unity engine, handing each "method json" of -Dcalls (separated by ';') to
 * ChannelManager.CallSdk, launches each activity that the app starts, and prints what the app logs: what Unity receives is under the tag Unity.
 * <p>
 * mvn -q test -Dtest=AppStart -Dcalls='init;login {"platform":"wx"}'
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String DEFAULT_CALLS =
            "init;getSdkFlag;login {\"platform\":\"qq\"};pay {\"amount\":6,\"extra\":\"order-1\"}";

    /** Launches the activity that the manifest names as launcher, as Android does. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Launches the activity that intent names, as Android does. */
    static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        for (String call : System.getProperty("calls", DEFAULT_CALLS).split(";")) {
            String[] parts = call.trim().split(" ", 2);
            String answer = ChannelManager.CallSdk(parts[0], parts.length > 1 ? parts[1] : "");
            if (answer != null) {
                System.out.println(parts[0] + " returns " + answer);
            }
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                launch(started);
            }
        }
    }
}
