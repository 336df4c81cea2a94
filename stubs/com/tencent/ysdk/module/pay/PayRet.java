// Stand-in for Tencent YSDK, which is not rebuilt here.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int realSaveNum;
    public String ysdkExtInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", realSaveNum=" + realSaveNum
                + ", ysdkExtInfo=" + ysdkExtInfo + "}";
    }
}
