// Stand-in for the CCB (Landi) device service's beeper: it has no sound and records each beep's length.
package com.ccb.deviceservice.aidl.beeper;

import java.util.ArrayList;
import java.util.List;

public class StandInBeeper extends IBeeper.Stub {

    private static final List<Integer> BEEPS = new ArrayList<Integer>();

    @Override
    public void startBeep(int msec) {
        synchronized (BEEPS) {
            BEEPS.add(msec);
        }
    }

    /** Lengths in milliseconds of the beeps so far. */
    public static List<Integer> beeps() {
        synchronized (BEEPS) {
            return new ArrayList<Integer>(BEEPS);
        }
    }
}
