/*
 * Encodes a string as UTF-8 bytes. A null string throws NullPointerException.
 */
package mobi.zendanix.integrate.util;

import java.nio.charset.Charset;

public class ByteUtils {
	public static byte[] toBytes(String str) {
		return str.getBytes(Charset.forName("UTF-8"));
	}
}
