// Stand-in for the lorvonix picture picker library: told when the user refuses the camera or leaves.
package com.lorvonix.lib.picker.picture;

public interface OnChooseCallback {
    void onPermissionDenied();

    void onChooseCancel();
}
