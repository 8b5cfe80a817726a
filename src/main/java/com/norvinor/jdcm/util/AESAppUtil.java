/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 without line breaks. The static encrypt and decrypt pair both use the class's fixed key
 * and IV fields, so text from one is reversed by the other. Encrypt and the instance decrypt take
 * the key and IV as arguments instead. encodeBytes is a separate byte-to-letters encoding.
 */
package com.norvinor.jdcm.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESAppUtil {

    /**
     * 加密用的Key（16位）
     */
    private static String sKey = "YOUR_AES_KEY_16B";
    /**
     * Used as the IV by encrypt and the static decrypt. AES-CBC needs exactly 16 bytes here, or
     * cipher init throws.
     */
    private static String ivParameter = "YOUR_AES_IV_16BY";

    /**
     * AES/CBC 加密
     *
     * @param strMing 明文
     * @param cKey    密钥
     * @throws Exception 异常处理
     */
    public static String Encrypt(String strMing, String cKey, String ivParameter) throws Exception {
        // Returns null rather than throwing when the key is missing or not 16 characters long. The
        // check counts chars, while getBytes uses the default charset.
        if (cKey == null)
            return null;
        if (cKey.length() != 16)
            return null;
        Cipher cp = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = cKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        // 使用CBC模式，需要一个向量iv
        cp.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cp.doFinal(strMing.getBytes("utf-8"));
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), "utf-8");

    }

    /**
     * 加密
     *
     * @param sSrc
     * @return
     */
    public static String encrypt(String sSrc) {
        // Any failure is printed and turned into a null result.
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);// 使用CBC模式，需要一个向量iv
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
            LogUtils.d("关键参数", "encrypted" + encrypted);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "utf-8");// 此处使用BASE64做转码。
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 解密
    public static String decrypt(String sSrc) {
        try {
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // Input must be Base64 with no wrapping, as produced by encrypt. A decoding, padding
            // or key error all yield null.
            byte[] encrypted = Base64.decode(sSrc, Base64.NO_WRAP);// 先用base64解密
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the other methods, this one needs an instance. Its sKey parameter hides the static
     * field.
     */
    public String decrypt(String sSrc, String sKey, String sivParameter) throws Exception {
        try {
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(sivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted = Base64.decode(sSrc, Base64.NO_WRAP);// 先用base64解密
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two letters from 'a' to 'p', high nibble first. Masking with 0xF
            // drops sign extension, so 0x3C gives "dm" and -1 (0xFF) gives "pp".
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }

        return strBuf.toString();
    }
}
