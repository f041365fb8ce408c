package com.ys7.ezm.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public class JSONUtil {
	private static Gson gson;
	static {
		//需要初始化。
		gson = null;
		if (null == gson) {
			// A single Gson instance is created when the class loads and shared by every method.
			gson = new Gson();
		}
	}

	// 禁止对该类进行实例化
	private JSONUtil() {
	}

	/**
	 * 将json字符串 转换为 map.
	 * 
	 * @param json json字符串
	 * @return Map map
	 */
	@SuppressWarnings("rawtypes")
	public static Map<?, ?> fromJsonToMap(String json) {
		Map m;
		if (gson != null) {
			// Gson maps JSON objects to LinkedTreeMap here, and numbers under Object-typed values
			// become Double. For example, "1" becomes 1.0.
			Type type = new TypeToken<Map<?, ?>>() {
			}.getType();
			m = gson.fromJson(json, type);
		} else {
			m = null;
		}
		return m;
	}
	/**
	 * 将map转换为json对象.
	 * 
	 * @param map map
	 * @return JSONObject JSONObject
	 */
	public static JSONObject toJsonObject(Map<?, ?> map) {
		if (gson != null) {
			Type type = new TypeToken<Map<?, ?>>() {
			}.getType();
			// This converts through a JSON string. Any JSONException, such as for a null map that
			// serializes as "null", returns null.
			String json = gson.toJson(map, type);
			try {
				return new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 序列化 Object 成 json字符串.
	 * @param src  src
	 * @return String string
	 */
	public static String toJson(Object src) {
		return gson != null ? gson.toJson(src) : null;
	}

	/**
	 * 反序列化为Class指定的具体对象.
	 * @param json json字符串
	 * @param classOfT 对象类型
	 * @return <T> T
	 */
	public static <T> T fromJson(String json,  Class<T> classOfT) {
		return gson != null ? gson.fromJson(json, classOfT) : null;
	}

	/**
	 * 反序列化为 Type 指定的具体对象.
	 * @param json json
	 * @param typeOfT 对象type
	 * @return <T> T
	 */
	public static <T> T fromJsonWithType(String json, Type typeOfT) {
		return gson != null ? gson.<T>fromJson(json, typeOfT) : null;
	}

	/**
	 * 反序列化为 TypeToken 指定的列表对象.
	 * 
	 * @param json json字符串
	 * @param token token
	 * @return <T> list
	 */
	public static <T> List<T> fromJsonList(String json, TypeToken<List<T>> token) {
		return gson != null ? gson.<List<T>>fromJson(json, token.getType()) : null;
	}

	/**
	 * 将字符串按照规则转换为json对象. 如：name=xxxx&key=yyyyyyyyyy
	 * @param queryString queryString
	 * @param separator separator
	 * @return JSONObject
	 */
	public static  JSONObject parseQueryToJson( String queryString,
												String separator) {
		// The key is the text before the first '=' and the value is everything after it. For
		// example, "a=b=c" gives a → "b=c" and "k=" gives k → "". separator is a regular
		// expression, so '|' or '.' must be escaped.
		JSONObject jo = new JSONObject();
		try {
			String[] array = queryString.split(separator);
			for (int i = 0; i < array.length; i++) {
				String[] qs = array[i].split("=");
				// A part without '=' throws here and ends parsing. Parts already read are kept, so
				// "name=x&flag" gives {"name":"x"}. A null queryString gives an empty object.
				jo.put(qs[0], array[i].substring(qs[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo;
	}
}
