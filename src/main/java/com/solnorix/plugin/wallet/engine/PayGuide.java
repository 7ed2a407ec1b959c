/*
 * Holds the guide's route, body text and confirm-button text. It has no setters or constructor
 * arguments, so the fields stay null unless set by reflection.
 */
package com.solnorix.plugin.wallet.engine;

/**
 * A guide the server shows instead of paying (action GUIDE): text, button and route to open.
 */
public class PayGuide {
    private String target;
    private String text;
    private String confirmText;

    public String getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }

    public String getConfirmText() {
        return confirmText;
    }
}
