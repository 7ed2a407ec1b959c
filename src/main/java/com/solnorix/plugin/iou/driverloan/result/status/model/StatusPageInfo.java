/*
 * Adds one phone field to the inherited fields; ReviewStatusActivity reads title, subTitle and
 * content from it.
 */
package com.solnorix.plugin.iou.driverloan.result.status.model;

import com.solnorix.plugin.iou.driverloan.result.fail.model.FailPageInfo;

/** The loan application status page (/app/user/query-user-open-status): the fail page's texts and actions, and a phone. */
public class StatusPageInfo extends FailPageInfo {
    public String phone;
}
