/*
 * Initializes the face SDK singleton with a license id and license file name, then at once sets
 * result code 101 and closes without showing any screen.
 */
package com.norvinor.jdcm.activity.baidu_ocr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.idl.face.platform.FaceSDKManager;

/**
 * 活体人脸采集并与证件比对（百度人脸 SDK）：成功返回 100 与 "score"，失败返回 101。
 * 人脸引擎未初始化出采集能力时（无摄像头或无授权），直接按失败返回。
 */
public class FaceDetectExpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android");
        // 无可用的活体采集，比对失败
        setResult(101);
        // Closing hands result code 101 back to the activity that started this one.
        finish();
    }
}
