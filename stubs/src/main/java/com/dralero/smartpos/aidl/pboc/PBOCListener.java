// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.pboc.PBOCListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.pboc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PBOCListener extends IInterface {

    void requestImportAmount(int amtType) throws RemoteException;

    void requestTipsConfirm(String msg) throws RemoteException;

    void requestAidSelect(int times, String[] aids) throws RemoteException;

    void requestEcashTipsConfirm() throws RemoteException;

    void onConfirmCardInfo(CardInfoData cardInfo) throws RemoteException;

    void requestImportPin(int pinType, boolean lastFlag, String amount) throws RemoteException;

    void requestUserAuth(int certType, String certNo) throws RemoteException;

    void onRequestOnline() throws RemoteException;

    void onReadCardOffLineBalance(String code1, String balance1, String code2, String balance2) throws RemoteException;

    void onReadCardTransLog(CardTransLog[] logs) throws RemoteException;

    void onReadCardLoadLog(String code1, String code2, CardLoadLog[] logs) throws RemoteException;

    void onTransResult(byte result) throws RemoteException;

    void onError(int code) throws RemoteException;

    /**
     * With no onTransact override, unlike a generated AIDL Stub, callbacks sent from another
     * process are not dispatched to these methods.
     */
    abstract class Stub extends Binder implements PBOCListener {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pboc.PBOCListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PBOCListener asInterface(IBinder obj) {
            return obj == null ? null : (PBOCListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
