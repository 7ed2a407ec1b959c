/*
 * Server-driven dialog settings with several aliases: isShow and shouldShow both return show,
 * getContent returns message, and getLinkUrl returns actionUri. show says whether to display the
 * dialog. The separate shown field starts false and nothing in this class sets it.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * A dialog the server asks the page to show; confirm opens actionUri.
 */
public class DialogInfo {
    public boolean show;
    public boolean cancelable;
    public String type;
    public String title;
    public String message;
    public String actionUri;
    public String cancelText;
    public String confirmText;

    public boolean isShow() {
        return show;
    }

    public boolean shouldShow() {
        return show;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return message;
    }

    public String getActionUri() {
        return actionUri;
    }

    public String getLinkUrl() {
        return actionUri;
    }

    /** Set once the user has seen it. */
    public boolean shown;

    public boolean isShown() {
        return shown;
    }
}
