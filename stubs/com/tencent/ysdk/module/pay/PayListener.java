// Stand-in for Tencent YSDK, which is not rebuilt here.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
