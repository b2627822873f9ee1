// Stand-in for the permission-request library's screen: a transparent activity that asks the system for the
// missing permissions and hands the answer back to the HiPermission request that started it.
package me.weyye.hipermission;

import android.app.Activity;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {
    static final String EXTRA_ID = "hipermission_id";
    static final String EXTRA_PERMISSIONS = "hipermission_permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        HiPermission request = HiPermission.pending.get(id);
        HiPermission.pending.remove(id);
        if (request != null) {
            request.onResult(permissions, grantResults);
        }
        finish();
    }
}
