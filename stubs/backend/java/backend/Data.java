// 后端替身的数据（stand-in for the servers' database）：启动时从 seed.json 载入，之后只在内存中修改。
// 每张表是一个 List<Map>；测试代码可直接读取表。没有单位缴过费，只有测试代码会把单位标为已缴费。
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class Data {
	private final Map<String, Object> root;
	private final AtomicInteger seq = new AtomicInteger(1000);

	@SuppressWarnings("unchecked")
	Data(File seed) throws IOException {
		root = new ObjectMapper().readValue(seed, LinkedHashMap.class);
	}

	/** 表（不存在时新建空表） */
	@SuppressWarnings("unchecked")
	public synchronized List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) root.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** 单个对象（boot、urls、settings、version、hpzl） */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> obj(String name) {
		return (Map<String, Object>) root.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	/** 表中 key 等于 value（不区分大小写）的第一行，没有时为 null */
	public synchronized Map<String, Object> find(String table, String key, Object value) {
		List<Map<String, Object>> l = where(table, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> l = new ArrayList<>();
		String v = s(value);
		if (v.isEmpty()) return l;
		for (Map<String, Object> r : table(table)) if (s(r.get(key)).equalsIgnoreCase(v)) l.add(r);
		return l;
	}

	public Map<String, Object> unit(String dwcode) {
		return find("units", "dwcode", dwcode);
	}

	String next(String prefix) {
		return prefix + seq.incrementAndGet();
	}

	static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}
}
