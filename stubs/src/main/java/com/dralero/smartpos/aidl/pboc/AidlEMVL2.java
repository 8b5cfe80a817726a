// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.pboc.AidlEMVL2, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.pboc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlEMVL2 extends IInterface {

    void checkCard(boolean supportMag, boolean supportIc, boolean supportRf, int timeout, AidlCheckCardListener listener) throws RemoteException;

    void cancelCheckCard() throws RemoteException;

    void abortPBOC() throws RemoteException;

    void endPBOC() throws RemoteException;

    void processPBOC(EmvTransData transData, PBOCListener listener) throws RemoteException;

    int readKernelData(byte[] tags, byte[] out) throws RemoteException;

    boolean importAmount(String amount) throws RemoteException;

    boolean importMsgConfirmRes(boolean confirm) throws RemoteException;

    boolean importAidSelectRes(int index) throws RemoteException;

    boolean importECashTipConfirmRes(boolean confirm) throws RemoteException;

    boolean importConfirmCardInfoRes(boolean confirm) throws RemoteException;

    boolean importPin(String pin) throws RemoteException;

    boolean importUserAuthRes(boolean pass) throws RemoteException;

    boolean updateAID(int optFlag, String aid) throws RemoteException;

    boolean updateCAPK(int optFlag, String capk) throws RemoteException;

    void importOnlineResp(boolean onlineOk, String respCode, String icc55) throws RemoteException;

    boolean clearKernelICTransLog() throws RemoteException;

    void setTLV(int tag, byte[] value) throws RemoteException;

    void resultOfIssuerVoiceReference(byte[] result) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one overrides no onTransact, so transactions from other
     * processes never reach the methods above.
     */
    abstract class Stub extends Binder implements AidlEMVL2 {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pboc.AidlEMVL2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlEMVL2 asInterface(IBinder obj) {
            // Generated AIDL code would wrap a remote binder in a Proxy here instead.
            return obj == null ? null : (AidlEMVL2) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
