/*
 * infos has no default and may be null or empty, so a reader must check it before taking the first
 * entry.
 */
package com.solnorix.plugin.wallet.entity;

import java.util.List;

/**
 * Marketing notices of the auth page; the first one's text is shown.
 */
public class MarketInfo {
    public List<Info> infos;

    public static class Info {
        public String activityInfo;
    }
}
