package com.evvario.permission;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {

    /** 全部权限已授予 */
    void requestPermissionsSuccess();

    /** 被拒绝的权限 */
    void denyPermission(String[] permissions);

    /** 被拒绝且不再询问的权限 */
    void denyNotRemindPermission(String[] permissions);
}
