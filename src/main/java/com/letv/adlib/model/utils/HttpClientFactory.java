/*
 * Builds Apache HttpClient instances and sends simple GET and POST requests. createHttpClient
 * pairs a thread-safe connection manager for plain http with 15 second timeouts and the configured
 * user agent. It can also add a retry handler that pauses before each retry. post goes through
 * java.net.URLConnection instead, returning the body with line breaks removed or "" on any
 * failure, while get uses a fresh default client and returns null on failure. Nothing is shared
 * between calls: every createHttpClient call makes its own connection manager and pool.
 */
package com.letv.adlib.model.utils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.request.HClientParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient 工厂类
 * 
 */
public class HttpClientFactory {
	/**
	 * With retryCount 0 no custom handler is installed, so the client keeps HttpClient's own
	 * default retry handling.
	 */
	public static DefaultHttpClient createHttpClient() {
		HClientParams params = new HClientParams();
		params.retryCount = 0;
		return createHttpClient(params);
	}

	/**
	 * Only whether retryCount is zero is read; the number of retries comes from the handler's own
	 * limit of 5, not from retryCount.
	 */
	public static DefaultHttpClient createHttpClient(HClientParams hcParams) {
		// registers the http scheme
		SchemeRegistry schReg = new SchemeRegistry();
		// Only http on port 80 is registered, so executing an https URL with this client fails
		// because its scheme is unknown.
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		final HttpParams managerParams = new BasicHttpParams();
		final int tMaxTotal = 5;
		ConnManagerParams.setMaxTotalConnections(managerParams, tMaxTotal);
		// Per-route limit equals the total, so one host may take the whole pool of 5.
		final int tMaxHost = 5;
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(tMaxHost);
		ConnManagerParams.setMaxConnectionsPerRoute(managerParams, connPerRoute);

		// Maximum wait, in milliseconds, for a free pooled connection when all 5 are busy.
		ConnManagerParams.setTimeout(managerParams, 15000L);
		ClientConnectionManager connMngr = new ThreadSafeClientConnManager(managerParams, schReg);

		// we only create 1 connection manager here. set the max connection to
		// more than one.
		final HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(params, ConfigurationUtil.getInstance().getUAString());
		// Connect and socket-read timeouts are 15 seconds each.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);

		DefaultHttpClient ret = new DefaultHttpClient(connMngr, params);
		if (hcParams.retryCount != 0) {
			// The base handler allows a retry while the execution count is at most 5, and false
			// means a request whose body was already sent is not retried.
			ret.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(5, false) {

				@Override
				public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
					// The base class decides from the exception type and count; the pause happens
					// only when it agrees to retry.
					if (!super.retryRequest(exception, executionCount, context)) {
						ARKDebugManager.showArkDebugInfo("HTTP retry-handler", "Won't retry");
						return false;
					}
					try {
						// A fixed 2 second pause on the calling thread before each retry; an
						// interrupt only cuts the pause short and the retry still goes ahead.
						Thread.sleep(2000L);
					} catch (InterruptedException e) {
					}
					ARKDebugManager.showArkDebugInfo("HTTP retry-handler", "Retrying request...");
					return true;
				}
			});
		}
		return ret;
	}

	/**
	 * 向指定URL发送POST方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return URL 所代表远程资源的响应
	 */
	public static String post(String url, String param) {
		// Lines are appended with no separator, so a response "a\nb" comes back as "ab".
		String result = "";
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// Connect and read timeouts are 10 seconds each.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			// The param string is written as given with the platform default charset, so callers
			// must URL-encode values themselves.
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			PrintWriter out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			// Any failure, including a bad URL or an HTTP error status that makes getInputStream
			// throw, discards partial data and yields "".
			ARKDebugManager.showArkErrorInfo("发送日志失败", e);
			result = "";
		}
		return result;
	}

	/**
	 * Uses a new client with default parameters, so the 15 second timeouts, pool limits and user
	 * agent from createHttpClient do not apply here.
	 */
	public static String get(String url) {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);

		String result = null;
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			result = EntityUtils.toString(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
