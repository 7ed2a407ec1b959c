/*
 * An agreement shown to a policy-loan applicant. Its fields are private, with getters but no
 * setters or constructor, so the shown code only ever reads them.
 */
package com.solnorix.plugin.iou.entity.insurance;

/**
 * An agreement the policy-loan applicant signs with the collected info: its name and page.
 */
public class CollectInfoAgreement {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
