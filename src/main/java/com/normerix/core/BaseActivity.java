package com.normerix.core;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game activity's base: joins itself and its channel SDK to ChannelManager, so that Unity's
 * calls reach the SDK.
 */
public abstract class BaseActivity extends UnityPlayerActivity {

    protected abstract IBaseSDK getSDK();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A duplicate game activity finishes in onCreate and leaves the bridge to the first.
        if (!isFinishing()) {
            ChannelManager.join(this, getSDK());
        }
    }
}
