/*
 * Queries a driving-licence view through the JSZInterface web-service call, keeping the person's
 * XM and SFZMHM, the last request XML and the last reply as per-instance state. getInstance hands
 * out one instance per thread, so that state is not shared between threads. The test methods build
 * a request with xmlString, send it and store the reply in result. Both execute methods run
 * testSFZH first and then parse result into one map per row, keyed by the seventeen names in
 * fields. SFZMHM, and XM for name filtering, must be set before these calls.
 */
package talmeLor;

import gawd.util.AppTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功 能： 驾照接口(执行)
 * 
 */
public class JSZ extends JSZInterface {
	private static final ThreadLocal<JSZ> instances = new ThreadLocal<JSZ>() {
		@Override
		protected JSZ initialValue() {
			return new JSZ();
		}
	};

	public static JSZ getInstance() {
		return instances.get();
	}

	private String SFZMHM = null;

	public String getSFZMHM() {
		return SFZMHM;
	}

	public void setSFZMHM(String sFZMHM) {
		SFZMHM = sFZMHM;
	}

	private String XM = null;

	public String getXM() {
		return XM;
	}

	public void setXM(String xM) {
		XM = xM;
	}

	private String result = null;

	public String getResult() {
		return result;
	}

	private String xmlString = null;

	public String getXmlString() {
		return xmlString;
	}

	/**
	 * Order matters: position i becomes selectField field i in the request and attribute col i in
	 * each reply row, so xmlParse maps column n to fields[n].
	 */
	private static final String fields[] = { "XM", "SFZMHM", "XB", "GJ", "ZZZM",
			"CSRQ", "CCLZRQ", "ZJCX", "YXQS", "FZJG", "DABH", "SYRQ", "LJJF",
			"YXQZ", "LXZSXXDZ", "ZT", "SFZMMC" };

	public String[] getFields() {
		return fields;
	}

	private static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	private String xmlString(String[] fields1, String[] values1) {
		String f = "";
		String f1 = "";
		StringBuffer tablefields = new StringBuffer("");
		for (int i = 0; i < fields.length; i++) {
			tablefields.append("field" + i + "='" + fields[i] + "' ");
		}
		// fields1 and values1 must have the same length. Only the values are XML-escaped, so a<b
		// becomes val0='a&lt;b', while field names go in unchanged.
		for (int i = 0; i < fields1.length; i++) {
			f += " field" + i + "='" + fields1[i] + "'";
			f1 += " val" + i + "='" + escapeXml(values1[i]) + "'";
		}
		xmlString = "<root><serviceid>00000100</serviceid><servicepwd>SERVICE_PASSWORD</servicepwd>"
				+ "<operate>query</operate><batch>1</batch>"
				+ "<sql tablename='V_JK_JJ_DRIVINGLICENSE'>"
				+ "<selectField "
				+ tablefields
				+ "/>"
				+ "<whereField "
				+ f
				+ "/>"
				+ "<whereValue " + f1 + "/></sql></root>";
		return xmlString;
	}

	/**
	 * 接口调用 姓名
	 * 
	 * @throws Exception
	 */
	public List<Map<String, String>> execute() throws Exception {
		testSFZH();
		List<Map<String, String>> datas1 = new ArrayList<Map<String, String>>();
		// 第二步：从接口获取数据
		List<Map<String, String>> datas = xmlParse(result, fields);
		// 第三步：按姓名过滤数据
		for (Map<String, String> map : datas) {
			String XM = map.get("XM");
			// Both ASCII and full-width spaces are removed before comparing, so a stored name with
			// inner spaces still matches the trimmed, upper-cased XM; matched rows keep the
			// compacted name.
			String xm = XM.replaceAll(" ", "").toUpperCase()
					.replaceAll("　", "");
			if (this.XM.trim().toUpperCase().equals(xm)) {
				map.put("XM", xm);
				datas1.add(map);
			}
		}
		return datas1;
	}

