/*
 * Reads a text file from the app's assets into one string, line by line, dropping line breaks. On
 * an I/O error, including a missing file, it prints the trace and returns whatever was read so
 * far, possibly an empty string.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public  class  GetJsonDataUtil {

    public  String getJson(Context context,String fileName) {

        StringBuilder  stringBuilder=new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader on both success and failure.
        try (BufferedReader mreader=new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String string;
            while((string=mreader.readLine())!=null){
                stringBuilder.append(string);
            }
        }catch (IOException e) {
            e.printStackTrace();
        }

        return  stringBuilder.toString();
    }
}
