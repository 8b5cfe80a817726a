/*
 * Generic wrapper with a single public columns field of type T, which stays null until assigned.
 */
package com.norvinor.jdcm.bean;

public class WrapColumnsData<T> {

    public T columns;
}
