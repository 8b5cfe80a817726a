/*
 * Empty base type, with no fields or methods. AIIDCardInfo extends it.
 */
package com.norvinor.jdcm.util.aiconstant;

public class AIBaseInfo {
}