	/**
	 * 接口调用
	 * 
	 * @throws Exception
	 */
	public List<Map<String, String>> execute(String SFZMHM) throws Exception {
		this.SFZMHM = SFZMHM;
		testSFZH();
		List<Map<String, String>> datas1 = null;
		// 第二步：从接口获取数据
		datas1 = xmlParse(result, fields);
		return datas1;
	}

	public void testXMAndSFZH(int source) throws Exception {
		Boolean isbase64 = false;
		String fields1[] = { "XM", "SFZMHM" };
		// 第一步：开始查询
		xmlString = xmlString(fields1, new String[] { XM.trim().toUpperCase(),
				SFZMHM.trim().toUpperCase() });
		result = execute(xmlString, isbase64);
		List<Map<String, String>> datas = xmlParse(result, fields);
		// When the first lookup yields no rows, the ID is retried in its other form: 18 characters
		// go through ID18To15, 15 characters through ID15To18, and any other length is not
		// retried. result then holds the retry's reply.
		if (datas.size() == 0) {

			String SFZMHM1 = null;
			if (SFZMHM.trim().toUpperCase().length() == 18) {
				SFZMHM1 = AppTools.ID18To15(SFZMHM.trim().toUpperCase());
			}
			if (SFZMHM.trim().toUpperCase().length() == 15) {
				SFZMHM1 = AppTools.ID15To18(SFZMHM.trim().toUpperCase());
			}
			if (SFZMHM1 != null) {
				xmlString = xmlString(fields1, new String[] {
						XM.trim().toUpperCase(),
						SFZMHM1.toUpperCase() });
				result = execute(xmlString, isbase64);
			}
		}

	}

	public boolean testXMAndSFZHHasData() throws Exception {
		testSFZH();
		// 第二步：从接口获取数据
		List<Map<String, String>> datas = xmlParse(result, fields);
		for (Map<String, String> data : datas) {
			// Unlike execute(), only ASCII spaces are removed here, so a name holding full-width
			// spaces does not match.
			String xm = data.get("XM").replaceAll(" ", "").toUpperCase();
			if (XM.trim().toUpperCase().equals(xm)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 姓名
	 * 
	 * @throws Exception
	 */
	public void testXM() throws Exception {
		Boolean isbase64 = false;
		String fields1[] = { "XM" };
		// 第一步：开始查询
		xmlString = xmlString(fields1, new String[] { XM.trim().toUpperCase() });

		// 获取字符串
		result = execute(xmlString, isbase64);
	}

	public boolean testXMHasData() throws Exception {
		testXM();
		// 第二步：从接口获取数据
		return hasData(result);
	}

	/**
	 * 身份证
	 * 
	 * @throws Exception
	 */
	public void testSFZH() throws Exception {
		Boolean isbase64 = false;
		String fields1[] = { "SFZMHM" };
		// 第一步：开始查询
		xmlString = xmlString(fields1, new String[] { SFZMHM.trim()
				.toUpperCase() });

		result = execute(xmlString, isbase64);
		// Same fallback as testXMAndSFZH; a reply whose state is not "0" makes xmlParse throw
		// before any retry happens.
		List<Map<String, String>> datas = xmlParse(result, fields);
		if (datas.size() == 0) {

			String SFZMHM1 = null;
			if (SFZMHM.trim().toUpperCase().length() == 18) {
				SFZMHM1 = AppTools.ID18To15(SFZMHM.trim().toUpperCase());
			}
			if (SFZMHM.trim().toUpperCase().length() == 15) {
				SFZMHM1 = AppTools.ID15To18(SFZMHM.trim().toUpperCase());
			}
			if (SFZMHM1 != null) {
				xmlString = xmlString(fields1,
						new String[] { SFZMHM1.toUpperCase() });
				result = execute(xmlString, isbase64);
			}
		}
	}

	public boolean testSFZHHasData() throws Exception {
		testSFZH();
		// 第二步：从接口获取数据
		return hasData(result);
	}

}
