/*
 * Queries the V_YB_ASJ_AJ view through JingZongInterface, selecting every name in fields in order.
 * Rows are matched either by exact AJBH or by AJMC containing a given text. Results come back as
 * one map per row, or null with message set when the call fails.
 */
package talmeLor;

import gawd.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 根据8接口查询案件信息
 * 
 */
public class JingZong_8 extends JingZongInterface {

	/**
	 * 案件编号
	 */

	private String ajbh = null;

	public String getAjbh() {
		return ajbh;
	}

	public void setAjbh(String ajbh) {
		this.ajbh = ajbh;
	}

	/**
	 * Each name's index is both its selectField position and the col attribute xmlParse reads, so
	 * reordering or inserting entries shifts both together.
	 */
	public final String[] fields = new String[] { "RESERVATION36", "FZZTLX",
			"SECURITYGRADE", "RESERVATION03", "SL_JJFS", "AJSTATE", "BLYY",
			"ZABZ", "AJLX", "AJWHCD", "SDTD", "ZAGJ", "XZWP", "XZDX", "XZBW",
			"XZCS", "XZSJ", "AB", "DBJB", "SSSQ", "FADD_QX", "SLJSDW", "ZBDW",
			"RESERVATION45", "SJGJDQ", "SFSW", "AJMC", "ESSJ", "YSDW",
			"RESERVATION11", "BZ", "PASJ", "RESERVATION01", "RESERVATION02",
			"ZARS", "AJBH", "YSDWDH", "YSSJ", "LA_PZSJ", "SLJJSJ", "XA_XASJ",
			"SSJZ", "SL_LRSJ", "SWRS", "SSRS", "WHSSJZ", "SYSTEMID", "SAZZ",
			"FASJZZ", "FASJCZ", "ZYAQ", "JA_JASJ", "RESERVATION12", "YISHENSJ",
			"FADD", "RESERVATION51" };

	/**
	 * 接口调用
	 * 
	 * @throws Exception
	 */
	public List<Map<String, String>> execute() throws Exception {
		StringBuffer tablefields = new StringBuffer("");
		for (int i = 0; i < fields.length; i++) {
			tablefields.append("field" + i + "='" + fields[i] + "' ");
		}
		Boolean isbase64 = false;
		String xmlString = "<root><serviceid>00000008</serviceid>"
				+ "<operate>query</operate><batch>1</batch>"
				+ "<sql tablename='V_YB_ASJ_AJ'>" + "<selectField "
				+ tablefields + "/>" + "<whereField field0='AJBH'/>"
				+ "<whereValue val0='" + escapeXml(ajbh) + "'/></sql></root>";
		List<Map<String, String>> map1 = xmlParse(execute(xmlString, isbase64),
				fields);
		// Rows with an empty ZYAQ take the value of RESERVATION02 instead.
		if (map1 == null) {// 失败，原因见message
			return null;
		}
		for (Map<String, String> map : map1) {
			if (StringUtil.isEmpty(map.get("ZYAQ"))) {
				map.put("ZYAQ", map.get("RESERVATION02"));
			}
		}
		return map1;
	}

	/**
	 * 接口调用，按案件名称模糊查询
	 * 
	 * @throws Exception
	 */
	public List<Map<String, String>> execute_ajmc(String ajmc) throws Exception {
		StringBuffer tablefields = new StringBuffer("");
		for (int i = 0; i < fields.length; i++) {
			tablefields.append("field" + i + "='" + fields[i] + "' ");
		}
		Boolean isbase64 = false;
		String xmlString = "<root><serviceid>00000008</serviceid>"
				+ "<operate>query</operate><batch>1</batch>"
				+ "<sql tablename='V_YB_ASJ_AJ'>" + "<selectField "
				+ tablefields + "/>" + "<whereField field0='AJMC'/>"
				+ "<whereValue val0='%" + escapeXml(ajmc) + "%'/></sql></root>";
		return xmlParse(execute(xmlString, isbase64), fields);
	}

}
