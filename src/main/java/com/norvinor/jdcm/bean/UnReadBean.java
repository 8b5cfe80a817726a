/*
 * Holds two integer counters, interact_number and count, which stay 0 until set.
 */
package com.norvinor.jdcm.bean;

public class UnReadBean {


    private int interact_number;
    private int count;

    public int getInteract_number() {
        return interact_number;
    }

    public void setInteract_number(int interact_number) {
        this.interact_number = interact_number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
