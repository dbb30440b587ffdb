/*
 * Always returns the fixed input type 1, which is the ordering default.
 */
package mobi.zendanix.integrate.util;

/**
 * 请求的输入类型，默认为1（下单）
 */
public class InputTypeUtil {
	public static final int INPUT_TYPE_DEFAULT = 1;

	public static int getInputType() {
		return INPUT_TYPE_DEFAULT;
	}
}
