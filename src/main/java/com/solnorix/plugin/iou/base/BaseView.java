/*
 * Lists the loading-dialog and message calls a presenter can make on its page.
 */
package com.solnorix.plugin.iou.base;

/**
 * What a presenter asks of any loan page: a loading dialog and a message.
 */
public interface BaseView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showMessage(String message);
}
