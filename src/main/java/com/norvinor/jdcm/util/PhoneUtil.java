/*
 * Asks for camera and storage permissions through a permission helper and, once they are granted,
 * starts a camera capture or an image pick; it also offers a few device helpers for status bar
 * colour, GPS state and screen size. Each camera or photo flow fills a list of PermissionBean
 * entries, each with a permission name and a remark. It passes that list and a PermissionCallback
 * to PermissionsUtil.requestPermissions, and builds the Intent only in the success callback; both
 * denial callbacks show a tip through AllUtil. The dialog variants inflate takephoto_dialog, wire
 * its camera and photo buttons, and dismiss the dialog before asking for permission. Intents are
 * started either directly on the Activity or handed to an OnStartActivityResultListener, which
 * lets the caller decide how to launch them.
 */
package com.norvinor.jdcm.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.baidu.ocr.ui.choosephoto.ChoosePhotoActivity;
import com.norvinor.jdcm.R;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsUtil;
import com.evvario.permission.bean.PermissionBean;
import com.zakj.utilcode.base.util.IntentUtils;
import com.zakj.utilcode.base.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An instance is needed only for the screen-size queries; every other method is static and takes
 * its Activity or Context as a parameter.
 */
public class PhoneUtil {
    /**
     * Used only by the constructor to fetch the WindowManager; the static methods below use their
     * own parameters, which share this name.
     */
    private Context context;

    /**
     * Supplies the default display for getWidth and getHeight; it is fetched once and reused for
     * the life of the instance.
     */
    private WindowManager wm;

    /**
     * Lets the caller launch each Intent built here, together with the request code that should
     * come back in the result. The permission-only methods pass a null Intent and code 0, so
     * implementations must handle a null Intent.
     */
    public interface OnStartActivityResultListener {
        void onStartActivityIntent(Intent intent, int requestCode);
    }

