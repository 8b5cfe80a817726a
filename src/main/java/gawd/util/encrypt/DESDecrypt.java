/*
 * Decrypts with a DES cipher in decrypt mode: hex text becomes bytes, is DES-decrypted, then goes
 * through the per-byte transform and is read as a default-charset String.
 */
package gawd.util.encrypt;

public class DESDecrypt extends AbstractDES {

	public DESDecrypt() throws Exception {
		cipher.init(DECRYPT_MODE, key);
	}

	public DESDecrypt(String strKey) throws Exception {
		super(strKey);
		cipher.init(DECRYPT_MODE, key);
	}

	// 解密数据
	public byte[] decrypt(byte[] btmp) throws Exception {
		return this.getArithmeticByte(cipher.doFinal(btmp));
	}

	// 解密数据
	public String decrypt(String strMessage) throws Exception {
		return new String(this.decrypt(hexToByte(strMessage)));
	}

}
