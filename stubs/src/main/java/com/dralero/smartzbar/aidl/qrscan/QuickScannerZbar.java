// Stand-in for the cpay zbar quick-scan library: com.dralero.smartzbar.aidl.qrscan.QuickScannerZbar, only the members the code calls.
package com.dralero.smartzbar.aidl.qrscan;

import android.app.Activity;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no scanning engine: a scan started on the activity given to libInit is recorded, and started() reads
 * the requests back.
 */
public class QuickScannerZbar {

    private static final List<Object[]> STARTED = new ArrayList<Object[]>();

    private Activity activity;

    public void libInit(Activity activity) {
        this.activity = activity;
    }

    public void startScan(Activity activity, CameraBeanZbar camera, ScanUiBeanZbar ui) throws RemoteException {
        if (activity == null || activity != this.activity) {
            throw new RemoteException("scanner library not initialised for this activity");
        }
        synchronized (STARTED) {
            STARTED.add(new Object[]{activity, camera, ui});
        }
    }

    /** Scan requests started so far: {activity, camera settings, UI settings}. */
    public static List<Object[]> started() {
        synchronized (STARTED) {
            return new ArrayList<Object[]>(STARTED);
        }
    }
}
