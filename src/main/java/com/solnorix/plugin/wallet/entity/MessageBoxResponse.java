/*
 * Public fields with defaults: unreadCount is zero and the strings are null until filled.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * The wallet home's message box: the latest message, the unread count and the page that lists them.
 */
public class MessageBoxResponse {
    public String title;
    public String content;
    public int unreadCount;
    public String targetUrl;
}
