/*
 * Fluent builder: with picks a preset, duration and repeat adjust fields, and playOn builds a
 * float ObjectAnimator from the preset's property and keyframes and starts it on the given view.
 */
package com.norvinor.jdcm.animator;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 用法：YoYo.with(Techniques.Swing).duration(400).repeat(1).playOn(view)
 */
public class YoYo {

    private final Techniques technique;
    /**
     * In milliseconds; one second unless duration is called.
     */
    private long duration = 1000;
    private int repeat = 0;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 播放后再重复的次数
     */
    public YoYo repeat(int times) {
        this.repeat = times;
        return this;
    }

    public void playOn(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, technique.property, technique.values);
        animator.setDuration(duration);
        // A repeat count of 0 plays once; repeat(1) plays twice in total.
        animator.setRepeatCount(repeat);
        animator.start();
    }
}
