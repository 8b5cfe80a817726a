/*
 * Sends a query document to a fixed SOAP endpoint and turns the reply into a list of row maps.
 * execute passes the document and an isbase64 flag to the queryData operation and Base64-decodes
 * the reply into text. xmlParse then reads the result element and, when state is "0", converts
 * each data element of dataset into a map using caller-supplied column names. Callers run execute
 * first and pass its string to xmlParse.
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
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class DQCInterface{
	public String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * 执行查询
	 * @param xmlString
	 * @param isbase64
	 * @return
	 * @throws Exception 
	 */
	public String execute(String xmlString,Boolean isbase64) throws Exception {
		Service svr = new Service();
		Call call =  (Call)svr.createCall(); 
		call.setTargetEndpointAddress("http://203.0.113.10:9037/jkpt/services/DataProcessService?wsdl");
		call.setOperationName("queryData");
		// Both parameters are declared with their XSD types in the same order as the invoke array,
		// the string first and the boolean second.
		call.addParameter("xmlString",XMLType.XSD_STRING,ParameterMode.IN);
		call.addParameter("isbase64",XMLType.XSD_BOOLEAN,ParameterMode.IN); 
		call.setReturnType(XMLType.XSD_STRING);
		
		String resultMsg = "";
		resultMsg = (String) call.invoke(new Object[]{xmlString,isbase64});
		// The reply must be Base64. The decoded bytes are turned into text with the charset
		// declared in the XML prolog, UTF-8 if none is declared.
		byte[] bytes = Base64.decodeBase64(resultMsg);
		return new String(bytes, ZhongDianInterface.xmlCharset(bytes));
	}
	
	/**
	 * 解析返回结果的xml
	 * @param xml
	 * @param columns
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> xmlParse(String xml,String[] columns) throws Exception{
		List<Map<String,String>> list = null;
		StringReader sr = new StringReader(xml);
		InputSource is =new InputSource(sr);
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Element root = builder.build(is).getRootElement();
			Element result = root.getChild("result");
			String state =  result.getAttributeValue("state");
			String message =result.getAttributeValue("message");
			// Success here is state "0"; any other state throws an Exception carrying the
			// service's message, so a returned list is never null.
			if("0".equals(state)){
				list = new ArrayList<Map<String, String>>();
				Element dataset = root.getChild("dataset");
				List<Element> data = dataset.getChildren("data");
				for(int i=0;data!=null && i<data.size(); i++){
					Element record = data.get(i);
					Map<String,String> map = new HashMap<String, String>();
					for(int j=0; j<columns.length;j++){
						// Attribute colj is stored under the key columns[j]; a record without that
						// attribute gives a null value.
						map.put(columns[j],record.getAttributeValue("col"+j));
					}
					list.add(map);
				}
			}else{
				throw new Exception(message);
			}
		}catch (JDOMException e) {
			throw e;
		}catch (IOException e) {
			throw e;
		}finally{
			// Runs both on success and when an exception is thrown.
			sr.close();
		}
		return list;
	}
}
