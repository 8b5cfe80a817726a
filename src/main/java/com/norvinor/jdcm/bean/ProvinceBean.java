/*
 * Holds a name, an integer id, a letter and an isShowLetter flag, each behind a getter and setter.
 */
package com.norvinor.jdcm.bean;

public class ProvinceBean {

    private String name;
    private int proinceId;
    private String letter;
    private boolean isShowLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProinceId() {
        return proinceId;
    }

    public void setProinceId(int proinceId) {
        this.proinceId = proinceId;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * The isShowLetter and setShowLetter pair follows the JavaBean boolean pattern, so bean
     * introspection sees a property named showLetter, while Gson reads the field isShowLetter.
     */
    public boolean isShowLetter() {
        return isShowLetter;
    }

    public void setShowLetter(boolean isShowLetter) {
        this.isShowLetter = isShowLetter;
    }

}
