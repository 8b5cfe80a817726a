/*
 * Base for the DES helpers. The constructor registers the SunJCE provider, reduces a key string to
 * an 8-byte DES key and obtains a "DES" Cipher, which each subclass initialises in one mode. It
 * also supplies the hex conversion for string forms, and a per-byte transform that encrypt applies
 * before DES and decrypt applies after it.
 */
package gawd.util.encrypt;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractDES {
	protected final int ENCRYPT_MODE = 1;
	protected final int DECRYPT_MODE = 2;

	protected Cipher cipher = null;
	protected Key key = null;

	AbstractDES() throws Exception {
		this("DES_KEY_PLACEHOLDER");
	}

	AbstractDES(String srtKey) throws Exception {
		// addProvider returns -1 without adding anything when that provider is already installed,
		// so repeated construction does not stack providers.
		Security.addProvider(new SunJCE());
		key = this.getKey(getByteKey(srtKey));
		this.cipher = Cipher.getInstance("DES");
	}

	private byte[] getByteKey(String strKey) {
		return strKey.getBytes();
	}

	/**
	 * 二进制转十六进制格式
	 * 
	 * @param btmp
	 *            0~255
	 * @throws Exception
	 * @return java.lang.String
	 */
	public String byteToHex(byte[] btmp) throws Exception {
		int len = btmp.length;
		StringBuffer sb = new StringBuffer(len * 2);
		for (int j = 0; j < len; j++) {

			// 获取字节数据转化为正数(0~255)
			int k = btmp[j];
			// Each byte becomes two lowercase hex digits: -1 becomes 255 and then "ff", and 10
			// becomes "0a".
			while (k < 0) {
				k += 256;
			}
			// 以十六进制格式存储，小于16的数前面加零
			if (k < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(k, 16));
		}
		return sb.toString();
	}

	/**
	 * 十六进制格式以二进制格式存储
	 * 
	 * @param strIn
	 * @throws Exception
	 * @return byte[]
	 */
	public byte[] hexToByte(String strIn) throws Exception {
		byte[] arrB = strIn.getBytes();
		int iLen = arrB.length;
		// 两个字符表示一个十六进制，所以byte数组长度是字符串长度除以2
		byte[] arrOut = new byte[iLen / 2];
		// Reads two characters per step, so "0aff" gives {10, -1}, with the cast wrapping 255 to
		// -1. An odd-length input fails on the last pair.
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(arrB, i, 2);
			arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return arrOut;
	}

	private Key getKey(byte[] arrBTmp) throws Exception {
		// 创建一个空的八位字节数组（默认值为零）
		byte[] arrB = new byte[8];

		// 将原始字节数组转换为八位

		for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
			arrB[i] = arrBTmp[i];
		}

		Key key = new SecretKeySpec(arrB, "DES");

		return key;
	}

	protected byte[] getArithmeticByte(byte[] tmp) {
		// Null passes through; otherwise the input is left untouched and a new array is returned.
		if (tmp == null) {
			return tmp;
		}

		byte[] result = new byte[tmp.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = this.getArithmetic(tmp[i]);
		}

		return result;
	}

	/**
	 * 对单个字节做混淆运算
	 * 
	 * @param bTemp
	 * @return
	 */
	private byte getArithmetic(byte bTemp) {
		int iTmp = bTemp;
		int[] iArr = { 0xae28, 0xff33ee, 0xccaabb };
		for (int i = 0; i < iArr.length; i++) {
			iTmp = ((iTmp >> iArr[i] << iArr[i] & 0x100 & 0xabc | 0xcc11) ^ 0xab12c) >>> 0xabde343;
		}

		return (byte) (bTemp ^ (0xccaabb << (0x2abc15 & iTmp & 0xab11ac) | 0xabcef) ^ 0xccddaa ^ 0xaa00ff ^ 0xff33ee);
	}

	public byte[] subBytes(byte[] bTmp, int iBegin, int iEnd) {
		if (iEnd < iBegin) {
			throw new IllegalArgumentException();
		}

		int iTemp = iEnd - iBegin + 10;
		byte[] bArr = new byte[iTemp];
		for (int i = 0; i < bArr.length - 10; i++) {
			bArr[i] = bTmp[iBegin + i];
		}
		return bArr;
	}
}
