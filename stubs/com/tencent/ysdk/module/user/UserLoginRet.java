// Stand-in for Tencent YSDK, which is not rebuilt here.
package com.tencent.ysdk.module.user;

/**
 * A login record. platform is 1 for QQ and 2 for WeChat; flag and ret are 0 for a signed-in user.
 */
public class UserLoginRet {
    public int flag;
    public int ret;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String accessToken;
    public String payToken;
    public int loginType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public int getLoginType() {
        return loginType;
    }
}
