// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.pboc.CardLoadLog, only the members the code calls.
package com.dralero.device.emulator.pboc;

public class CardLoadLog {

    private String beforeAmt;
    private String afterAmt;
    private String loadDate;
    private String loadTime;

    public CardLoadLog(String beforeAmt, String afterAmt, String loadDate, String loadTime) {
        this.beforeAmt = beforeAmt;
        this.afterAmt = afterAmt;
        this.loadDate = loadDate;
        this.loadTime = loadTime;
    }

    public String getBeforeAmt() {
        return beforeAmt;
    }

    public String getAfterAmt() {
        return afterAmt;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public String getLoadTime() {
        return loadTime;
    }
}
