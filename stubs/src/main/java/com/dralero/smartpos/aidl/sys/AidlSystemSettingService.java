// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.sys.AidlSystemSettingService, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlSystemSettingService extends IInterface {

    void setLed(byte index, int timeOn, int timeOff) throws RemoteException;

    boolean CheckCustomKey(String key, int port) throws RemoteException;

    void installApkBack(String apkPath, IPackageInstallListener listener) throws RemoteException;

    void uninstallApkBack(String pkgName, IPackageUnInstallListener listener) throws RemoteException;

    void powerReboot() throws RemoteException;

    boolean setSystemTime(int second, int minute, int hour, int day, int month, int year) throws RemoteException;

    void openHID() throws RemoteException;

    void closeHID() throws RemoteException;

    void openWifi() throws RemoteException;

    void closeWifi() throws RemoteException;

    boolean mount() throws RemoteException;

    boolean umount() throws RemoteException;

    String readSerialNum() throws RemoteException;

    String getPsamNo() throws RemoteException;

    String getLocalIpAddress() throws RemoteException;

    void registerTouchListener(TouchListener listener) throws RemoteException;

    void unregisterTouchListener(TouchListener listener) throws RemoteException;

    String readStorageLog(int type, String key) throws RemoteException;

    boolean insertAPN(String name, String apn, String resKey) throws RemoteException;

    boolean insertCustomAPN(ApnNode node) throws RemoteException;

    boolean deleteApn(int id) throws RemoteException;

    int[] getAPNID(String resKey) throws RemoteException;

    boolean setDefaultAPN(int id) throws RemoteException;

    ApnNode getDefaultApn() throws RemoteException;

    /**
     * Unlike an Android AIDL Stub, this one does not override onTransact, so a call that arrives
     * as a binder transaction never reaches these setting methods.
     */
    abstract class Stub extends Binder implements AidlSystemSettingService {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.AidlSystemSettingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlSystemSettingService asInterface(IBinder obj) {
            return obj == null ? null : (AidlSystemSettingService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
