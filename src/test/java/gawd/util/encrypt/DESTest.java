package gawd.util.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The DES field encryption that login and the server share. */
public class DESTest {
	@Test
	public void decryptWithTheSameKeyGivesTheTextBack() throws Exception {
		String secret = new DESEncrypt("k3y-0001").encrypt("320102199001011234");
		assertNotEquals("320102199001011234", secret);
		assertEquals("320102199001011234", new DESDecrypt("k3y-0001").decrypt(secret));
	}
}
