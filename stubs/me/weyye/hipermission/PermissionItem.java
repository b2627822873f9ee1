// Stand-in for the permission-request library's item: one permission (no explanation screen here, so its name and icon go unused).
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
    }
}
