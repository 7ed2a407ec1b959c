// Stand-in for the lorvonix permission library: one permission with the reason shown to the user.
package com.lorvonix.lib.permission;

public class PermissionItem {
    public final String permission;
    public final String description;

    public PermissionItem(String permission, String description) {
        this.permission = permission;
        this.description = description;
    }
}
