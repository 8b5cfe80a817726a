/*
 * Provides the call-and-parse layer for the table query service. execute sends an XML query string
 * with an isbase64 flag to the queryData operation and turns the Base64 reply into text. xmlParse
 * then turns that text into one map per data row. The public message field is set by xmlParse when
 * parsing fails, and by subclasses such as ZhongDian for other errors.
 */
package talmeLor;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class ZhongDianInterface {
  private static final Logger log = Logger.getLogger(ZhongDianInterface.class);
  //调用重点接口的信息
  public String message;
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String execute(String xmlString,Boolean isBase64) throws Exception {
    Service service = new Service();      
    Call call =(Call) service.createCall();
    String endpoint = "http://10.130.37.170/ywxzservice/services/dbXtjk?wsdl";
    call.setTargetEndpointAddress(endpoint);
              
    call.setOperationName("queryData");
    call.addParameter("xmlString", org.apache.axis.encoding.XMLType.XSD_STRING,
          javax.xml.rpc.ParameterMode.IN);
    call.addParameter("isbase64", org.apache.axis.encoding.XMLType.XSD_BOOLEAN,
          javax.xml.rpc.ParameterMode.IN);
    call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
   
    String result = (String) call.invoke(new Object[] {xmlString,isBase64}) ;
    // The reply string is Base64-decoded into raw bytes before its charset is detected and before
    // any parsing happens.
    byte[] bytes = org.apache.commons.codec.binary.Base64.decodeBase64(result);
    // The bytes are decoded with the charset declared in the XML prolog, UTF-8 if none is declared.
    return new String(bytes, xmlCharset(bytes));

  }

  static String xmlCharset(byte[] bytes) throws java.io.UnsupportedEncodingException {
    // Only the first 200 bytes are scanned. They are read as ISO-8859-1, which maps every byte to
    // exactly one char, so an ASCII prolog reads the same under any ASCII-compatible charset.
    String head = new String(bytes, 0, Math.min(bytes.length, 200), "ISO-8859-1");
    // The prolog must come at the start, after optional whitespace. For example, <?xml
    // version="1.0" encoding="GBK"?> yields GBK, and a reply with no declaration yields UTF-8. An
    // unknown charset name makes new String throw UnsupportedEncodingException.
    Matcher m = Pattern.compile("^\\s*<\\?xml[^>]*?encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']").matcher(head);
    return m.find() ? m.group(1) : "UTF-8";
  }



  @SuppressWarnings("unchecked")
  public List<Map<String,String>> xmlParse(String xml,String[] fields) throws Exception{
    List<Map<String,String>> results = null;
    //解析返回数据开始
    StringReader stringr = new StringReader(xml);
    InputSource source = new InputSource(stringr);
    SAXBuilder sb = new SAXBuilder();
    sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
    sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

    try {
      Element root = sb.build(source).getRootElement();
      //获取错误编码
      Element e1 = root.getChild("result");
      String state = e1.getAttributeValue("state");
      String message = e1.getAttributeValue("message");

      // This service reports success as state "0", not the "100" used by Wzcx and YkdcQuery. Any
      // other state is thrown as an exception with the reply's message.
      if (!"0".equals(state)) {
        throw new Exception(message);
      }
      results = new ArrayList<Map<String,String>>();
      Element e2 = root.getChild("dataset");
      List<Element> list = e2.getChildren("data");
      for (int i = 0;list != null && i < list.size(); i++) {//循环data节点
        Element e3 = list.get(i);
        Map<String, String> map = new HashMap<String, String>();
        // Column j of a row is read from attribute colj and stored under fields[j], so the
        // caller's array must follow the selectField order it sent. A missing column gives null.
        for (int j = 0; j < fields.length; j++) {
          map.put(fields[j],
              e3.getAttributeValue("col" + j));
          
          log.info(fields[j]+" "+e3.getAttributeValue("col" + j));
        }
        results.add(map);
      }
    }catch (JDOMException e) {
      // This assigns the message field, because the local message variable exists only inside the
      // try block. The field records the raw reply together with the parse error before the
      // exception is rethrown.
      message="xml解析失败:【"+xml+"】 "+e.getMessage();
      throw e;
    } catch (IOException e) {
      message="xml解析失败:【"+xml+"】 "+e.getMessage();
      throw e;
    }finally{
      stringr.close();
    }
    return results;
  }



}
