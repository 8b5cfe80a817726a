// Stand-in for the mobilevision ID-card recogniser's LibIDCard (not on Maven Central): it finds nothing in a preview
// frame by itself; cardRecog reports the card a test placed with placeCard() (1 = recognised, 0 = no card in the frame).
package com.mobilevision.idcardrecog;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class LibIDCard {
    private static volatile String[] placedCard;
    private static volatile byte[] placedImage;

    /** Test hook: the card in front of the camera (fields as on the card; jpeg null = the preview frame itself). */
    public static void placeCard(String idNum, String name, String sex, String nation, String birth, String address, byte[] jpeg) {
        placedImage = jpeg;
        placedCard = idNum == null ? null : new String[]{idNum, name, sex, nation, birth, address};
    }

    /** The engine's licence check stays in force: this stand-in holds no licence, so it answers -3 (unlicensed). */
    public static int initLib(int previewWidth, int previewHeight, Context context) {
        return -3;
    }

    public static void releaseLib() {
    }

    public static int cardRecog(byte[] frame, IDCardInfo info, boolean[] edges) {
        String[] card = placedCard;
        if (edges != null) Arrays.fill(edges, card != null);
        if (card == null) return 0;
        info.idNum = card[0];
        info.name = card[1];
        info.sex = card[2];
        info.nation = card[3];
        info.birth = card[4];
        info.address = card[5];
        byte[] image = placedImage;
        if (image == null && frame != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new YuvImage(frame, ImageFormat.NV21, info.width, info.height, null)
                    .compressToJpeg(new Rect(0, 0, info.width, info.height), 90, out);
            image = out.toByteArray();
        }
        info.bitmapData = image;
        info.bitmapLen = image == null ? 0 : image.length;
        return 1;
    }
}
