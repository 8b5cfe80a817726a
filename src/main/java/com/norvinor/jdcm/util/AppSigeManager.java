/*
 * Builds signed request parameters from request beans. It reads each bean's fields through
 * reflection and merges in the nested business object returned by getO(). objectToMap turns a bean
 * into name/value strings, and mapSortByKey puts them in key order. The signature is the lowercase
 * MD5 hex of every name followed by its value, plus the secret key that MyApplication returns for
 * the "appkey" value. urlParams produces a query string, while both urlParamsToMap overloads
 * return the sorted map with "sign" added.
 */
package com.norvinor.jdcm.util;

import android.content.Context;

import com.norvinor.jdcm.publicdata.MyApplication;

import hxl.commons.codec.digest.DigestUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppSigeManager {
	
	/**获取url参数串(参数值url编码，末尾追加sign)
	 * @param tcontext 上下文
	 * @param vo App请求 bean
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws UnsupportedEncodingException
	 */
	public static final String urlParams(Context tcontext,AppDataBean vo) throws IllegalArgumentException,
	IllegalAccessException, UnsupportedEncodingException{
		// Business fields are added after the base fields, so when both share a name the value
		// from getO() wins.
		Map<String, String> params = new HashMap<String, String>();
		
		//map赋值url基本参数
		params.putAll(objectToMap(vo));
		
		if(vo.getO()!=null){//map赋值url业务参数
			params.putAll(objectToMap(vo.getO()));//追加参数
		}
		//参数按字母A~Z排序
		SortedMap<String, String> argMap = mapSortByKey(params);
		String urlparams = null;  
		for (String key : argMap.keySet()){  
			String name = key.toString();
			String value = argMap.get(key);  
			if (value == null) value = "";
			// Any incoming "sign" entry is left out of both the query string and the signature;
			// the freshly computed one is appended last.
			if("sign".equals(name)) continue;
			urlparams = urlparams == null ? "" : urlparams+"&";
			// Only the query string is URL-encoded, while signStr works on the raw values: for a
			// value "a b" the string holds "a+b" but the digest covers "a b".
			urlparams +=name + "=" + URLEncoder.encode(value, "UTF-8");
        } 
		// The signature is appended unencoded; being lowercase hex it needs no encoding.
		urlparams += "&sign="+signStr(tcontext, argMap);
		return urlparams;
	}
	
	/**对象转url参数map
	 * @param tcontext
	 * @param vo
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws UnsupportedEncodingException
	 */
	public static final Map<String, String> urlParamsToMap(Context tcontext,AppDataBean vo) throws IllegalArgumentException,
	IllegalAccessException, UnsupportedEncodingException{
		Map<String, String> params = new HashMap<String, String>();
		//map赋值url基本参数
		params.putAll(objectToMap(vo));
		if(vo.getO()!=null){//map赋值url业务参数
			//业务参数中的dwcode、dwname不传
			Map<String, String> omap=objectToMap(vo.getO());
			// Only the business map loses these two names; if the base bean declares fields with
			// the same names they are still sent and signed.
			omap.remove("dwcode");
			omap.remove("dwname");
			params.putAll(omap);//追加业务参数
		}
		//签名算法 参数按字母A~Z排序 按先后顺序拼接参数名和值 再加上app秘钥进行md5加密
		SortedMap<String, String> argMap = mapSortByKey(params);
		String sign = "";
		for (String key : argMap.keySet()){  
			String name = key.toString();
			String value = argMap.get(key);  
			if (value == null) value = "";
			if("sign".equals(name)) continue;
			sign += name+value;
			// Writing back during the key-set loop only replaces values of existing keys, which is
			// not a structural change, so iteration is not disturbed; it turns null values into ""
			// in the returned map.
			argMap.put(name, value);
        }
		// Worked example: for {b=2, a=1, sign=x} the signed text is "a1b2" followed by the secret,
		// and sign becomes the lowercase MD5 hex of that text.
		sign=DigestUtils.md5Hex(sign + MyApplication.getInstance(tcontext).getSecretKey(argMap.get("appkey"))).toLowerCase();
		argMap.put("sign", sign);
		return argMap;
	}
	
	/**pos订单晒图对象转url参数map
	 * @param tcontext
	 * @param vo
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws UnsupportedEncodingException
	 */
	public static final Map<String, String> urlParamsToMap(Context tcontext,AppPosDataBean vo) throws IllegalArgumentException,
			IllegalAccessException, UnsupportedEncodingException{
		// Same steps as the AppDataBean overload, applied to an AppPosDataBean and its getO()
		// object.
		Map<String, String> params = new HashMap<String, String>();
		params.putAll(objectToMap(vo));
		if(vo.getO()!=null){//map赋值url业务参数
			//业务参数中的dwcode、dwname不传
			Map<String, String> omap=objectToMap(vo.getO());
			omap.remove("dwcode");
			omap.remove("dwname");
			params.putAll(omap);//追加业务参数
		}
		//签名算法 参数按字母A~Z排序 按先后顺序拼接参数名和值 再加上app秘钥进行md5加密
		SortedMap<String, String> argMap = mapSortByKey(params);
			String sign = "";
			for (String key : argMap.keySet()){  
				String name = key.toString();
				String value = argMap.get(key);  
				if (value == null) value = "";
				if("sign".equals(name)) continue;
				sign += name+value;
				argMap.put(name, value);
		}
		sign=DigestUtils.md5Hex(sign + MyApplication.getInstance(tcontext).getSecretKey(argMap.get("appkey"))).toLowerCase();
		argMap.put("sign", sign);
		return argMap;
	}
	
	/**MD5获取sign值
	 * @param argMap
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	private static final String signStr(Context tcontext,Map<String, String> argMap) throws UnsupportedEncodingException{
		Map<String, String> params = new HashMap<String, String>();
		// Null values are read as "" below, so a map coming straight from objectToMap can be
		// signed without cleaning.
		argMap = mapSortByKey(argMap);
		//签名算法 参数按字母A~Z排序 按先后顺序拼接参数名和值 再加上app秘钥进行md5加密
		String sign = "";
		for (String key : argMap.keySet()){  
			String name = key.toString();
			String value = argMap.get(key);  
			if (value == null) value = "";
			if("sign".equals(name)) continue;
			sign += name+value;
		}
		return DigestUtils.md5Hex(sign+MyApplication.getInstance(tcontext).getSecretKey(argMap.get("appkey"))).toLowerCase();
	}

	/**检测MD5加密验证签名*/
	@SuppressWarnings("unused")
	private static final boolean checkSign(Context tcontext,String sign,Map<String, String> argMap) throws UnsupportedEncodingException{
		Map<String, String> params = new HashMap<String, String>();
		argMap = mapSortByKey(argMap);
		// Recomputes the signature from argMap, ignoring any "sign" entry in it, and compares it
		// with the given value; a null sign makes equals throw NullPointerException.
		String s = signStr(tcontext, argMap);
		if(sign.equals(s)){
			return true;
		}else {
			return false;
		}
	}
	
	/**反射动态获取对象成员变量和值赋值到map对象里
	 * @param vo 请求数据对象
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static Map<String, String> objectToMap(Object vo) throws IllegalArgumentException, IllegalAccessException{
		Map<String, String> map = new HashMap<String, String>();
		// getDeclaredFields returns only fields declared by the bean's own class, static ones
		// included, so inherited fields are not sent; field order does not matter because the
		// result is sorted later.
		Field[] fields = vo.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			Object object = field.get(vo);
			// The test is on the declared type, so only fields declared exactly as Object or File
			// are skipped; a null in any other field is kept as a null value.
			if("class java.lang.Object".equals(field.getType().toString())||"class java.io.File".equals(field.getType().toString())){//过滤Object和File类型的参数
				continue;
			}
			map.put(field.getName(), object == null ? null : object.toString());
		}
		return map;
	}
	
	/**利用TreeMap重新排序参数名字
	 * @param map
	 * @return
	 */
	private static SortedMap<String, String> mapSortByKey(Map<String, String> map){
		// The map must not be empty, since firstKey below throws NoSuchElementException on an
		// empty TreeMap.
		Object[] keys = map.keySet().toArray();  
		/*java.util.Arrays.sort(Object[] a) 方法 根据元素的自然顺序对指定数组按升序进行排序*/
		Arrays.sort(keys);
		TreeMap<String, String> treeMap = new TreeMap<String, String>();  
        for(int i=0;i<keys.length;i++){	
        	// TreeMap orders keys by String natural order, which is case-sensitive, so "Zone"
        	// sorts before "appkey".
        	treeMap.put(keys[i].toString(), map.get(keys[i]));  
        }  
        // tailMap from the first key spans every entry and is a view backed by treeMap.
        return treeMap.tailMap(treeMap.firstKey());  
	}
	
}