    /**
     * The context must be able to return the window service, because the WindowManager is resolved
     * here and not on each query.
     */
    public PhoneUtil(Context context) {
        this.context = context;
        wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Clears translucent status, then enables drawing of the system bar background, then sets the
     * colour. setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
     * translucent status off. Below API 21 this does nothing, and any exception, such as a bad
     * resource id, is printed and swallowed.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // colorResId must be a colour resource id, not an ARGB value;
                // Resources.getColor(int) resolves it without a theme.
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GPS是否打开
     */
    public static final boolean isGpsOpen(final Context context) {
        // Only the GPS provider is checked, so a device with only network location on still gets
        // false; the provider's enabled state is returned as is.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;
    }

    /**
     * Read from the display on each call, so the value follows the current rotation rather than
     * the size at construction.
     */
    public int getWidth() {
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Same source as getWidth; after a rotation between portrait and landscape the two values
     * swap.
     */
    public int getHeight() {
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 检查是否允许使用摄像头；
     */
    public static void cameraCheck(final Activity context, final Runnable runnable) {
        // Asks for camera plus write and read external storage in one request; each remark string
        // goes to the helper along with its permission name.
        List<PermissionBean> permissionBeanList = new ArrayList<>();
        PermissionBean pb1 = new PermissionBean();
        pb1.PermissionName = Manifest.permission.CAMERA;
        pb1.Remarks = "用于扫描二维码或者拍照";
        permissionBeanList.add(pb1);
        PermissionBean pb2 = new PermissionBean();
        pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        pb2.Remarks = "用于存储照片";
        permissionBeanList.add(pb2);
        PermissionBean pb3 = new PermissionBean();
        pb3.PermissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
        pb3.Remarks = "用于读取照片";
        permissionBeanList.add(pb3);
        // On success, runs the caller's Runnable if it is not null. Both the ordinary denial and
        // the one where the user chose not to be asked again show the same camera-permission tip
        // and never run it.
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void denyPermission(String[] deniedPermissions) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }

            @Override
            public void denyNotRemindPermission(String[] permission) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }
        };

        // Any Throwable from the request is printed and dropped, so the caller then gets neither
        // the Runnable nor a tip; the other request sites in this class have no such catch, and
        // errors there reach the caller.
        try {
            PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    /**
     * 拍照 or 图册选择；
     */
    public static void cameraOrPickPhoto(final String tempFilePath, final Activity context, final int camera_requestCode, final int photo_requestCode) {
        // The chooser layout is inflated with no parent and shown at once. The buttons are wired
        // after show(), which still works because clicks can only arrive later on the main thread.
        final View v = LayoutInflater.from(context).inflate(R.layout.takephoto_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(v)
                .create();
        dialog.show();
        // Camera button: the dialog is dismissed before the permission request so the two never
        // overlap, then the same three permissions as cameraCheck are requested.
        v.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<PermissionBean> permissionBeanList = new ArrayList<>();
                PermissionBean pb1 = new PermissionBean();
                pb1.PermissionName = Manifest.permission.CAMERA;
                pb1.Remarks = "用于扫描二维码或者拍照";
                permissionBeanList.add(pb1);
                PermissionBean pb2 = new PermissionBean();
                pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                pb2.Remarks = "用于存储照片";
                permissionBeanList.add(pb2);
                PermissionBean pb3 = new PermissionBean();
                pb3.PermissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                pb3.Remarks = "用于读取照片";
                permissionBeanList.add(pb3);
                PermissionCallback permissionCallback = new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        // The capture is written to tempFilePath instead of coming back in the
                        // result Intent, so the caller reads that file when camera_requestCode
                        // returns.
                        File tempFile = new File(tempFilePath);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上；如果是，就进行相应的转变；
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority must match the provider declared in the manifest, and
                            // tempFile must lie under a path that provider exposes, otherwise
                            // getUriForFile throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(context, "com.norvinor.jdcm.fileprovider", tempFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        } else {
                            // Older versions accept the plain file Uri.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        }
                        context.startActivityForResult(intent, camera_requestCode);
                    }

                    @Override
                    public void denyPermission(String[] deniedPermissions) {
                        AllUtil.tip(context, context.getString(R.string.camera_permission_required));
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        AllUtil.tip(context, context.getString(R.string.camera_permission_required));
                    }
                };

                PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
            }
        });

        // Photo button: only write storage is requested, then startPickUpPhoto opens a picker that
        // reports back under photo_requestCode.
        v.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<PermissionBean> permissionBeanList = new ArrayList<>();
                PermissionBean pb2 = new PermissionBean();
                pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                pb2.Remarks = "用于保存以及上传图片";
                permissionBeanList.add(pb2);
                PermissionCallback permissionCallback = new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        // Calls the Activity overload, so the picker is started directly on the
                        // context.
                        startPickUpPhoto(context, photo_requestCode);
                    }

                    @Override
                    public void denyPermission(String[] deniedPermissions) {
                        AllUtil.tip(context, "该功能需要读写存储权限！");
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        AllUtil.tip(context, "该功能需要读写存储权限！");
                    }
                };

                PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
            }
        });
    }

    /**
     * 拍照 or 图册选择；
     */
    public static void cameraOrPickPhoto2(final Activity context, final int camera_requestCode, final int photo_requestCode) {
        // Same dialog and permission flow as cameraOrPickPhoto, but the capture Intent sets no
        // EXTRA_OUTPUT. No file path is needed, and under the standard capture contract the camera
        // returns a small bitmap in the result Intent's data extra.
        final View v = LayoutInflater.from(context).inflate(R.layout.takephoto_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(v)
                .create();
        dialog.show();
        v.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<PermissionBean> permissionBeanList = new ArrayList<>();
                PermissionBean pb1 = new PermissionBean();
                pb1.PermissionName = Manifest.permission.CAMERA;
                pb1.Remarks = "用于扫描二维码或者拍照";
                permissionBeanList.add(pb1);
                PermissionBean pb2 = new PermissionBean();
                pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                pb2.Remarks = "用于存储照片";
                permissionBeanList.add(pb2);
                PermissionBean pb3 = new PermissionBean();
                pb3.PermissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                pb3.Remarks = "用于读取照片";
                permissionBeanList.add(pb3);
                PermissionCallback permissionCallback = new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // These extras are passed through as given. The standard
                        // ACTION_IMAGE_CAPTURE contract does not define them, so what they do
                        // depends on the camera app that handles the Intent.
                        intent.putExtra("camerasensortype", 2);
                        intent.putExtra("autofocus", true); // 自动对焦
                        intent.putExtra("fullScreen", false);
                        intent.putExtra("showActionIcons", false);
                        context.startActivityForResult(intent, camera_requestCode);
                    }

                    @Override
                    public void denyPermission(String[] deniedPermissions) {
                        AllUtil.tip(context, context.getString(R.string.camera_permission_required));
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        AllUtil.tip(context, context.getString(R.string.camera_permission_required));
                    }
                };

                PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
            }
        });

        v.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<PermissionBean> permissionBeanList = new ArrayList<>();
                PermissionBean pb2 = new PermissionBean();
                pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                pb2.Remarks = "用于保存以及上传图片";
                permissionBeanList.add(pb2);
                PermissionCallback permissionCallback = new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        startPickUpPhoto(context, photo_requestCode);
                    }

                    @Override
                    public void denyPermission(String[] deniedPermissions) {
                        AllUtil.tip(context, "该功能需要读写存储权限！");
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        AllUtil.tip(context, "该功能需要读写存储权限！");
                    }
                };

                PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
            }
        });
    }


    /**
     * 拍照 or 图册选择；
     */
    public static void cameraOrPickPhoto3(final Activity context, final int camera_requestCode, final int photo_requestCode, final OnStartActivityResultListener resultListener) {
        // Same as cameraOrPickPhoto2, except that no Intent is started here: both the capture and
        // the pick Intents go to resultListener.
        final View v = LayoutInflater.from(context).inflate(R.layout.takephoto_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(v)
                .create();
        dialog.show();
        v.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<PermissionBean> permissionBeanList = new ArrayList<>();
                PermissionBean pb1 = new PermissionBean();
                pb1.PermissionName = Manifest.permission.CAMERA;
                pb1.Remarks = "用于扫描二维码或者拍照";
                permissionBeanList.add(pb1);
                PermissionBean pb2 = new PermissionBean();
                pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                pb2.Remarks = "用于存储照片";
                permissionBeanList.add(pb2);
                PermissionBean pb3 = new PermissionBean();
                pb3.PermissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                pb3.Remarks = "用于读取照片";
                permissionBeanList.add(pb3);
                PermissionCallback permissionCallback = new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("camerasensortype", 2);
                        intent.putExtra("autofocus", true); // 自动对焦
                        intent.putExtra("fullScreen", false);
                        intent.putExtra("showActionIcons", false);
                        // With a null listener the Intent is built and dropped, so granting
                        // permission starts nothing.
                        if (resultListener != null) {
                            resultListener.onStartActivityIntent(intent, camera_requestCode);
                        }
                    }

                    @Override
                    public void denyPermission(String[] deniedPermissions) {
                        AllUtil.tip(context, context.getString(R.string.camera_permission_required));
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        AllUtil.tip(context, context.getString(R.string.camera_permission_required));
                    }
                };

                PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
            }
        });

        v.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<PermissionBean> permissionBeanList = new ArrayList<>();
                PermissionBean pb2 = new PermissionBean();
                pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                pb2.Remarks = "用于保存以及上传图片";
                permissionBeanList.add(pb2);
                PermissionCallback permissionCallback = new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        // Resolves to the listener overload of startPickUpPhoto because
                        // resultListener is declared as OnStartActivityResultListener, not
                        // Activity.
                        startPickUpPhoto(resultListener, photo_requestCode);
                    }

                    @Override
                    public void denyPermission(String[] deniedPermissions) {
                        AllUtil.tip(context, "该功能需要读写存储权限！");
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        AllUtil.tip(context, "该功能需要读写存储权限！");
                    }
                };

                PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
            }
        });
    }


    /**
     * Prefers any installed app that handles ACTION_PICK for external images. If none resolves, it
     * falls back to ChoosePhotoActivity with the same request code, so the caller's
     * onActivityResult handles both paths under one code.
     */
    private static void startPickUpPhoto(Activity activity, int requestCode) {
        //检查选择图片操作功能是否可用；
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // setDataAndType is needed because setData clears the type and setType clears the data, so
        // calling them in turn would leave only one.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (IntentUtils.isIntentAvailable(intent)) {
            //如果有图片选择器，就进入选择器界面选择图片，没有图片选择器，就进入到自制的图片选择界面；
            activity.startActivityForResult(intent, requestCode);
        } else {
            ChoosePhotoActivity.startActivityForResult(activity, requestCode);
        }
    }

    /**
     * Listener version of the picker launch. When resultListener is null, nothing is started,
     * including the fallback.
     */
    private static void startPickUpPhoto(OnStartActivityResultListener resultListener, int requestCode) {
        //检查选择图片操作功能是否可用；
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (resultListener != null) {
            if (IntentUtils.isIntentAvailable(intent)) {
                //如果有图片选择器，就进入选择器界面选择图片，没有图片选择器，就进入到自制的图片选择界面；
                resultListener.onStartActivityIntent(intent, requestCode);
            } else {
                // The fallback names the activity as a string built from the running application's
                // package name. For a package a.b, the component is
                // a.b.activity.choosephoto.ChoosePhotoActivity, and that class must exist there or
                // starting the Intent fails with ActivityNotFoundException.
                Intent intent2 = new Intent();
                String packageName = Utils.getApp().getPackageName();
                intent2.setComponent(new ComponentName(packageName, packageName + ".activity.choosephoto.ChoosePhotoActivity"));
                // The request code travels twice: as the key_request_code extra inside the Intent
                // and as the code handed to the listener.
                intent2.putExtra("key_request_code", requestCode);
                resultListener.onStartActivityIntent(intent2, requestCode);
            }
        }
    }

    /**
     * 只允许使用照相摄像功能；
     */
    public static void cameraOnly(final Activity context, final int camera_requestCode, final OnStartActivityResultListener resultListener) {
        // No dialog. Requests camera and both storage permissions, then hands resultListener a
        // capture Intent with the same extras as cameraOrPickPhoto2 and no output file; with a
        // null listener nothing starts.
        List<PermissionBean> permissionBeanList = new ArrayList<>();
        PermissionBean pb1 = new PermissionBean();
        pb1.PermissionName = Manifest.permission.CAMERA;
        pb1.Remarks = "用于扫描二维码或者拍照";
        permissionBeanList.add(pb1);
        PermissionBean pb2 = new PermissionBean();
        pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        pb2.Remarks = "用于存储照片";
        permissionBeanList.add(pb2);
        PermissionBean pb3 = new PermissionBean();
        pb3.PermissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
        pb3.Remarks = "用于读取照片";
        permissionBeanList.add(pb3);
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("camerasensortype", 2);
                intent.putExtra("autofocus", true); // 自动对焦
                intent.putExtra("fullScreen", false);
                intent.putExtra("showActionIcons", false);
                if (resultListener != null) {
                    resultListener.onStartActivityIntent(intent, camera_requestCode);
                }
            }

            @Override
            public void denyPermission(String[] deniedPermissions) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }

            @Override
            public void denyNotRemindPermission(String[] permission) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }
        };

        PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
    }

    /**
     * 只申请照相摄像相关权限；
     */
    public static void cameraOnlyPermission(final Activity context, final OnStartActivityResultListener resultListener) {
        // Permission check only. On success the listener gets a null Intent and request code 0,
        // which only signals that camera and storage access were granted; implementations must
        // check for null before starting anything.
        List<PermissionBean> permissionBeanList = new ArrayList<>();
        PermissionBean pb1 = new PermissionBean();
        pb1.PermissionName = Manifest.permission.CAMERA;
        pb1.Remarks = "用于扫描二维码或者拍照";
        permissionBeanList.add(pb1);
        PermissionBean pb2 = new PermissionBean();
        pb2.PermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        pb2.Remarks = "用于存储照片";
        permissionBeanList.add(pb2);
        PermissionBean pb3 = new PermissionBean();
        pb3.PermissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
        pb3.Remarks = "用于读取照片";
        permissionBeanList.add(pb3);
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                if (resultListener != null) {
                    resultListener.onStartActivityIntent(null, 0);
                }
            }

            @Override
            public void denyPermission(String[] deniedPermissions) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }

            @Override
            public void denyNotRemindPermission(String[] permission) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }
        };

        PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
    }

    /**
     * 只申请读取图片权限；
     */
    public static void selectPhotoOnlyPermission(final Activity context, final OnStartActivityResultListener resultListener) {
        // Asks only for read external storage, then signals success to the listener the same way
        // as cameraOnlyPermission, with a null Intent and code 0.
        List<PermissionBean> permissionBeanList = new ArrayList<>();
        PermissionBean pb3 = new PermissionBean();
        pb3.PermissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
        pb3.Remarks = "用于读取照片";
        permissionBeanList.add(pb3);
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                if (resultListener != null) {
                    resultListener.onStartActivityIntent(null, 0);
                }
            }

            @Override
            public void denyPermission(String[] deniedPermissions) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }

            @Override
            public void denyNotRemindPermission(String[] permission) {
                AllUtil.tip(context, context.getString(R.string.camera_permission_required));
            }
        };

        PermissionsUtil.requestPermissions(context, permissionCallback, permissionBeanList);
    }
}
