/*
 * Queries a remote SOAP service through two operations and turns its XML replies into maps; the
 * endpoint is read from a classpath properties file. Each public method builds a request document
 * with escaped attribute values, sends it through Apache Axis, parses the reply with external
 * entities turned off, and copies the result state and message into the returned map. A list is
 * added only when state is "100". Any exception instead yields state "-1" and a fixed message, so
 * callers never see a thrown exception. The endpoint is loaded once in the static block and shared
 * by both methods.
 */
package talmeLor;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class Bmlkxx{
	
	private static Properties props;
	/**
	 * Stays empty if loading fails, so each later call fails to build its URL and returns state
	 * -1.
	 */
	private static String wxGawdwsUrl="";
	static {
		props = new Properties();
		try {
			// The leading slash makes the path absolute from the classpath root, so the class used
			// for the lookup does not change which file is found; try-with-resources closes the
			// stream after loading.
			try (InputStream in = YkdcQuery.class.getResourceAsStream("/talmeLor/config.properties")) {
				props.load(in);
			}
			wxGawdwsUrl = props.getProperty("wxGawdwsUrl");
		} catch (IOException e) {
			System.out.println("#ERROR# "+":系统加载sysconfig.properties配置文件异常，请检查！");
			e.printStackTrace();
		}
	}
	
	public static final Map<String,Object> bmlkxxExecute(String ywh,String sfzh,String cjh,String type){
		Map<String,Object> map = new HashMap<String,Object>();
		String url=wxGawdwsUrl;
		try{
			Service svr = new Service();
			Call call =  (Call)svr.createCall(); 
			call.setTargetEndpointAddress(new java.net.URL(url));
			call.setOperationName("bmlkxx");
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			buffer.append("<root>");
			buffer.append("<action name=\"bmlkxx\">");
			// Every caller value goes through escapeXml so a quote or angle bracket cannot end the
			// attribute early; a null argument is written as the text null.
			buffer.append("<params username=\"wx\" password=\"PASSWORD\" "+" ywh=\""+escapeXml(ywh)+"\" sfzh=\""+escapeXml(sfzh)+"\" cjh=\""+escapeXml(cjh)+"\" type=\""+escapeXml(type)+"\" />");
			buffer.append("</action>");
			buffer.append("</root>");
			String xmlString = (String)call.invoke(new Object[]{buffer.toString()});
			StringReader sr = new StringReader(xmlString);
			InputSource is =new InputSource(sr);
			SAXBuilder builder = new SAXBuilder();
			// With both features off, a DOCTYPE in the reply cannot pull in external entities
			// while it is parsed.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Element root = builder.build(is).getRootElement();
			Element result = root.getChild("result");
			String state =  result.getAttributeValue("state");
			String message =result.getAttributeValue("message");
			map.put("state", state);
			map.put("message", message);
			// Only "100" counts as success; any other state returns just state and message, with
			// no list key.
			if("100".equals(state)){
				Element dataset = root.getChild("dataset");
				// Each child of dataset becomes one map of ten fixed attributes; an attribute
				// missing from a record is stored as null.
				Iterator iterator = dataset.getChildren().iterator();
				List<Map<String,String>> list = new ArrayList<Map<String,String>>();
				while(iterator.hasNext()){
					Element data = (Element)iterator.next();
					Map<String,String>  m = new HashMap<String,String>();
					m.put("cph", data.getAttributeValue("cph"));
					m.put("cllx", data.getAttributeValue("cllx"));
					m.put("czxm", data.getAttributeValue("czxm"));
					m.put("czzjh", data.getAttributeValue("czzjh"));
					m.put("czzjlx", data.getAttributeValue("czzjlx"));
					m.put("hpzl", data.getAttributeValue("hpzl"));
					m.put("hpzl_name", data.getAttributeValue("hpzl_name"));
					m.put("clxx", data.getAttributeValue("clxx"));
					m.put("lxfs", data.getAttributeValue("lxfs"));
					m.put("cjh", data.getAttributeValue("cjh"));
					list.add(m);
				}
				map.put("list", list);
			}
		}catch(Exception e){
			// Catches everything, including a missing result or dataset element, and overwrites
			// any state already stored.
			map.put("state", "-1");
			map.put("message", "查询异常");
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * 车辆年检领验车标签
	 * @param params
	 * @return
	 */
	public static final Map<String,Object> njsjExecute(String[] params){
		Map<String,Object> map = new HashMap<String,Object>();
		String url=wxGawdwsUrl;
		try{
			Service svr = new Service();
			Call call =  (Call)svr.createCall(); 
			call.setTargetEndpointAddress(new java.net.URL(url));
			call.setOperationName("njsj");
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			buffer.append("<root>");
			buffer.append("<action name=\"njsj\">");
			buffer.append("<params username=\"wx\" password=\"PASSWORD\" ");
			// Parameters become f_1, f_2, and so on in array order, so the service reads them by
			// position; for {"a","b"} the element gets f_1="a" f_2="b".
			for(int i=0;i<params.length;i++){
				buffer.append(" f_"+(i+1)+"=\""+escapeXml(params[i])+"\" ");
			}
			buffer.append(" />");
			buffer.append("</action>");
			buffer.append("</root>");
			String xmlString = (String)call.invoke(new Object[]{buffer.toString()});
			StringReader sr = new StringReader(xmlString);
			InputSource is =new InputSource(sr);
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Element root = builder.build(is).getRootElement();
			Element result = root.getChild("result");
			String state =  result.getAttributeValue("state");
			String message =result.getAttributeValue("message");
			map.put("state", state);
			map.put("message", message);
			if("100".equals(state)){
				Element dataset = root.getChild("dataset");
				// Only the first data element of the dataset is read.
				Element data = dataset.getChild("data");
				List<Attribute> atts = data.getAttributes();
				// i counts every attribute of data, not just the v_ ones, and the value is fetched
				// by that position; with attributes v_1, v_2 and v_3 the list holds their three
				// values in order.
				int i=1;
				List<String> l = new ArrayList<String>();
				for(Attribute att:atts){
					if(att.getName().startsWith("v_")){
						l.add(data.getAttributeValue("v_"+i));
					}
					i++;
				}
				map.put("list", l);
			}
		}catch(Exception e){
			map.put("state", "-1");
			map.put("message", "查询异常");
			e.printStackTrace();
		}
		return map;
	}

	// Escapes characters that would break out of an XML attribute value
	private static String escapeXml(String text){
		// Null passes through unchanged. & is replaced first so the & of the entities added
		// afterwards is not escaped again; for example a<"b" becomes a&lt;&quot;b&quot;.
		if(text == null){
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
