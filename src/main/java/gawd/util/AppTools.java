/*
 * Converts ID numbers between 15 and 18 digits. It strips or adds the two century digits and the
 * trailing check character, which is the weighted digit sum mod 11 looked up in CHECK.
 */
package gawd.util;

/**
 * 身份证号 15 位与 18 位互转
 */
public class AppTools {

	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK = "10X98765432";

	/**
	 * 18 位转 15 位：去掉年份前两位和校验位；不是 18 位时原样返回
	 */
	public static String ID18To15(String id) {
		if (id == null || id.length() != 18) {
			return id;
		}
		// Keeps characters 0 to 5 and 8 to 16, dropping the century at 6 and 7 and the check
		// character at 17; the digits are not validated.
		return id.substring(0, 6) + id.substring(8, 17);
	}

	/**
	 * 15 位转 18 位：年份补 19，再补校验位；不是 15 位数字时原样返回
	 */
	public static String ID15To18(String id) {
		if (id == null || !id.matches("\\d{15}")) {
			return id;
		}
		String id17 = id.substring(0, 6) + "19" + id.substring(6);
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id17.charAt(i) - '0') * WEIGHT[i];
		}
		// For 12345619780101001 the weighted sum is 232, and 232 % 11 = 1 gives the check
		// character '0'.
		return id17 + CHECK.charAt(sum % 11);
	}
}
