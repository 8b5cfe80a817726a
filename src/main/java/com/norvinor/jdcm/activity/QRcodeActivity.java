/*
 * Shows this unit's QR code. onCreate displays the decrypted unit name and then asks the server,
 * through APITask, for the QR code URL as an observable. A non-empty URL is turned into a 400×400
 * black-and-white bitmap by createQRCode and shown. A failed request only shows a tip.
 */
package com.norvinor.jdcm.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.QRCodeInfo;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.APITask;
import com.norvinor.jdcm.util.AllUtil;

import gawd.util.encrypt.FJGAEncrypt;
import rx.Observer;

/**
 * 企业二维码：向服务端获取本单位的二维码地址，生成二维码图片显示
 */
public class QRcodeActivity extends TitleActivity {
    private ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        setTitle("企业二维码");
        ivQrcode = (ImageView) findViewById(R.id.ivQrcode);
        ((TextView) findViewById(R.id.tvDwname)).setText(FJGAEncrypt.decrypt(AllUtil.getSelfValue(MyApplication.getInstance(this).getDWNAME())));
        APITask.requestQRCodeUrlQRCodeUrl("appJdcGetQRCodeUrl", QRCodeInfo.class).subscribe(new Observer<QRCodeInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AllUtil.tip(QRcodeActivity.this, "获取二维码失败");
            }

            @Override
            public void onNext(QRCodeInfo info) {
                // Only a URL accepted by AllUtil.matchString is drawn. Otherwise the image stays
                // as it was.
                if (AllUtil.matchString(info.url)) {
                    ivQrcode.setImageBitmap(createQRCode(info.url, 400));
                    // The URL is also set as the content description, so accessibility services
                    // can read what the code holds.
                    ivQrcode.setContentDescription(info.url);
                }
            }
        });
    }

    /**
     * Encodes the content as a QR BitMatrix of size × size modules and copies it into a pixel
     * array in row-major order. For example, module (x=3, y=2) at size 400 goes to index 2*400+3 =
     * 803. It returns null if encoding fails, and setImageBitmap(null) then shows no image.
     */
    private static Bitmap createQRCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 holds the full-colour BLACK and WHITE values exactly as written into the
            // array.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
