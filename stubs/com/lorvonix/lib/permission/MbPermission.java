// Stand-in for the lorvonix permission library: answers at once when every permission is held,
// else asks the user through PermissionActivity (the rationale shown as a toast on top).
package com.lorvonix.lib.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MbPermission {
    private final Context context;
    private String rationale;

    private MbPermission(Context context) {
        this.context = context;
    }

    public static MbPermission with(Context context) {
        return new MbPermission(context);
    }

    public MbPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public void requestWithTopHint(RequestResult result, PermissionItem[] items) {
        List<String> requested = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            requested.add(item.permission);
            if (context.checkSelfPermission(item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            result.onGranted(requested);
            return;
        }
        if (rationale != null) {
            Toast.makeText(context, rationale, Toast.LENGTH_SHORT).show();
        }
        PermissionActivity.pending = result;
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, requested.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
