// Stand-in for hxl.commons.codec (a repackaged Apache commons-codec, not published): hands on to commons-codec's Base64.
package hxl.commons.codec.binary;

public class Base64 extends org.apache.commons.codec.binary.Base64 {
}
