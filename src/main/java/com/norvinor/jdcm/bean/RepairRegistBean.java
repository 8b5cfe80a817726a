/*
 * Holds a person and vehicle registration record on top of ExtendInfo. setName and setIdCardNum
 * also store masked copies in the _screct fields: getName replaces every character except the last
 * with an asterisk, and getNum masks the middle of an 18-character run of digits. Each call to
 * those two setters overwrites the masked fields, so values written directly into them are lost on
 * the next call.
 */
package com.norvinor.jdcm.bean;

public class RepairRegistBean extends ExtendInfo {

    private String carModel;
    private String carNo;
    private String idCardNum;
    private String name;
    private String idCardNum_screct;
    private String name_screct;
    private String cardTime;
    private String time;
    private String registId;
    private String cardBrand;
    private String tel;
    private String identiyType;
    private String personnel_name;
    private String shuaka_id;
    private String haopai_type_name;

    private String hpzl;
    private String vinNo;
    private String engineNun;
    private String carColor;
    private String carType;
    private String cardId;

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getHaopai_type_name() {
        return haopai_type_name;
    }

    public void setHaopai_type_name(String haopai_type_name) {
        this.haopai_type_name = haopai_type_name;
    }

    public String getShuaka_id() {
        return shuaka_id;
    }

    public void setShuaka_id(String shuaka_id) {
        this.shuaka_id = shuaka_id;
    }

    public String getPersonnel_name() {
        return personnel_name;
    }

    public void setPersonnel_name(String personnel_name) {
        this.personnel_name = personnel_name;
    }

    public String getIdentiyType() {
        return identiyType;
    }

    public void setIdentiyType(String identiyType) {
        this.identiyType = identiyType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardTime() {
        return cardTime;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getEngineNun() {
        return engineNun;
    }

    public void setEngineNun(String engineNun) {
        this.engineNun = engineNun;
    }

    public String getIdCardNum_screct() {
        return idCardNum_screct;
    }

    /**
     * A value set here directly is replaced the next time setIdCardNum runs.
     */
    public void setIdCardNum_screct(String idCardNum_screct) {
        this.idCardNum_screct = idCardNum_screct;
    }

    public String getName_screct() {
        return name_screct;
    }

    /**
     * A value set here directly is replaced the next time setName runs.
     */
    public void setName_screct(String name_screct) {
        this.name_screct = name_screct;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        // The masked copy is computed before the raw value is stored, and getNum calls
        // value.replaceAll; a null idCardNum therefore throws NullPointerException here and leaves
        // both fields unchanged.
        setIdCardNum_screct(getNum(idCardNum));
        this.idCardNum = idCardNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Same order as setIdCardNum: getName(null) throws on value.length(), so a null name never
        // reaches either field.
        setName_screct(getName(name));
        this.name = name;
    }

    public String getRegistId() {
        return registId;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }



    /**
     * Replaces each match of three digits, fourteen digits and one word character with the first
     * three digits, asterisks and the last character. For example, 11010119900101123X becomes 110,
     * then asterisks, then X. The pattern is not anchored, so it can match inside a longer string,
     * and input with no such run comes back unchanged.
     */
    public String getNum(String value){
        return  value.replaceAll("(\\d{3})\\d{14}(\\w{1})","$1**************$2");
    }

    /**
     * Keeps the last character and adds one asterisk for each character before it, so ABC becomes
     * **C with the same length as the input; an empty input returns an empty string.
     */
    public String getName(String value){
         int length = value.length();
        String name = "";
        if(length > 0 ){

            name = value.substring(length-1,length);

            // Without this branch a one-character name such as A would come back bare, because the
            // loop below adds nothing when length is 1; with it the result is *A.
            if(length == 1){
                name = "*" + name;
            }
            for(int i = 0; i < length -1 ; i++){
                name = "*" + name;
            }
        }
        return  name;
    }

}
