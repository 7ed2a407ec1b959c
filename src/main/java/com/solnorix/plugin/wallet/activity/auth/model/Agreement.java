/*
 * A plain data holder for one agreement link; it is Serializable so it can travel inside the
 * status objects.
 */
package com.solnorix.plugin.wallet.activity.auth.model;

import java.io.Serializable;

/**
 * One agreement to show: its title and page.
 */
public class Agreement implements Serializable {
    public String text;
    public String url;
}
