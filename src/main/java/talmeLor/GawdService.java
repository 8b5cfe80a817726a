/*
 * Runs paged table queries against a configurable SOAP database service and converts the reply
 * into a GawdServiceReturnBean. A caller sets the endpoint with setURL, fills a GawdServiceBean
 * and calls queryData. queryData turns the bean into request XML through request and encode,
 * optionally Base64-encoding every value, then invokes the queryData operation and parses the
 * reply. Errors never escape queryData: they come back as state "-1" with a fixed message. The
 * JUnit test shows a full bean being built and sent.
 */
package talmeLor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.codec.binary.Base64;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * [说明] 同步操作数据库webservice服务
 */

public class GawdService {
	/**
	 * Static, so one endpoint is shared by every caller in the process; it is null until setURL
	 * runs, and a query made before then fails and returns state -1.
	 */
	private static String	URL;

	/**
	 * 返回接口的地址
	 * 
	 * @return
	 */
	public static final String getURL() {
		return URL;
	}

	/**
	 * 设置接口的地址
	 * 
	 * @param _url
	 */
	public static final void setURL(String _url) {
		URL = _url;
	}

	public static final GawdServiceReturnBean queryData(GawdServiceBean gawdServiceBean, boolean isbase64) throws Exception {
		GawdServiceReturnBean result = new GawdServiceReturnBean();
		try {
			Service svr = new Service();
			Call call = (Call) svr.createCall();
			call.setTargetEndpointAddress(new java.net.URL(URL));
			call.setOperationName("queryData");
			// The second argument passes the same isbase64 flag to the service; the reply itself
			// is parsed as plain XML whatever the flag is.
			String xmlString = (String) call.invoke(new Object[] { request(gawdServiceBean, isbase64), isbase64 });
			System.out.println(xmlString);
			StringReader sr = new StringReader(xmlString);
			InputSource is = new InputSource(sr);
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Element root = builder.build(is).getRootElement();
			Element _result = root.getChild("result");
			String state = _result.getAttributeValue("state");
			String message = _result.getAttributeValue("message");
			String pagecount = _result.getAttributeValue("pagecount");
			String pagesize = _result.getAttributeValue("pagesize");
			String page = _result.getAttributeValue("page");
			// On "100" each dataset child becomes a map of all its attributes by name, so the
			// returned columns follow the reply rather than a fixed list.
			if ("100".equals(state)) {
				Element dataset = root.getChild("dataset");
				List<Element> datas = dataset.getChildren();
				List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
				for (Element data : datas) {
					Map<Object, Object> _m = new HashMap<Object, Object>();
					List<Attribute> fields = (List<Attribute>) data.getAttributes();
					for (Attribute field : fields) {
						_m.put(field.getName(), field.getValue());
					}
					list.add(_m);
				}
				result.setDataset(list);
				// The dataset is stored before these parses. A missing or non-numeric page,
				// pagecount or pagesize jumps to the catch, which sets state -1 but leaves that
				// dataset on the result.
				result.setPage(Integer.parseInt(page));
				result.setPagecount(Integer.parseInt(pagecount));
				result.setPagesize(Integer.parseInt(pagesize));
			}
			result.setMessage(message);
			result.setState(state);
		} catch (Exception e) {
			e.printStackTrace();
			result.setState("-1");
			result.setMessage("查询异常");
		}

		return result;
	}

