/*
 * A singleton cache of the user's profile and account flags, mirrored into the "wallet_user_info"
 * preference file. getInstance loads from the file on first use, and reset wipes the file and
 * installs an empty instance. Two sources feed it. setMemberInfo stores the member id and a
 * fallback name and ID number; updateUserInfo and markAuthenticated store the verified pair.
 * getDisplayName and getDisplayId choose between the two pairs by the auth flag.
 */
package com.solnorix.plugin.wallet.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.entity.UserInfo;
import com.solnorix.plugin.wallet.util.AppChannel;
import com.solnorix.utils.text.TextUtil;

/**
 * 用户信息存储
 */
public final class UserInfoStore {
    /**
     * volatile for the double-checked getInstance. reset swaps the instance under the same lock.
     */
    private static volatile UserInfoStore instance;

    private final PreferenceStore2 prefs;

    private String memberId;
    private String bindPhone;
    private String nickName;

    private String realName;
    private String idNo;

    private String ymmRealName;
    private String ymmIdNo;

    private String uid;

    private double balance;
    private boolean hadAuth;
    private boolean hadPassword;
    private boolean hadUploadCard;

    public static UserInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoStore.class) {
                if (instance == null) {
                    instance = new UserInfoStore(context, false);
                }
            }
        }

        return instance;
    }

    /**
     * Existing references keep their old fields. Only the new instance starts empty.
     */
    public static void reset(@NonNull Context context) {
        synchronized (UserInfoStore.class) {
            instance = new UserInfoStore(context, true);
        }
    }

    private UserInfoStore(@NonNull Context context, boolean isReset) {
        prefs = new PreferenceStore2(context, "wallet_user_info");
        // After a reset every string field is null and every flag is false. A load from an empty
        // file instead gives empty strings.
        if (isReset) {
            prefs.clear();
        } else {
            memberId = prefs.getString("member_id", "");
            bindPhone = prefs.getString("bind_phone", "");
            nickName = prefs.getString("nick_name", "");

            realName = prefs.getString("real_name", "");
            idNo = prefs.getString("id_no", "");

            uid = prefs.getString("uid", "");
            ymmRealName = prefs.getString("ymm_real_name", "");
            ymmIdNo = prefs.getString("ymm_id_no", "");

            // updateUserInfo stores balance as a string, so it is read back through getDouble.
            balance = prefs.getDouble("balance", 0);
            hadAuth = prefs.getBoolean("had_auth", false);
            hadPassword = prefs.getBoolean("had_password", false);
            hadUploadCard = prefs.getBoolean("had_upload_card", false);
        }
    }

    /**
     * The name and ID number go to the ymm fields, not to realName and idNo. They are therefore
     * visible only through the display getters while hadAuth is false.
     */
    public void setMemberInfo(String memberId, String realName, String idNo) {
        this.memberId = memberId;
        this.ymmRealName = realName;
        this.ymmIdNo = idNo;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("member_id", this.memberId);
        editor.putString("ymm_real_name", ymmRealName);
        editor.putString("ymm_id_no", idNo);
        editor.apply();
    }

    /**
     * Overwrites every profile field at once, nulls included, and saves them in one commit.
     * memberId and the ymm fields are left unchanged.
     */
    public void updateUserInfo(@NonNull UserInfo userInfo) {
        bindPhone = userInfo.bindPhone;
        nickName = userInfo.nickName;
        realName = userInfo.realName;
        idNo = userInfo.idNo;
        uid = userInfo.uid;
        balance = userInfo.balance;
        hadPassword = userInfo.hadSetPassword;
        hadAuth = userInfo.hadAuth;
        hadUploadCard = userInfo.hadUploadCard;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("real_name", realName);
        editor.putString("id_no", idNo);
        editor.putString("bind_phone", bindPhone);
        editor.putString("nick_name", nickName);
        editor.putString("uid", uid);
        editor.putString("balance", String.valueOf(balance));
        editor.putBoolean("had_auth", hadAuth);
        editor.putBoolean("had_password", hadPassword);
        editor.putBoolean("had_upload_card", hadUploadCard);
        editor.apply();
    }

    /**
     * Field and file are set together. Only updateUserInfo or reset can turn the flag back off.
     */
    public void markPasswordSet() {
        hadPassword = true;
        prefs.putBoolean("had_password", true);
    }

    public void setBindPhone(@NonNull String bindPhone) {
        this.bindPhone = bindPhone;
        prefs.putString("bind_phone", this.bindPhone);
    }

    /**
     * Sets the flag together with the verified pair, so the display getters switch to realName and
     * idNo from then on.
     */
    public void markAuthenticated(@NonNull String realName, @NonNull String idNo) {
        hadAuth = true;
        this.realName = realName;
        this.idNo = idNo;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("real_name", realName);
        editor.putString("id_no", idNo);
        editor.putBoolean("had_auth", true);
        editor.apply();
    }

    public String getMemberId() {
        return memberId;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNo() {
        return idNo;
    }

    /**
     * uid is empty after a reset, in a store with no uid yet, or when updateUserInfo received none.
     * In that case it is taken from AppChannel and stored.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = AppChannel.getUid();
            // Whatever comes back is stored, even an empty value, so the next call asks again
            // while the uid is still empty.
            prefs.putString("uid", uid);
        }
        return uid;
    }

    /**
     * Returns the part after the first underscore, or the whole uid when it has none: "a_b_c"
     * gives "b_c", and "abc_" gives an empty string. A uid that TextUtil.isEmpty reports as empty
     * is returned as is.
     */
    public String getUidTail() {
        String uid = getUid();
        if (!TextUtil.isEmpty(uid)) {
            int index = uid.indexOf('_');
            if (index >= 0) {
                uid = uid.substring(index + 1);
            }
        }
        return uid;
    }

    public double getBalance() {
        return balance;
    }

    public boolean hasPassword() {
        return hadPassword;
    }

    public boolean hasAuthenticated() {
        return hadAuth;
    }

    /**
     * Derived from the phone string rather than a stored flag, so setBindPhone with a non-empty
     * value turns it on.
     */
    public boolean hasBoundPhone() {
        return StringUtils.isNotEmpty(bindPhone);
    }

    public boolean hasUploadedCard() {
        return hadUploadCard;
    }

    /**
     * Only setMemberInfo sets memberId, so after a reset this stays false until setMemberInfo is
     * called with a non-empty id.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(memberId);
    }

    /**
     * 实名认证姓名, 未认证时使用setMemberInfo设置的姓名
     */
    public String getDisplayName() {
        return hadAuth ? realName : ymmRealName;
    }

    /**
     * 实名认证证件号码, 未认证时使用setMemberInfo设置的号码
     */
    public String getDisplayId() {
        return hadAuth ? idNo : ymmIdNo;
    }
}
