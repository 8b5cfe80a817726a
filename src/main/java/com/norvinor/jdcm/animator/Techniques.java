/*
 * Animation presets, each pairing the View property to animate with the keyframe values the
 * animator moves through in order.
 */
package com.norvinor.jdcm.animator;

/**
 * 动画效果：属性名和关键帧
 */
public enum Techniques {

    /** 左右摆动 */
    Swing("rotation", 0, 10, -10, 6, -6, 3, -3, 0);

    /**
     * Property name handed to ObjectAnimator, so it must match a float setter on View, such as
     * rotation.
     */
    final String property;
    final float[] values;

    Techniques(String property, float... values) {
        this.property = property;
        this.values = values;
    }
}
