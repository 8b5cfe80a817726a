/*
 * Supplies the permissions, request code and success and failure callbacks that PermissionHelper
 * uses.
 */
package com.evvario.permission;

public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();

}
