/*
 * Plain mutable holder for page-tracking fields plus extra key-value pairs.
 */
package com.solnorix.host.client.pageview;

import android.support.v4.util.ArrayMap;

/** What a page start or end hands the host's TrackService. */
public class PageViewParam {
    public String moduleName;
    public String alias;
    public String className;
    public ArrayMap<String, String> values;
}
