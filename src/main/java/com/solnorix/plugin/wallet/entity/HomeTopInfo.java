/*
 * Plain pair of strings filled from the response; either may be null.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * A notice over the wallet home (e.g. real-name auth) and the page it links to.
 */
public class HomeTopInfo {
    public String remark;
    public String linkUrl;
}
