// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.card.cpu.APDUEntity, only the members the code calls.
package com.dorvovan.oaf.apiv3.card.cpu;

public class APDUEntity {

    private byte cla;
    private byte ins;
    private byte p1;
    private byte p2;
    private int lc;
    private int le;
    private final byte[] dataIn = new byte[256];
    private byte[] dataOut = new byte[256];
    private byte swa;
    private byte swb;

    public void setCla(byte cla) {
        this.cla = cla;
    }

    public void setIns(byte ins) {
        this.ins = ins;
    }

    public void setP1(byte p1) {
        this.p1 = p1;
    }

    public void setP2(byte p2) {
        this.p2 = p2;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public void setLe(int le) {
        this.le = le;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    /** The response data of the last exchange, without the status word. */
    public byte[] getDataOut() {
        return dataOut;
    }

    public byte getSwa() {
        return swa;
    }

    public byte getSwb() {
        return swb;
    }

    /** The command bytes: header, then Lc and data when Lc is set, then Le when set. */
    public byte[] toCommand() {
        int n = 4 + (lc > 0 ? 1 + lc : 0) + (le > 0 ? 1 : 0);
        byte[] cmd = new byte[n];
        cmd[0] = cla;
        cmd[1] = ins;
        cmd[2] = p1;
        cmd[3] = p2;
        int pos = 4;
        if (lc > 0) {
            cmd[pos++] = (byte) lc;
            System.arraycopy(dataIn, 0, cmd, pos, lc);
            pos += lc;
        }
        if (le > 0) {
            cmd[pos] = (byte) le;
        }
        return cmd;
    }

    /** Stores a card response: data, then the two status bytes. */
    public void setResponse(byte[] response) {
        int n = response.length - 2;
        dataOut = new byte[n];
        System.arraycopy(response, 0, dataOut, 0, n);
        swa = response[n];
        swb = response[n + 1];
    }
}
