/*
 * Looks up a person record through QueryAdapterSend's "QueryZZRK" query. The condition string is
 * built from trimmed, upper-cased inputs, with the ID number passed through AppTools.ID15To18 and
 * single quotes doubled. check and returnXm both send the query and hand the reply to xmlParse,
 * which walks Method/Items/Item/Value to its Row elements and reads the first child of the third
 * row. check turns a non-null value into "1" and null into "2", while returnXm returns the value
 * itself.
 */
package talmeLor;

import com.dragonsoft.adapter.service.QueryAdapterSend;

import gawd.util.AppTools;

import java.io.StringReader;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class JG {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 检查姓名与身份证号码是否存在
	 * 
	 * @param Name
	 *            姓名
	 * @param IdCard
	 *            身份证号
	 * @param Operator
	 *            操作人员编号
	 * @param Agency
	 *            机构类别代码
	 * @return 1存在, 2不存在.
	 * @throws Exception
	 */

	public String check(String Name, String IdCard, String Operator,
			String Agency) throws Exception {
		// Agency is cut to its first 18 characters before sending, so a 20-character code keeps
		// characters 0 to 17, and null passes through unchanged.
		if (Agency != null && Agency.length() > 18) {
			Agency = Agency.substring(0, 18);
		}
		// Name and IdCard must be non-null because trim() is called on them; with Name "li" the
		// condition reads (XM='LI' AND SFZH='...'), the ID being whatever ID15To18 returns.
		String condition = "(XM='" + escapeLiteral(Name.trim().toUpperCase()) + "'";
		condition += " AND SFZH='"
				+ escapeLiteral(AppTools.ID15To18(IdCard.trim().toUpperCase())) + "')";
		QueryAdapterSend client = new QueryAdapterSend();
		String result = client.sendQuery("QueryZZRK", condition, Agency,
				Operator, "350100");
		String pas = xmlParse(result);
		if (pas != null) {
			return "1";
		} else {
			return "2";
		}
	}

	/**
	 * 解析查询结果
	 * 
	 * @param result
	 *            查询结果
	 * @return 第三行第一个字段的值, 没有则为null.
	 * @throws Exception
	 */
	public String xmlParse(String result) throws Exception {
		StringReader read = new StringReader(result);
		InputSource source = new InputSource(read);
		SAXBuilder builder = new SAXBuilder();
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document doc = builder.build(source);
			Element root = doc.getRootElement();
			Element Method = root.getChild("Method");
			Element Items = Method.getChild("Items");
			Element Item = Items.getChild("Item");
			Element Value = Item.getChild("Value");
			@SuppressWarnings("unchecked")
			List<Element> rows = Value.getChildren("Row");
			// The value sits in the third Row, at index 2, so replies with 0, 1 or 2 rows give
			// null and a reply with 3 rows reads rows.get(2).
			if (rows.size() < 3) {
				return null;
			}
			Element row = rows.get(2);
			@SuppressWarnings("unchecked")
			List<Element> fields = row.getChildren();
			if (fields.size() < 1) {
				return null;
			}
			Element e = fields.get(0);
			return e.getValue();
		} finally {
			read.close();
		}
	}

	/**
	 * 根据身份证号返回姓名
	 * 
	 * @param IdCard
	 *            身份证号
	 * @param Operator
	 *            操作人员编号
	 * @param Agency
	 *            机构类别代码
	 * @return 姓名, 没有则为null.
	 * @throws Exception
	 */

	public String returnXm(String IdCard, String Operator, String Agency)
			throws Exception {
		String condition = "(SFZH='"
				+ escapeLiteral(AppTools.ID15To18(IdCard.trim().toUpperCase())) + "')";
		QueryAdapterSend client = new QueryAdapterSend();
		String result = client.sendQuery("QueryZZRK", condition, Agency,
				Operator, "350100");
		return xmlParse(result);
	}

	/**
	 * 转义条件中的字符串常量(单引号加倍)
	 */
	private static String escapeLiteral(String value) {
		// Doubling quotes keeps a value such as O'NEIL inside the literal as O''NEIL; null stays
		// null.
		return value == null ? null : value.replace("'", "''");
	}

}
