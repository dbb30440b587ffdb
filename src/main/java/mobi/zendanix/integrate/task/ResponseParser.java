/*
 * Converts a reply string into T on NetworkTask's background thread. Returning null signals
 * failure.
 */
package mobi.zendanix.integrate.task;

/**
 * 服务器响应解析器，所有从服务器获取的数据都需要经过解析才能返回给客户端 在另外的线程中完成
 * 
 */
public interface ResponseParser<T> {
	T getResponse(String json);
}
