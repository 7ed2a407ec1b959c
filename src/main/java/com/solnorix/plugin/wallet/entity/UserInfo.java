/*
 * Plain user fields: identity strings, a double balance, and three boolean progress flags that
 * default to false.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * The wallet user as the server sends it (kept by storage.UserInfoStore.updateUserInfo).
 */
public class UserInfo {
    public String uid;
    public String nickName;
    public String realName;
    public String idNo;
    public String bindPhone;
    public double balance;
    public boolean hadSetPassword;
    public boolean hadAuth;
    public boolean hadUploadCard;
}
