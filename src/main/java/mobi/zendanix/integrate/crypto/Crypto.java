package mobi.zendanix.integrate.crypto;

/***
 * 加密、解密接口
 *
 */
public interface Crypto {

	/**
	 * 加密数据
	 * 
	 * @param content
	 *            需要加密的文本
	 * @return 加密后的文本
	 * @throws Exception
	 */
	String encrypt(String key, String content) throws Exception;

	/**
	 * 解密数据
	 * 
	 * @param content
	 *            需要解密的文本
	 * @return 解密后的文本
	 * @throws Exception
	 */
	String decrypt(String key, String content) throws Exception;
}
