/*
 * Lets auth-flow fragments hand entered details, the phone and password state to their host, and
 * report success.
 */
package com.solnorix.plugin.wallet.activity.auth;

public interface AuthFlowView {
  void saveAuthInfo(String realName, String idNo, String bankCardNo);

  String getBankCardNo();

  String getPhone();

  void goToIdentify(String phone);

  void markPasswordSet();

  boolean isPasswordSet();

  void onAuthSuccess();
}
