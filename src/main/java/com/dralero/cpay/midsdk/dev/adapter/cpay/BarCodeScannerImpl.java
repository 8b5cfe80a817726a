/*
 * Starts a barcode or QR scan through the platform's Zbar quick-scanner AIDL library. getInstance
 * offers a lazily created shared instance, and scanBarCode delegates to scan with camera 0. scan
 * assembles camera and UI settings, initializes the library with the activity, then starts
 * scanning.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.app.Activity;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsBarCodeScanner;
import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;
import com.dralero.smartzbar.aidl.qrscan.QuickScannerZbar;
import com.dralero.smartzbar.aidl.qrscan.ScanUiBeanZbar;

import java.util.HashMap;

/*package*/ class BarCodeScannerImpl extends AbsBarCodeScanner {

    private static BarCodeScannerImpl instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet. The
     * constructor is public, so separate instances can also be made.
     */
    public static BarCodeScannerImpl getInstance() {
        if ( instance == null ) {
            synchronized ( BarCodeScannerImpl.class ) {
                if ( instance == null ) {
                    instance = new BarCodeScannerImpl();
                }
            }
        }
        return instance;
    }

    public BarCodeScannerImpl() {}

    @Override
    public void scanBarCode( Activity activity ) {
        this.scan( activity, 0 );
    }

    @Override
    public void scan( Activity activity, int cameraId ) {
        HashMap cameraExtraMap = new HashMap(  );
        cameraExtraMap.put("customCamera","100");//自定义内容
        Boolean disabled = false;
        cameraExtraMap.put("AutoExposureLock",disabled);
        cameraExtraMap.put("setExposureValue",disabled);
        //组装扫码相机参数
        CameraBeanZbar cameraBean = new CameraBeanZbar(cameraId, 640, 480, 5, 60L, 90, 1);
        cameraBean.setExternalMap(cameraExtraMap);

        HashMap uiExtraMap = new HashMap(  );
        uiExtraMap.put("customParam1","100");//自定义UI显示内容
        //自定义UI显示控制对象
        ScanUiBeanZbar scanUiBean = new ScanUiBeanZbar(
                0, 0,0, true, 0, 0,
                0, "", "将二维码图片对准扫描框即可自动扫描",
                0, 0, -1, 0, false );
        scanUiBean.setExternalMap(uiExtraMap);

        //创建启动扫码对象，开始扫码
        QuickScannerZbar quickScanner = new QuickScannerZbar();
        // The library is initialized with the activity before startScan is called; a
        // RemoteException from starting is only printed, and no scan result comes back from this
        // method.
        quickScanner.libInit(activity);
        try {
            quickScanner.startScan(activity, cameraBean, scanUiBean);
        } catch ( RemoteException e) {
            e.printStackTrace();
        }
    }
}