	/**
	 * Element and attribute names are fixed; only values go through encode, so with isbase64 set
	 * every value, the operation name included, arrives Base64-encoded. The sql bean and all three
	 * lists must be non-null.
	 */
	private static final String request(GawdServiceBean gawdServiceBean, boolean isbase64) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		buffer.append("<root>");
		buffer.append("<database>");
		buffer.append(encode(isbase64, gawdServiceBean.getDatabase()));
		buffer.append("</database>");
		buffer.append("<operate>" + encode(isbase64, "query") + "</operate>");
		buffer.append("<sql");
		buffer.append(" tablename=\"" + encode(isbase64, gawdServiceBean.getSqlBean().getTablename()) + "\"");
		buffer.append(" pagesize=\"" + encode(isbase64, gawdServiceBean.getSqlBean().getPagesize()) + "\"");
		buffer.append(" page=\"" + encode(isbase64, gawdServiceBean.getSqlBean().getPage()) + "\"");
		// The orderBy attribute is always written; a null order gives an empty attribute.
		buffer.append(" orderBy=\"");
		if (gawdServiceBean.getSqlBean().getOrderBy() != null) {
			buffer.append(encode(isbase64, gawdServiceBean.getSqlBean().getOrderBy()));
		}
		buffer.append("\"");
		buffer.append(">");
		buffer.append("<selectField ");
		// Indices start at 0 in all three lists: select fields [id, car_no] become field0="id"
		// field1="car_no", and whereField i pairs with whereValue i by index.
		for (int i = 0; i < gawdServiceBean.getSelectField().size(); i++) {
			buffer.append(" field" + i + "=\"" + encode(isbase64, gawdServiceBean.getSelectField().get(i)) + "\"");
		}
		buffer.append("/>");
		buffer.append("<whereField ");
		for (int i = 0; i < gawdServiceBean.getWhereField().size(); i++) {
			buffer.append(" field" + i + "=\"" + encode(isbase64, gawdServiceBean.getWhereField().get(i)) + "\"");
		}
		buffer.append("/>");
		buffer.append("<whereValue ");
		for (int i = 0; i < gawdServiceBean.getWhereValue().size(); i++) {
			buffer.append(" val" + i + "=\"" + encode(isbase64, gawdServiceBean.getWhereValue().get(i)) + "\"");
		}
		buffer.append("/>");
		buffer.append("</sql>");
		buffer.append("</root>");
		return buffer.toString();
	}

	/**
	 * Base64 output uses only letters, digits, +, / and =, so it needs no XML escaping; the text
	 * is turned into bytes with the platform default charset.
	 */
	private static final String encode(boolean isbase64, String content) {
		String result = "";
		if (isbase64)
			result = new String(Base64.encodeBase64(content.getBytes()));
		else
			result = escapeXml(content);
		return result;
	}

	/**
	 * In plain mode 100 becomes "100"; in Base64 mode that decimal text is encoded the same way as
	 * strings.
	 */
	private static final String encode(boolean isbase64, int content) {
		String result = "";
		if (isbase64)
			result = new String(Base64.encodeBase64(String.valueOf(content).getBytes()));
		else
			result = String.valueOf(content);
		return result;
	}

	// Escapes characters that would break out of an XML attribute or element
	private static String escapeXml(String text) {
		// & is replaced first so the ampersands of the entities added afterwards are not escaped a
		// second time; null comes back as null.
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Builds a query for one table, page 1 of 100 rows ordered by change_date, with one where
	 * condition whose value is a bracketed range, and sends it Base64-encoded to a local endpoint.
	 * It has no assertions: queryData catches its own failures, and the reply is only printed.
	 */
	@Test
	public void test1() throws Exception {
		setURL("http://127.0.0.1:60/gawdws/services/GawdService?wsdl");
		GawdServiceBean bean = new GawdServiceBean();
		bean.setDatabase("ccb");
		bean.setSqlBean(new GawdServiceSqlBean());
		bean.getSqlBean().setPage(1);
		bean.getSqlBean().setPagesize(100);
		bean.getSqlBean().setTablename("CAR_INFO_CHANGE_LS");
		bean.getSqlBean().setOrderBy("change_date");
		bean.setSelectField(new ArrayList());
		bean.setWhereField(new ArrayList());
		bean.setWhereValue(new ArrayList());
		bean.getSelectField().add("id");
		bean.getSelectField().add("ccb_files_list_id");
		bean.getSelectField().add("car_no");
		bean.getSelectField().add("car_type");
		bean.getSelectField().add("state");
		bean.getSelectField().add("car_ower");
		bean.getSelectField().add("car_ower_zj");
		bean.getSelectField().add("car_ower_zj_no");
		bean.getSelectField().add("car_use_type");
		bean.getSelectField().add("factory_info");
		bean.getSelectField().add("factory_leave_date");
		bean.getSelectField().add("car_id");
		bean.getSelectField().add("engine_no");
		bean.getSelectField().add("zc_date");
		bean.getSelectField().add("fz_date");
		bean.getSelectField().add("car_no_type");
		bean.getSelectField().add("reg_send_xzqu");
		bean.getSelectField().add("car_color");
		bean.getSelectField().add("carry_personnel");
		bean.getSelectField().add("all_weight");
		bean.getSelectField().add("car_weight");
		bean.getSelectField().add("carry_weight");
		bean.getSelectField().add("car_size");
		bean.getSelectField().add("pull_weight");
		bean.getSelectField().add("car_steer_no");
		bean.getSelectField().add("reg_no");
		bean.getSelectField().add("xzqh");
		bean.getSelectField().add("zsxxdz");
		bean.getSelectField().add("zsxzqh");
		bean.getSelectField().add("insert_date");
		bean.getSelectField().add("insert_worker");
		bean.getSelectField().add("dzyx");
		bean.getSelectField().add("lxdh");
		bean.getSelectField().add("sjhm");
		bean.getSelectField().add("yzbm1");
		bean.getSelectField().add("yzbm2");
		bean.getSelectField().add("dabh");
		bean.getSelectField().add("change_date");
		bean.getSelectField().add("change_worker");
		bean.getSelectField().add("change_remote_ip");
		bean.getSelectField().add("change_lan_ip");
		bean.getSelectField().add("hbdbqk");
		bean.getSelectField().add("yxqz");
		bean.getSelectField().add("qzbfqz");
		bean.getSelectField().add("dybj");
		bean.getSelectField().add("clpp");
		bean.getWhereField().add("insert_date");
		bean.getWhereValue().add("["+"20120101"+"~"+"20990101"+"]");
		queryData(bean, true);
	}
}
