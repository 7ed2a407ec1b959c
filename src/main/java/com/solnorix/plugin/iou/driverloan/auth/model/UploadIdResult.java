/*
 * One public string and no logic; it stays null until assigned.
 */
package com.solnorix.plugin.iou.driverloan.auth.model;

/**
 * The answer to the ID upload: the command of the next page (the server's spelling).
 */
public class UploadIdResult {
    public String forwordUrl;
}
