// Stand-in for the lorvonix permission library: the invisible screen that asks for permissions and
// reports the answer to the pending RequestResult.
package com.lorvonix.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static RequestResult pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        RequestResult result = pending;
        pending = null;
        finish();
        if (result == null) {
            return;
        }
        if (refused.isEmpty()) {
            result.onGranted(Arrays.asList(permissions));
        } else {
            result.onDenied(Arrays.asList(permissions), refused);
        }
    }
}
