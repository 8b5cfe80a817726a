// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.printer.PrintDataObject, only the members the code calls.
package com.dralero.smartpos.aidl.printer;

public class PrintDataObject {

    private String text;
    private boolean wordWrap;

    public void setWordWrap(boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

    public PrintDataObject(String text) {
        this.text = text;
    }
}
