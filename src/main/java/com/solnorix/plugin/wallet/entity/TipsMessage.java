/*
 * Parsed from the error message text; both fields are null if absent.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * A tip the server sends as an error message (JSON): its title and text.
 */
public class TipsMessage {
    public String title;
    public String message;
}
