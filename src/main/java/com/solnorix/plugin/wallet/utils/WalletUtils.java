/*
 * Static, stateless helpers for wallet values. They cover regex checks for account, phone, code
 * and identity numbers, a check-character test for social credit codes, and masking and last-four
 * helpers for names, cards and phones. They also build a bank logo URL, format dates and amounts,
 * label the network type and convert dp to pixels. The validators return false for null, and the
 * masking and last-four helpers return an empty string.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.solnorix.plugin.wallet.http.ApiConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class WalletUtils {

    public static boolean isAccountNumber(final String account) {
        // matches requires the whole string to fit the pattern, so only strings of 6 to 40 digits
        // pass.
        return account != null && account.matches("\\d{6,40}");
    }

    public static boolean isPhoneNumber(final String account) {
        // Eleven digits: a 1, a second digit from 1 to 9, then nine more digits.
        return account != null && account.matches("1[1-9]\\d{9}");
    }

    public static boolean isSixDigitCode(final String account) {
        return account != null && account.matches("\\d{6}");
    }

    public static boolean isIdNumberLength(final String userName) {
        // Only the length is checked; the characters are not examined.
        return userName != null && (userName.length() == 15 || userName.length() == 18);
    }

    public static boolean isIdCardNumber(final String cardNo) {
        // Checks shape only, over 18 characters: six digits not starting with 0, a year from 1800
        // to 3999, month 01 to 12, day 01 to 31, three digits, then a digit or X; the last
        // character is not recomputed.
        return cardNo != null && cardNo.matches("^[1-9]\\d{5}"
                + "(18|19|([23]\\d))\\d{2}"
                + "((0[1-9])|(10|11|12))"
                + "(([0-2][1-9])|10|20|30|31)"
                + "\\d{3}[0-9Xx]$");
    }

    /**
     * An 18-character unified social credit code whose last character is its check character.
     */
    public static boolean isValidSocialCreditCode(final String code) {
        // Thirty-one symbols are indexed 0 to 30: the digits, then the letters without I, O, S, V
        // and Z. The regex admits only these symbols, so indexOf never returns -1.
        final String chars = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        if (code == null || !code.matches("^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$")) {
            return false;
        }
        int sum = 0;
        // The weights are successive powers of 3 modulo 31 (1, 3, 9, 27, 19, ...), each
        // multiplying a character's index in the sum over the first 17 characters.
        for (int i = 0, weight = 1; i < 17; i++, weight = weight * 3 % 31) {
            sum += chars.indexOf(code.charAt(i)) * weight;
        }
        // The outer modulo maps a remainder of 0 to index 0, the character '0', instead of 31; a
        // remainder of 5 gives index 26, the character 'T'.
        return chars.charAt((31 - sum % 31) % 31) == code.charAt(17);
    }

    public static String lastFour(final String accountNumber) {
        // Strings of four characters or fewer come back unchanged; longer ones keep their last
        // four, so 1234567890 gives 7890.
        String result = accountNumber;
        if (accountNumber == null) {
            result = "";
        } else {
            final int length = accountNumber.length();
            if (length > 4) {
                result = accountNumber.substring(length - 4, length);
            }
        }

        return result;
    }

    public static boolean isPassportNumber(final String userNo) {
        // Accepts the same 18-character shape that isValidSocialCreditCode requires, without its
        // check-character test.
        return userNo != null && userNo.matches("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}");
    }

    public static String maskName(final String realName) {
        String result = realName;

        if (realName == null) {
            result = "";
        } else {
            // Keeps the first character and replaces each of the rest with a star, so a
            // three-character name becomes its first character plus **; a single character is
            // returned as it is.
            if (realName.length() >= 2) {
                final StringBuilder builder = new StringBuilder();
                builder.append(realName.subSequence(0, 1));

                for (int i = 1; i < realName.length(); i++) {
                    builder.append('*');
                }
                result = builder.toString();
            }
        }

        return result;
    }

    public static String maskBankCardMiddle(final String cardNo) {
        String result = cardNo;
        if (cardNo == null) {
            result = "";
        } else {
            final int length = cardNo.length();
            // Lengths 16 and 17 keep three leading and four trailing characters, so
            // 6222021234567890 becomes 622* **** 7890; lengths of 18 and more keep three of each,
            // and shorter strings are returned unchanged.
            if (length >= 16) {
                if (length < 18) {
                    String str = cardNo.substring(3, length - 4);
                    result = cardNo.replace(str, "* **** ");
                } else {
                    String str = cardNo.substring(3, length - 3);
                    result = cardNo.replace(str, "* **** *");
                }
            }
        }
        return result;
    }

    public static String maskCardNumber(final String cardNo) {
        final String mask = "**** **** **** ";

        String result = cardNo;
        if (cardNo == null) {
            result = "";
        } else {
            final int length = cardNo.length();
            // Up to four characters get the mask prefixed; for longer strings, everything before
            // the last four is replaced by the mask, so 1234567890 becomes **** **** **** 7890.
            if (length <= 4) {
                result = mask + cardNo;
            } else {
                String str = cardNo.substring(0, length - 4);
                result = cardNo.replace(str, mask);
            }
        }

        return result;
    }

    /**
     * Gives the same result as lastFour for every input.
     */
    public static String lastFourChars(final String cardNo) {
        String result = cardNo;
        if (cardNo == null) {
            result = "";
        } else {
            final int length = cardNo.length();
            if (length > 4) {
                result = cardNo.substring(length - 4, length);
            }
        }

        return result;
    }

    public static String maskPhoneMiddle(final String phoneNo) {
        String result = phoneNo;
        if (phoneNo == null) {
            result = "";
        } else {
            // Only an 11-character string is masked, keeping three leading and four trailing
            // characters: 13812345678 becomes 138****5678.
            if (phoneNo.length() == 11) {
                result = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7);
            }
        }

        return result;
    }

    /**
     * Gives the same result as lastFour: the input itself comes back when it has four characters
     * or fewer.
     */
    public static String lastFourOrEmpty(final String cardNo) {
        String result = cardNo;
        if (cardNo == null) {
            result = "";
        } else {
            if (cardNo.length() > 4) {
                result = cardNo.substring(cardNo.length() - 4, cardNo.length());
            }
        }
        return result;
    }

    /**
     * Gives the same result as lastFour for every input.
     */
    public static String lastFourSubstring(final String cardNo) {
        String result = cardNo;
        if (cardNo == null) {
            result = "";
        } else {
            if (cardNo.length() > 4) {
                result = cardNo.substring(cardNo.length() - 4);
            }
        }

        return result;
    }

    public static String getBankLogoUrl(final String cardOrgNo) {
        // cardOrgNo goes into the path as given, and the host is read from ApiConfig.current at
        // call time.
        return ApiConfig.current.getHost() + "/static/banklogo/" + cardOrgNo + ".png";
    }

    public static String formatDate(final long time, @NonNull final String pattern) {
        // A new formatter is created on each call; Locale.ENGLISH fixes the month and day names,
        // and the device's default time zone applies.
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return format.format(new Date(time));
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(final Context context) {
        // UNKNOWN is returned when there is no connected active network, when the network is
        // neither Wi-Fi nor mobile, or when anything inside the try throws.
        String netType = "UNKNOWN";

        try {
            final ConnectivityManager conMgr =
                    (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
            final NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                // NetworkInfo不为null开始判断网络类型
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // wifi net处理
                    netType = "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    final String subTypeName = networkInfo.getSubtypeName();
                    // These logError calls print only while WalletLog is enabled.
                    WalletLog.logError("getNetworkType", "Network getSubtypeName : " + subTypeName);
                    final int networkType = networkInfo.getSubtype();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:// 电信的2g
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE: // LTE是3g到4g的过渡，是3.9G的全球标准
                            netType = "4G";
                            break;
                        // Subtypes not listed above land here: the three 3G standard names map to
                        // 3G and any other name is returned upper-cased; a null name throws inside
                        // the try, which leaves UNKNOWN.
                        default:
                            // 中国移动 联通 电信 三种3G制式
                            if ("TD-SCDMA".equalsIgnoreCase(subTypeName) || "WCDMA"
                                    .equalsIgnoreCase(subTypeName) || "CDMA2000"
                                    .equalsIgnoreCase(subTypeName)) {
                                netType = "3G";
                            } else {
                                netType = subTypeName.toUpperCase(Locale.ENGLISH);
                            }
                            break;
                    }
                    WalletLog.logError("getNetworkType", "Network getSubtype : " + networkType);
                }
            }
            WalletLog.logError("getNetworkType", "Network Type : " + netType);
        } catch (Exception e) {
        }
        return netType;
    }

    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // The float result is truncated by the cast, so 3 dp at density 1.5 gives 4.5, which
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static boolean isWholeNumber(final double amount) {
        // intValue truncates toward zero, so 12.0 is whole and 12.5 is not; values outside the int
        // range clamp, so 3e9 counts as not whole.
        return Double.valueOf(amount).intValue() == amount;
    }

    public static String formatNumber(final double amount) {
        // Locale.ENGLISH keeps a dot as the decimal separator: 12.0 prints as 12, 12.5 as 12.50
        // and 3.14159 as 3.14.
        return isWholeNumber(amount) ? String.format(Locale.ENGLISH, "%.0f", amount)
                : String.format(Locale.ENGLISH, "%.2f", amount);
    }
}
