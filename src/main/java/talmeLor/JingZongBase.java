/*
 * Loads a code table from CSV into a map from type code to a key/value map, and answers lookups on
 * it. The first getInstance call creates one shared instance and loads it from the given stream or
 * from the jingzongbase.csv resource beside the class. Later calls return that instance and ignore
 * their argument. getValue translates one code within a type, and the list methods turn a whole
 * type into KeyValueBean lists sorted by code. Load errors are printed, leaving whatever rows were
 * read before the failure.
 */
package talmeLor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class JingZongBase {

	private static JingZongBase jingZongBase;

	public static final JingZongBase getInstance() {
		if (jingZongBase == null) {
			jingZongBase = new JingZongBase();
			try {
				jingZongBase.load(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jingZongBase;
	}

	public static final JingZongBase getInstance(InputStream fis) {
		if (jingZongBase == null) {
			jingZongBase = new JingZongBase();
			try {
				jingZongBase.load(fis);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jingZongBase;

	}

	private final Map<String, Map<String, String>> typeMap = new HashMap<String, Map<String, String>>();

	private void load(InputStream fis) throws Exception {
		typeMap.clear();
		BufferedReader br;
		if (fis != null) {
			br = new BufferedReader(new InputStreamReader(fis));
		} else {
			br = new BufferedReader(new InputStreamReader(this.getClass()
					.getResourceAsStream("jingzongbase.csv")));
		}
		try {
		while (true) {
			String line = br.readLine();
			if (line == null) {
				break;
			}
			// Only the first three comma-separated columns are used, as key, value and type, with
			// double quotes stripped; shorter lines are skipped, and a repeated type and key pair
			// overwrites the earlier value.
			String[] temp = line.split(",");
			if (temp.length < 3) {
				continue;
			}
			String key = temp[0].trim().replaceAll("\"", "");
			String value = temp[1].trim().replaceAll("\"", "");
			String type = temp[2].trim().replaceAll("\"", "");
			Map<String, String> map = typeMap.get(type);
			if (map == null) {
				map = new HashMap<String, String>();
				map.put(key, value);
				typeMap.put(type, map);
			} else {
				map.put(key, value);
			}
		}
		} finally {
			// A stream supplied by the caller is left open for the caller to close; only the
			// reader over the bundled resource is closed here.
			if (fis == null) {
				br.close();
			}
		}
	}

	/**
	 * An unknown type returns the key itself, but a known type with an unknown key returns null;
	 * type and key must not be null.
	 */
	public String getValue(String type, String key) {
		Map<String, String> map = typeMap.get(type.trim());
		if (map != null) {
			return map.get(key.trim());
		}
		return key;
	}

	/** 号牌种类 */
	public String getHpzl(String key) {
		return getValue("ZYKBZZD_303", key);
	}

	public List<String> getHpzlList() {
		List<String> list = new ArrayList<String>();
		Map<String, String> map = typeMap
				.get("ZYKBZZD_303");
		Object[] objKeys = map.keySet().toArray();
		for (int i = 0; i < objKeys.length; i++) {
			String key = objKeys[i].toString();
			// Each entry is formatted as value + "_" + key, in the map's iteration order rather
			// than sorted.
			list.add(map.get(key) + "_" + key);
		}
		return list;
	}

	/** 车辆类型 */
	public String getCllx(String key) {
		return getValue("ZYKBZZD_302", key);
	}

	public List<KeyValueBean> getCllx1List() {
		return getListByTypeCode("ZYKBZZD_502");
	}

	public List<KeyValueBean> getCllx2List(String key) {
		List<KeyValueBean> list = new ArrayList<KeyValueBean>();
		Map<String, String> map = mapSortByKey(typeMap.get("ZYKBZZD_302"));
		Object[] objKeys = map.keySet().toArray();
		for (int i = 0; i < objKeys.length; i++) {
			String code = objKeys[i].toString();
			// Keeps codes that begin with the trimmed key, in ascending order: key "K1" keeps K1,
			// K11 and K12 but not K2.
			if (code.startsWith(key.trim())) {
				KeyValueBean bean = new KeyValueBean();
				bean.setKey(code);
				bean.setValue(map.get(code));
				list.add(bean);
			}
		}
		return list;
	}

	/** 车辆用途 */
	public String getClyt(String key) {
		return getValue("ZYKBZZD_333", key);
	}

	/** 车身颜色 */
	public String getColor(String key) {
		return getValue("ZYKBZZD_309", key);
	}

	public List<KeyValueBean> getColorList() {
		return getListByTypeCode("ZYKBZZD_309");
	}

	/** 抵押情况 */
	public String getDyqk(String key) {
		return getValue("ZYKBZZD_327", key);
	}

	/** 发证机关 */
	public String getFzjg(String key) {
		return getValue("JJ_FZJG", key);
	}

	/** 身份证明名称 */
	public String getSfzmmc(String key) {
		return getValue("JJ_SFZMMC", key);
	}

	/** 使用性质 */
	public String getSyxx(String key) {
		return getValue("ZYKBZZD_304", key);
	}

	/** 状态 */
	public String getZt(String key) {
		return getValue("ZYKBZZD_310", key);
	}

	/** 证件种类 */
	public List<KeyValueBean> getZjlbList() {
		return getListByTypeCode("JJ_SFZMMC");
	}

	public List<KeyValueBean> getWxyyList() {
		return getListByTypeCode("jdc_repair_cause");
	}

	public List<KeyValueBean> getWxxmList() {
		return getListByTypeCode("jdc_repair_item");
	}

	public List<KeyValueBean> getWxbwList() {
		return getListByTypeCode("jdc_car_part");
	}

	/**
	 * 使用Map按key进行排序
	 */
	private static SortedMap<String, String> mapSortByKey(Map<String, String> map) {
		SortedMap<String, String> treeMap = new TreeMap<String, String>();
		Object[] objKeys = map.keySet().toArray();
		Arrays.sort(objKeys);
		for (int i = 0; i < objKeys.length; i++) {
			treeMap.put(objKeys[i].toString(), map.get(objKeys[i]));
		}
		// tailMap from the first key covers the whole map, so every entry comes back in ascending
		// string order. A type absent from the table gives a null map, and keySet() then throws.
		return treeMap.tailMap(treeMap.firstKey());
	}

	public List<KeyValueBean> getListByTypeCode(String typeCode) {
		List<KeyValueBean> list = new ArrayList<KeyValueBean>();
		Map<String, String> map = mapSortByKey(typeMap.get(typeCode));
		Object[] objKeys = map.keySet().toArray();
		for (int i = 0; i < objKeys.length; i++) {
			String key = objKeys[i].toString();
			KeyValueBean bean = new KeyValueBean();
			bean.setKey(key);
			bean.setValue(map.get(key));
			list.add(bean);
		}
		return list;
	}

	/**
	 * Inner class, so each bean belongs to a JingZongBase instance; toString returns only the
	 * value.
	 */
	public class KeyValueBean {
		String key, value;

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return getValue();
		}
	}

}
