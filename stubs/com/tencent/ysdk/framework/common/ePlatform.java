// Stand-in for Tencent YSDK, which is not rebuilt here.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
