// Stand-in for the mobilevision ID-card recogniser's IDCardInfo (not on Maven Central): what LibIDCard.cardRecog found.
package com.mobilevision.idcardrecog;

public class IDCardInfo {
    final int width, height;
    String idNum, name, sex, nation, birth, address;
    public byte[] bitmapData;
    public int bitmapLen;

    public IDCardInfo(int previewWidth, int previewHeight) {
        width = previewWidth;
        height = previewHeight;
    }

    public String getIdNum() { return idNum; }
    public String getIdNameStr() { return name; }
    public String getSex() { return sex; }
    public String getIdNationStr() { return nation; }
    public String getIdBirthStr() { return birth; }
    public String getIdAddressStr() { return address; }
}
