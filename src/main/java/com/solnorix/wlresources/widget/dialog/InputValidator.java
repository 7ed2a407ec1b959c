/*
 * Implementations return true to accept the text; false keeps the dialog open.
 */
package com.solnorix.wlresources.widget.dialog;

/**
 * Checks the text of HcbDialog's edit box when its button is pressed: the dialog closes only when it passes.
 */
public interface InputValidator {
    boolean validate(CharSequence input);
}
