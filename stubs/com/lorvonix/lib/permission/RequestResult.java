// Stand-in for the lorvonix permission library: the outcome of a request.
package com.lorvonix.lib.permission;

import java.util.List;

public interface RequestResult {
    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> requestPermissions, List<String> refusedPermission);
}
