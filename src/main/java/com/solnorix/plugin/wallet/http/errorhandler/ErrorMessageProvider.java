/*
 * Maps an error code to a localized message shown to the user. The code string is looked up in the
 * ErrorCode enum, and each known network or response code picks a fixed string resource. A code
 * that does not match, or that has no case in the switch, keeps the caller's message. An empty
 * result falls back to the generic unknown-error string, so the method never returns an empty
 * message. One shared instance is created lazily with double-checked locking.
 */
package com.solnorix.plugin.wallet.http.errorhandler;

import android.content.Context;
import android.text.TextUtils;

import com.hcb.wallet.http.api.ErrorMessageFormatter;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.http.ErrorCode;

/**
 * 错误消息提供者。
 */
public final class ErrorMessageProvider implements ErrorMessageFormatter {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ErrorMessageProvider instance;

    public static ErrorMessageProvider getInstance() {
        if (instance == null) {
            synchronized (ErrorMessageProvider.class) {
                if (instance == null) {
                    instance = new ErrorMessageProvider();
                }
            }
        }
        return instance;
    }

    private ErrorMessageProvider() {

    }

    @Override
    public String getErrorMessage(Context context, String errorCode, String errorMessage) {
        String message = errorMessage;
        try {
            // valueOf throws for a null code or a name not in the enum, and the catch below
            // swallows it. For example, "E123" skips the switch and keeps errorMessage.
            ErrorCode errorCodeEnum = ErrorCode.valueOf(errorCode);
            switch (errorCodeEnum) {
                case IO_ERROR:
                    message = context.getString(R.string.http_io_error);
                    break;
                case JSON_ERROR:
                case RESPONSE_ERROR:
                case RESPONSE_PARSE_ERROR:
                case RESPONSE_PROCESS_ERROR:
                    message = context.getString(R.string.http_response_error);
                    break;
                case RESPONSE_HTTP_STATUS_ERROR:
                    // Only the status case keeps the incoming text, inserting it into the format
                    // string. For example, errorMessage "502" becomes part of the status-error
                    // sentence.
                    message = context.getString(R.string.http_response_status_error, errorMessage);
                    break;
                case INTERNAL_ERROR:
                    message = context.getString(R.string.http_internal_error);
                    break;
                case TIMEOUT_ERROR:
                    message = context.getString(R.string.http_timeout_error);
                    break;
                case DNS_ERROR:
                    message = context.getString(R.string.http_dns_error);
                    break;
                case UNKNOWN_ERROR:
                    message = context.getString(R.string.http_unknown_error);
                    break;
                // Enum codes with no case here, such as the login codes, also keep the caller's
                // message.
                default:
                    break;
            }
        } catch (Exception e) {
            // codes that are not known keep the given message
        }
        // Covers a null or empty errorMessage that passed through unchanged. It also covers a
        // resource that resolved to empty.
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.http_unknown_error);
        }
        return message;
    }
}
