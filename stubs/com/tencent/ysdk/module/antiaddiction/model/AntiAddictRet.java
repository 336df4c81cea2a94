// Stand-in for Tencent YSDK, which is not rebuilt here.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public String title;
    public String content;
    public int type;
}
