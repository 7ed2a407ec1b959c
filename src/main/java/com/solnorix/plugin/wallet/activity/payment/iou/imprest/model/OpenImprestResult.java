/*
 * Outcome of the opening, with a description of a success page and of a failure page, each giving
 * texts, a picture, a button label and a link.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest.model;

/**
 * The outcome of opening the imprest account, with the page to show for it.
 */
public class OpenImprestResult {
    public boolean openResult;
    /**
     * Overwritten by OpenImprestPresenter with the source it was created with, after a successful
     * apply or sync.
     */
    public String source;
    public SuccessVo openSuccessVo;
    public FailedVo openFailedVo;

    public static class SuccessVo {
        public String title;
        public String picUrl;
        public String firstLine;
        public String secondLine;
        public String thirdLine;
        public String forthLine;
        public String fifthLine;
        public String btnMsg;
        public String linkUrl;
    }

    public static class FailedVo {
        public String title;
        public String picUrl;
        public String firstLine;
        public String secondLine;
        public String btnMsg;
        public String linkUrl;
    }
}
