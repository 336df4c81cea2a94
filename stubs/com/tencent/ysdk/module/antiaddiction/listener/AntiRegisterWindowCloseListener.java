// Stand-in for Tencent YSDK, which is not rebuilt here.
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
