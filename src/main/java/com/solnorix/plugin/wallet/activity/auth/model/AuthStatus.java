/*
 * The real-name status as parsed from the server's JSON; the failure page reads its HTML content.
 */
package com.solnorix.plugin.wallet.activity.auth.model;

import java.io.Serializable;

/**
 * The user's real-name status: 0 not authenticated, 1 ID photos needed, 2 bank card needed, 3 under review,
 * other: failed (content says why).
 */
public class AuthStatus implements Serializable {
    public int status;
    /** HTML */
    public String content;
    public AgreementInfo agreements;
}
