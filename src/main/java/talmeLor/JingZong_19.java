/*
 * Queries the V_YB_ASJ_RYSAQK1 view for rows whose AJBH equals ajbh. It returns maps keyed by the
 * five selected field names, or null with message set on failure.
 */
package talmeLor;

import java.util.List;
import java.util.Map;

/**
 * 根据19接口按案件编号查询涉案人员信息
 */
public class JingZong_19 extends JingZongInterface {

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

	public List<Map<String, String>> execute() throws Exception {
		// Each name's position must match the col index that xmlParse reads back.
		final String fields[] = { "SYSTEMID", "AJBH", "RYBH", "RYLX",
				"RYSTATE" };

		Boolean isbase64 = false;
		String xmlString = "<root><serviceid>00000019</serviceid>"
				+ "<operate>query</operate><batch>1</batch >"
				+ "<sql tablename='V_YB_ASJ_RYSAQK1'>" + "<selectField field0='"
				+ fields[0] + "'" + " field1='" + fields[1] + "'"
				+ " field2='" + fields[2] + "'" + " field3='" + fields[3] + "'"
				+ " field4='" + fields[4] + "'" + "/>"
				+ "<whereField field0='AJBH'/>"
				+ "<whereValue val0='" + escapeXml(ajbh) + "'/></sql></root>";
		return xmlParse(execute(xmlString, isbase64), fields); // 获取字符串，并进行解析
	}

}
