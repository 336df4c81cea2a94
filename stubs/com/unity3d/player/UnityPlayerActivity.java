// Stand-in for the Unity engine's game activity, which is not rebuilt here: a plain Activity whose
// engine takes every key event it is handed.
package com.unity3d.player;

import android.app.Activity;
import android.view.KeyEvent;

public class UnityPlayerActivity extends Activity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
