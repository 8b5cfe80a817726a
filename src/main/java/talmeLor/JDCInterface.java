/*
 * Sends request XML to the remote queryData operation and turns its replies into rows. execute
 * passes the request text and the Base64 flag as the two call arguments and returns the decoded
 * reply text. xmlParse and hasData both read the result element's state attribute, treat "0" as
 * success, and otherwise throw with its message attribute. On success xmlParse maps each data
 * element to a row, and hasData only checks whether any data element exists.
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
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * 机动车信息获取接口
 */
public class JDCInterface {
	public String execute(String serString,Boolean isBase64) throws Exception{
		Service service = new Service();
		Call call = (Call) service.createCall();
        call.setTargetEndpointAddress("http://203.0.113.68:9037/jkpt/services/DataProcessService?wsdl");
        call.setOperationName("queryData");
        call.addParameter("xmlString", XMLType.XSD_STRING, ParameterMode.IN);
        call.addParameter("isbase64", XMLType.XSD_BOOLEAN, ParameterMode.IN);
        call.setReturnType(XMLType.XSD_STRING);
        // The argument order must match the two addParameter calls above: request text first, then
        // the flag.
        String str = (String)call.invoke(new Object[]{serString,isBase64});
        // The reply is always Base64-decoded here, with the charset declared in the XML prolog
        // (UTF-8 if none), whatever isBase64 was.
        byte[] bytes = Base64.decodeBase64(str);
        str = new String(bytes, ZhongDianInterface.xmlCharset(bytes));
		return str;
	}
	
	/**
	 * 解析xml数据
	 * @param string
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked" })
	public List<Map<String, String>> xmlParse(String string,String[] fields) throws Exception {
		StringReader read = new StringReader(string);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        // 不解析外部实体
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        List<Map<String, String>> result = null;
        try {
        	Document xml = sb.build(source);
        	Element root = xml.getRootElement();
        	Element re = root.getChild("result") ;
        	String state = re.getAttributeValue("state");
        	String message = re.getAttributeValue("message");
        	// Any state other than "0", including a missing one, throws an Exception carrying the
        	// reply's message attribute.
        	if("0".equals(state)){
        		result = new ArrayList<Map<String,String>>();
        		Element dataset = root.getChild("dataset");
        		List<Element> data = dataset.getChildren("data"); 
    			// A successful reply with no data elements yields an empty list, not null.
    			for(int i = 0;data != null&&i < data.size();i++){
    				Element row = data.get(i);
    				Map<String, String> rowMap = new HashMap<String, String>();
    				for(int j= 0;j<fields.length;j++){
    					// Attribute colJ becomes the value of fields[J]; a missing attribute is
    					// stored as null, and present values are trimmed, so col0=" x " yields "x"
    					// under fields[0].
    					String value = row.getAttributeValue("col"+j);
    					if(value != null &&!"".equals(value))
    						value = value.trim();
    					rowMap.put(fields[j], value);
    				}
    				result.add(rowMap);
    			}
        	}else {
        		throw new Exception(message);
        	}
        } catch (JDOMException e) {
        	throw e;
        }catch (IOException e) {
        	throw e;
        } finally{
        	// The reader is closed on every path, including the rethrown parse and message
        	// exceptions.
        	read.close();
        }
		return result;
	}
	
	
	
	/**
	 * 判断是否存在数据
	 * @param string
	 * @return
	 * @throws Exception
	 */
	public boolean hasData(String string) throws Exception {
		StringReader read = new StringReader(string);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        // 不解析外部实体
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        try {
        	Document xml = sb.build(source);
        	Element root = xml.getRootElement();
        	Element re = root.getChild("result") ;
        	String state = re.getAttributeValue("state");
        	String message = re.getAttributeValue("message");
        	if("0".equals(state)){
        		Element dataset = root.getChild("dataset");
        		List<?> data = dataset.getChildren("data"); 
        		// True when the dataset holds at least one data element; the rows themselves are
        		// not read.
        		if(data.size() > 0) {
        			return true;
        		} else {
        			return false;
        		}
        	}else {
        		throw new Exception(message);
        	}
        } catch (JDOMException e) {
        	throw e;
        }catch (IOException e) {
        	throw e;
        } finally{
        	read.close();
        }
	}
}
