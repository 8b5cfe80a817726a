/*
 * Keeps one lazily built Apache HttpClient for the whole process and posts URL-encoded forms
 * through it, returning the response body as a UTF-8 string. getHttpClient builds the client on
 * first use with pooled, thread-safe connections, then calls sslClient, which registers the https
 * scheme again on that same connection manager. The bean overloads of post turn the parameter map
 * from AppSigeManager into form pairs and hand them to post(String, HttpEntity), which runs the
 * request on the shared client. On an I/O failure, shutDown clears the shared field, so the next
 * getHttpClient call builds a new client.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.util.Log;

import com.norvinor.jdcm.publicdata.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpclientUtil {

	/**
	 * Shared client, guarded by the class monitor that both the synchronized getHttpClient and
	 * shutDown lock; it is null until first use and again after shutDown.
	 */
	private static HttpClient httpClient;
	private static final String CHARSET = "UTF-8";

	private HttpclientUtil() {
	}

	/**<p>
	 * 该方法运行时创建使用系统默认证书管理器实现的httpclient 用于访问https开头的地址</p>
	 * 
	 * @param httpClient 接受一个已存在的httpclient 在共享连接管理器上注册新的Scheme 使用系统默认的证书管理器 覆盖原有的方案
	 * 
	 * @return 返回一个支持https请求的httpclient 用于后续调用传送数据，失败时返回null
	 */
	public static HttpClient sslClient(HttpClient httpClient) {
		// The scheme is registered on the manager from getHttpClient, not on the argument; the
		// argument only supplies params for the returned wrapper, which shares that pooled
		// manager. Any exception returns null and leaves the https scheme registered earlier in
		// place.
		try {
			// 获取tls版本的安全连接
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Null key managers, trust managers and SecureRandom make the context use the platform
			// defaults.
			ctx.init(null, null, null);
			// 重新构造sslsocket工厂
			SSLSocketFactory ssf = new MySSLSocketFactory(ctx);
			ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			// 获取字符连接管理器以注册Scheme
			ClientConnectionManager ccm = getHttpClient()
					.getConnectionManager();
			// 覆盖原有的https方案
			ccm.getSchemeRegistry().register(new Scheme("https", ssf, 443));
			// 把重新获得的支持https的连接管理器传递给新的httpclient
			return new DefaultHttpClient(ccm, httpClient.getParams());
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * <p>
	 * 该方法的作用是获取一个共享的httpclient 而不是发送请求时实例化一个新的httpclient
	 * 这样能够减少httpclient的内存占用 提高系统性能 加快访问速度</p>
	 * 
	 * @return 返回一个httpclient 用于发送http请求
	 */
	synchronized public static HttpClient getHttpClient() {
		// Creation happens under the class lock, so concurrent first callers build only one
		// client.
		if (httpClient == null) {
			BasicHttpParams params = new BasicHttpParams();

			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

			// 超时设置
			/* 从连接池中取连接的超时时间 */
			ConnManagerParams.setTimeout(params, 5000);
			/* 连接超时 */
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			/* 请求超时 */
			HttpConnectionParams.setSoTimeout(params, 30000);

			// 设置连接池大小
			ConnManagerParams.setMaxTotalConnections(params, 100);
			// The pool allows 100 connections in total and 10 per route; a request waits up to the
			// 5000 ms pool timeout for a free connection.
			ConnManagerParams.setMaxConnectionsPerRoute(params,
					new ConnPerRouteBean(10));

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			// The field must be set before sslClient runs, because sslClient calls getHttpClient
			// again (the lock is reentrant on this thread); if the field were still null, that
			// call would start a second build.
			httpClient = new DefaultHttpClient(conMgr, params);

			// 在共享的连接管理器上注册自定义的https方案
			sslClient(httpClient);
		}
		return httpClient;
	}

	/**
	 * Swaps the field to null under the same lock as getHttpClient, then shuts down the old
	 * connection manager on a new thread so the caller does not block; the next getHttpClient call
	 * builds a fresh client.
	 */
	public static void shutDown() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpClient client;
				synchronized (HttpclientUtil.class) {
					client = httpClient;
					httpClient = null;
				}
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	public static String post(String encodeURL, HttpEntity params)
			throws IOException {

		HttpPost httpPost = new HttpPost(encodeURL);
		String response = null;
		LogUtils.d("环境请求地址", "环境请求地址" + encodeURL);
		try {
			httpPost.getParams().setParameter("http.protocol.content-charset", CHARSET);
			if (params != null) {
				httpPost.setEntity(params);
				EntityUtils.toString(params, CHARSET);
			}
			// A timeout or refused connection surfaces here as an IOException, which triggers
			// shutDown below.
			HttpResponse result = getHttpClient().execute(httpPost);			
			int temstatu = result.getStatusLine().getStatusCode();

			// Any status other than 200 throws a RuntimeException, including 2xx codes such as
			// 204; this exception is not caught below, so the shared client is kept.
			if (temstatu != HttpStatus.SC_OK) {
				Log.d("HttpClient", "" + result.getStatusLine().getStatusCode());
				throw new RuntimeException(String.format("请求失败(%s)", result
						.getStatusLine().getStatusCode()));
			}
			HttpEntity entity = result.getEntity();
			// A 200 response with no body returns null rather than an empty string.
			if (entity == null) {
				return null;
			}
			response = EntityUtils.toString(entity, CHARSET);
			AllUtil.printMsg(response);
		} catch (ClientProtocolException e) {

			shutDown();// 关闭所有连接，释放资源
			throw e;
		} catch (IOException e) {
			shutDown();

			throw e;
		} finally {
			httpPost.abort();
		}
		return response;
	}

	/**
	 * 发送post请求
	 * 
	 * @param url
	 *            post请求地址
	 * @param bean
	 *            post请求参数
	 * @return String
	 */
	public static String post(final Context context, AppDataBean bean, String url)
			throws Exception {
		// Form pairs follow the iteration order of the map from urlParamsToMap.
		// UnsupportedEncodingException and ClientProtocolException extend IOException, so they
		// must be caught before it. IllegalArgumentException covers a URL that HttpPost cannot
		// parse, and each failure is wrapped in a RuntimeException.
		try {
			List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
			Map<String, String> params = AppSigeManager.urlParamsToMap(context, bean);
			for (String key : params.keySet()) {
				String val = params.get(key);
				lnvps.add(new BasicNameValuePair(key, val));
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(lnvps,
					CHARSET);
			return post(url, entity);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:不支持的编码错误", e);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:协议错误", e);
		} catch (IOException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:连接失败", e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new RuntimeException("网络连接:参数异常", e);
		}
	}
	
	public static String post(final Context context, AppDataBean bean)
			throws Exception {
		// Same conversion as the url overload, but posts to the address from getURLV2.
		try {
			List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
			Map<String, String> params = AppSigeManager.urlParamsToMap(context, bean);
			for (String key : params.keySet()) {
				String val = params.get(key);
				lnvps.add(new BasicNameValuePair(key, val));
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(lnvps,
					CHARSET);
			String encodeURL = MyApplication.getInstance(context).getURLV2();
			return post(encodeURL, entity);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:不支持的编码错误", e);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:协议错误", e);
		} catch (IOException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:连接失败", e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new RuntimeException("网络连接:参数异常", e);
		}
	}

	
	public static String post(final Context context, AppPosDataBean bean)
			throws Exception {
		// Posts the pos bean to the address from getInfoURL.
		try {
			List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
			Map<String, String> params = AppSigeManager.urlParamsToMap(context, bean);
			for (String key : params.keySet()) {
				String val = params.get(key);
				lnvps.add(new BasicNameValuePair(key, val));
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(lnvps,
					CHARSET);
			String encodeURL = MyApplication.getInstance(context).getInfoURL();
			return post(encodeURL, entity);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:不支持的编码错误", e);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:协议错误", e);
		} catch (IOException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:连接失败", e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new RuntimeException("网络连接:参数异常", e);
		}
	}

	/**
	 * 发送post请求
	 * 
	 * @param url
	 *            post请求地址
	 * @param bean
	 *            post请求参数
	 * @return String
	 */
	public static String post(final Context context, AppPosDataBean bean, String url)
			throws Exception {
		// Same conversion for the pos bean, posted to the caller's url.
		try {
			List<NameValuePair> lnvps = new ArrayList<NameValuePair>();
			Map<String, String> params = AppSigeManager.urlParamsToMap(context, bean);
			for (String key : params.keySet()) {
				String val = params.get(key);
				lnvps.add(new BasicNameValuePair(key, val));
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(lnvps,
					CHARSET);
			return post(url, entity);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:不支持的编码错误", e);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:协议错误", e);
		} catch (IOException e) {

			e.printStackTrace();
			throw new RuntimeException("网络连接:连接失败", e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new RuntimeException("网络连接:参数异常", e);
		}
	}

	/**
	 * 通过反射获取文件请求参数File类型字段
	 * 
	 * @param target
	 * @return 字段名到文件的映射，没有非空File字段时为null
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 *
	 * */
	private static Map<String, File> getFileFields(Object target)
			throws IllegalArgumentException, IllegalAccessException {
		// Only fields declared on the target's own class are read, not inherited ones, and
		// setAccessible allows private fields to be read. A field matches by its type string and
		// must have a non-null value, so the map stays null when no field matches.
		Map<String, File> result = null;
		Field[] fs = target.getClass().getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			Field f = fs[i];
			f.setAccessible(true);
			Object val = f.get(target);
			if ("class java.io.File".equals(f.getType().toString()) && val != null) {
				if (result == null)
					result = new HashMap<String, File>();
				result.put(f.getName(), (File) val);
			}
		}
		return result;
	}
}
