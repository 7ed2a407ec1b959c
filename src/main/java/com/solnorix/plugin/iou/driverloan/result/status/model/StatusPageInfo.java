package com.solnorix.plugin.iou.driverloan.result.status.model;

/** The loan application status page (/app/user/query-user-open-status): texts, icon, up to two actions and a phone. */
public class StatusPageInfo {
    public String title;
    public String iconUrl;
    public String subTitle;
    public String content;
    public boolean leftShow;
    public String leftText;
    public String leftUrl;
    public boolean rightShow;
    public String rightText;
    public String rightUrl;
    public String phone;
}
