/*
 * Base for query classes that send request XML to a queryData web service over Axis and read the
 * reply. execute Base64-decodes the returned string using the charset chosen by
 * ZhongDianInterface.xmlCharset. xmlParse never throws: on a state other than "0", or on a parse
 * or I/O error, it records the reason in message and returns null, so callers check for null and
 * then read message. Subclasses use escapeXml for values placed inside single-quoted attributes.
 */
package talmeLor;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * 警综接口(执行)
 * 
 */
public class JingZongInterface {

	/**
	 * Only xmlParse writes this, and only on failure; a later successful call leaves the previous
	 * text in place.
	 */
	public String message;

	private static final Logger log = Logger
			.getLogger(JingZongInterface.class);

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 接口调用
	 * 
	 * @throws Exception
	 */
	public String execute(String xmlString, Boolean isbase64) throws Exception {
		String str = null;
		Service service = new Service();
		Call call = (Call) service.createCall();
		call.setTargetEndpointAddress("http://10.130.37.170/ywxzservice/services/dbXtjk?wsdl");
		call.setOperationName("queryData");

		// 然后给调用对象添加参数，跟其它注册的参数的方法一样
		call.addParameter("xmlString", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("isbase64", XMLType.XSD_BOOLEAN, ParameterMode.IN);

		// 设置返回的值类型是String类型
		call.setReturnType(XMLType.XSD_STRING);

		// 发起调用并获取返回的值
		String result = (String) call
				.invoke(new Object[] { xmlString, isbase64 });
		byte[] bytes = Base64.decodeBase64(result);
		str = new String(bytes, ZhongDianInterface.xmlCharset(bytes));
		return str;
	}

	/**
	 * 解析xml，失败时返回null并设置message
	 */
	public List<Map<String, String>> xmlParse(String xmlString, String[] fields) {
		List<Map<String, String>> datas = null;
		StringReader read = new StringReader(xmlString);
		InputSource source = new InputSource(read);
		SAXBuilder builder = new SAXBuilder();
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			// 读取xml
			Document doc = builder.build(source);
			Element root = doc.getRootElement();
			Element result = root.getChild("result");
			String state = result.getAttributeValue("state");
			String message = result.getAttributeValue("message");
			if ("0".equals(state)) {// 成功
				datas = new ArrayList<Map<String, String>>();
				Element dataset = root.getChild("dataset");
				@SuppressWarnings("unchecked")
				List<Element> data = dataset.getChildren("data");
				// On state "0" the list exists even when empty, and each row maps fields[j] to
				// attribute col j, or to null when that attribute is absent.
				for (int i = 0; data != null && i < data.size(); i++) {
					Element element = data.get(i);
					Map<String, String> map = new HashMap<String, String>();
					for (int j = 0; j < fields.length; j++) {
						map.put(fields[j], element.getAttributeValue("col" + j));
					}
					datas.add(map);
				}
			} else {// 失败
				this.message = message;
			}
		} catch (JDOMException e) {
			log.error(e.getMessage(), e);
			// The message quotes the whole reply text, followed by the parser's error.
			this.message = "xml解析失败:【" + xmlString + "】 " + e.getMessage();
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			this.message = "xml解析失败:【" + xmlString + "】 " + e.getMessage();
		} finally {
			read.close();
		}
		return datas;
	}

	static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first so the entities added by later replacements are not escaped again;
		// a'b becomes a&apos;b.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

}
