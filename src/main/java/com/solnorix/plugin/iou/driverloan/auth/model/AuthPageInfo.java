/*
 * Plain holder of three public strings with no logic; each stays null until something assigns it.
 */
package com.solnorix.plugin.iou.driverloan.auth.model;

/**
 * The six-element auth page: its title, the tip over the form and the submit button text.
 */
public class AuthPageInfo {
    public String title;
    public String tips;
    public String buttonText;
}
