package gawd.util;

/**
 * 同 com.norvinor.jdcm.util.StringUtil
 */
public class StringUtil extends com.norvinor.jdcm.util.StringUtil {
}
