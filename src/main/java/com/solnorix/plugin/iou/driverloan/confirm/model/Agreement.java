/*
 * Read-only holder: two private strings exposed by getters only; with no setters they stay null
 * unless filled by reflection.
 */
package com.solnorix.plugin.iou.driverloan.confirm.model;

/**
 * A loan contract: its title and the query suffix of its detail page.
 */
public class Agreement {
    private String title;
    private String linkSuffix;

    public String getTitle() {
        return title;
    }

    public String getLinkSuffix() {
        return linkSuffix;
    }
}
