// Stand-in for Tencent YSDK, which is not rebuilt here.
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
