// Stand-in for hxl.commons.codec (a repackaged Apache commons-codec, not published): hands on to commons-codec's DigestUtils.
package hxl.commons.codec.digest;

public class DigestUtils extends org.apache.commons.codec.digest.DigestUtils {
}
