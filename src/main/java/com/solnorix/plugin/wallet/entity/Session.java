/*
 * Public fields tk, sid and st; sid is a long.
 */
package com.solnorix.plugin.wallet.entity;

/** The host's login session: token, session id (0 = none) and state. */
public class Session {
    public String tk;
    public long sid;
    public String st;
}
