// Stand-in for the permission-request library's callback.
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
