/*
 * Static entry points that build a new DES helper on each call with a shared key, which is loaded
 * from MyApplication whenever it is found empty. Null or blank input returns an empty string, any
 * exception returns null, and otherwise the result is hex ciphertext or decrypted text.
 */
package gawd.util.encrypt;

import android.text.TextUtils;

import com.norvinor.jdcm.publicdata.MyApplication;

public class FJGAEncrypt {

	public static String strKey ="";

	public static String decrypt(String strMessage) {
		checkStrKey();
		String result = "";
		if (null != strMessage && !"".equals(strMessage.trim())) {
			try {
				result = new String(new DESDecrypt(strKey).decrypt(strMessage));
			} catch (Exception e) {
				result = null;
			}
		}
		return result;
	}

	public static String encrypt(String strMessage) {
		checkStrKey();
		String result = "";
		if (null != strMessage && !"".equals(strMessage.trim())) {
			try {
				result = new String(new DESEncrypt(strKey).encrypt(strMessage));
			} catch (Exception e) {
				result = null;
			}
		}
		return result;
	}


	private static void checkStrKey(){
		if(TextUtils.isEmpty(strKey)){
			strKey = MyApplication.getInstance().getStrKey();
		}
	}

}
