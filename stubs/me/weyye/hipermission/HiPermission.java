// Stand-in for the permission-request library: reports the permissions already granted, asks the system for the
// others through PermissionRequestActivity and reports each answer, then onFinish (all granted) or onClose (refused).
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    static final SparseArray<HiPermission> pending = new SparseArray<>();
    private static int lastId;
    private final Context context;
    private List<PermissionItem> items;
    private PermissionCallback callback;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        this.callback = callback;
        ArrayList<String> missing = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).permission;
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permission, i);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        pending.put(++lastId, this);
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_ID, lastId)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The system's answers; an empty answer (request dismissed) counts as refused. */
    void onResult(String[] permissions, int[] grantResults) {
        boolean refused = grantResults.length == 0;
        for (int i = 0; i < grantResults.length; i++) {
            int position = 0;
            while (!items.get(position).permission.equals(permissions[i])) {
                position++;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], position);
            } else {
                refused = true;
                callback.onDeny(permissions[i], position);
            }
        }
        if (refused) {
            callback.onClose();
        } else {
            callback.onFinish();
        }
    }
}
