// Stand-in for AndPermission 1.x (com.yanzhenjie:permission, not on Maven Central): the result listener.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
