/*
 * Mirrors DESDecrypt: bytes go through the per-byte transform first, then DES in encrypt mode, and
 * the String form returns the ciphertext as lowercase hex.
 */
package gawd.util.encrypt;

public class DESEncrypt extends AbstractDES {
	public DESEncrypt() throws Exception {
		cipher.init(ENCRYPT_MODE, key);
	}

	public DESEncrypt(String strKey) throws Exception {
		super(strKey);
		cipher.init(ENCRYPT_MODE, key);
	}

	// 加密数据
	public byte[] encrypt(byte[] btmp) throws Exception {
		return cipher.doFinal(this.getArithmeticByte(btmp));
	}

	// 加密数据
	public String encrypt(String strMessage) throws Exception {
		return byteToHex(encrypt(strMessage.getBytes()));
	}
}
