/*
 * Claims login-related errors and enhanced error messages, then acts on them in the UI.
 * shouldIntercept accepts four login codes, or a message that is a JSON object whose
 * enhancedErrorMsg flag is true. intercept then checks the same conditions in the same order and
 * opens a login screen or shows an error alert. Login codes are checked first, so a login code
 * that carries an enhanced message opens the login screen, not the alert. Each screen is started
 * only if it is not already showing, which keeps repeated failures from stacking duplicate
 * screens.
 */
package com.solnorix.plugin.wallet.http.errorhandler;

import android.content.Context;
import android.content.Intent;

import com.hcb.wallet.http.api.ErrorInterceptor;
import com.solnorix.plugin.wallet.activity.LoginNoneActivity;
import com.solnorix.plugin.wallet.activity.LoginOtherDeviceActivity;
import com.solnorix.plugin.wallet.activity.LoginTimeOutActivity;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.http.alert.ErrorAlert;
import com.solnorix.utils.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录和验证相关的异常处理类。
 */
public final class LoginErrorHandler implements ErrorInterceptor {
    private static volatile LoginErrorHandler instance;

    public static LoginErrorHandler getInstance() {
        if (instance == null) {
            synchronized (LoginErrorHandler.class) {
                if (instance == null) {
                    instance = new LoginErrorHandler();
                }
            }
        }
        return instance;
    }

    private LoginErrorHandler() {
    }

    @Override
    public boolean shouldIntercept(Context context, String errorCode, String errorMessage) {
        // These four login codes and enhanced error messages are claimed. Each has its own branch in intercept.
        return ErrorCode.SESSION_TIME_OUT.is(errorCode)
                || ErrorCode.NOT_LOGIN.is(errorCode)
                || ErrorCode.ENCRYPT_KEY_ERROR.is(errorCode)
                || ErrorCode.LOGIN_OTHER_DEVICE.is(errorCode)
                || hasEnhancedErrorMsg(errorMessage);
    }

    /**
     * A cheap brace check rejects plain text before any JSON parsing. For example, "timeout"
     * returns false at once. The text {"enhancedErrorMsg":true} parses and returns true. A missing
     * flag, or text that has braces but is not valid JSON, returns false.
     */
    private boolean hasEnhancedErrorMsg(String errorContent) {
        if (StringUtils.isEmpty(errorContent)
                || !errorContent.startsWith("{")
                || !errorContent.endsWith("}")) {
            return false;
        }
        boolean enhancedErrorMsg = false;
        try {
            JSONObject json = new JSONObject(errorContent);
            enhancedErrorMsg = json.optBoolean("enhancedErrorMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enhancedErrorMsg;
    }

    @Override
    public void intercept(Context context, String errorCode, String errorMessage) {
        if (ErrorCode.NOT_LOGIN.is(errorCode)) {
            if (!LoginNoneActivity.isShowing()) {
                Intent intent = new Intent(context, LoginNoneActivity.class);
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // Activity from any other context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (ErrorCode.SESSION_TIME_OUT.is(errorCode)
                || ErrorCode.ENCRYPT_KEY_ERROR.is(errorCode)) {
            if (!LoginTimeOutActivity.isShowing()) {
                LoginTimeOutActivity.start(context, errorCode);
            }
        } else if (ErrorCode.LOGIN_OTHER_DEVICE.is(errorCode)) {
            if (!LoginOtherDeviceActivity.isShowing()) {
                Intent intent = new Intent(context, LoginOtherDeviceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if(hasEnhancedErrorMsg(errorMessage)){
            // The full JSON text is passed as the message, so the alert can read its fields.
            ErrorAlert.show(context, errorCode, errorMessage);
        }
    }
}
