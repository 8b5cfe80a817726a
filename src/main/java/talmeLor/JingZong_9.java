/*
 * Queries the V_YB_ASJ_XYRDJ_ZA view for rows matching SYSTEMID. It returns maps keyed by the 52
 * names in fields, or null with message set on failure.
 */
package talmeLor;

import java.util.List;
import java.util.Map;

/**
 * 按系统ID查询嫌疑人信息
 * 
 */
public class JingZong_9 extends JingZongInterface {

	/**
	 * 系统ID
	 */
	private String SYSTEMID = null;

	public String getSYSTEMID() {
		return SYSTEMID;
	}

	public void setSYSTEMID(String sYSTEMID) {
		SYSTEMID = sYSTEMID;
	}

	public List<Map<String, String>> execute() throws Exception {
		// 嫌疑人信息
		final String fields[] = { "BYNAME", "BZ", "CSRQ", "ZWBH", "BM",
				"LHYY", "YWX", "XM", "YWM", "XXDZMS", "HJDZ",
				"RESERVATION17", "SYSTEMID", "GZDW", "QZQFD", "WFQK", "SG",
				"QZHM", "RYBH", "SFXD", "RESERVATION08", "RYWHCD", "GJ",
				"XZQH", "ZZDXZQH", "JIGUAN", "KY", "ZY", "ZHCH", "JZYY",
				"TLSY", "TX", "RYJS", "SWZTQK", "LX", "XX", "TMTZ", "AB",
				"LJD", "XZSJ", "XZCS", "SF", "XZDX", "ZAGJ", "XZFS", "SDTD",
				"RYSTATE", "YWGXBM", "ZJZL", "QZZLQZ", "XB", "MZ" };
		StringBuffer tablefields = new StringBuffer("");
		// The bound 52 equals the array's current length. A name added to fields without raising
		// it stays out of selectField, yet xmlParse still maps it to a col attribute the request
		// never asked for.
		for (int k = 0; k < 52; k++) {
			tablefields.append("field" + k + "='" + fields[k] + "' ");
		}
		Boolean isbase64 = false;
		String xmlString = "<root><serviceid>00000046</serviceid>"
				+ "<operate>query</operate><batch>1</batch >"
				+ "<sql tablename='V_YB_ASJ_XYRDJ_ZA'>" + "<selectField "+tablefields.toString()+"/>"
				+ "<whereField field0='SYSTEMID'/>"
				+ "<whereValue val0='" + SYSTEMID + "'/></sql></root>";
		return xmlParse(execute(xmlString, isbase64), fields);
	}

}
