package com.solnorix.plugin.wallet.base;

import android.support.annotation.StringRes;
import android.widget.EditText;

/**
 * 基础View接口，Dialog、Activity、Fragment继续基于
 */
public interface BaseView2 {

    // ---------------------------------------------------------------------------------------------
    // Loading和错误提示

    /**
     * 显示错误信息，显着
     *
     * @param errMsg 错误信息
     */
    void showErrorMessage(String errMsg);

    /**
     * 提示错误消息
     * 显示轻提示,一般不遮挡内容
     * @param errMsg 提示内容
     */
    void showToast(String errMsg);

    /**
     * 提示错误消息
     * 显示轻提示,一般不遮挡内容
     *
     * @param msgRes 提示字符资源
     */
    void showToastRes(@StringRes int msgRes);

    /**
     * 显示Toast (string resource)
     *
     * @param message String resource
     */
    void showMessageRes(@StringRes int message);

    /**
     * 显示警告消息提示框,带取消
     *
     * @param message 消息
     */
    void showWarning(String message);


    /**
     * Hide Loading
     */
    void hideLoading();


    // ---------------------------------------------------------------------------------------------
    // 标题相关

    /**
     * 显示标题,标题显示在导航栏
     *
     * @param title 标题字符
     */
     void showTitle(String title);

    /**
     * String resource form of showTitle.
     */
    void setTitleRes(@StringRes int titleRes);

    // ---------------------------------------------------------------------------------------------
    // Activity栈与生命周期

    void finish();

    /**
     * finish, onBackPressed and setResult(int) match public Activity methods, so an Activity
     * subclass satisfies them without extra code. Dialogs and Fragments must supply their own.
     */
    void onBackPressed();

    void setResult(int resultCode);

    /**
     * Called when a page has to reload its data.
     */
    void refresh();

    // ---------------------------------------------------------------------------------------------


    /**
     * 显示Fragment
     *
     * @param fragment Fragment
     */
    void showFragment(BaseFragment fragment);

    /**
     * 绑定系统编辑框，处理软键盘弹出与消失时视图变化
     *
     * @param editText 编辑框
     */
    void bindEditText(EditText editText);

}
