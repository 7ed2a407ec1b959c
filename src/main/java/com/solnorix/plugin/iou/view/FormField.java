/*
 * Common contract letting form code read, fill and key each input row.
 */
package com.solnorix.plugin.iou.view;

public interface FormField {
    String getContent();
    public String getFiled();
    public String getHint();
    public void setContent(CharSequence content);
}
