/*
 * Queries vehicle information through a SOAP service that requires a login session. endpoint,
 * username and pwd are read from a classpath properties file when the class initialises. login
 * calls the login operation, and loginParse stores the returned loginid on the instance. ykdcQuery
 * needs that loginid: it builds a root/action/params request with JDOM, calls ldjkPlus with the
 * loginid and that request, and maps thirteen attributes of each data row. Both parse steps record
 * state and message on the instance, where getState and getMessage can read them.
 */
package talmeLor;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

public class YkdcQuery {

  /**
   * A fixed payload that is sent as the data attribute in place of part1+part2+part3 when isTest
   * is true.
   */
  private static final String DATA="010203040506070813ac27d380366a1f0000000000000001010241303030303138333337201207162017073120120718030000";
  private static String actionName = "carinfo";
  private static Properties props = new Properties();//获取配置文件里的参数  
  private static String endpoint;
  private static String username;//获取配置文件里的参数  
  private static String pwd;
  
  static{
    // Runs once, at class load. An IOException while loading is printed, and the getProperty calls
    // still run afterwards, so any setting that was not loaded reads as null.
    try {
      try (InputStream in = YkdcQuery.class.getResourceAsStream("/talmeLor/config.properties")) {
        props.load(in);
      }
    } catch (IOException e) {
      System.out.println("#ERROR# :"+"系统加载sysconfig.properties配置文件异常，请检查！");
      e.printStackTrace();
    }         
    endpoint = props.getProperty("endpoint");   
    username = props.getProperty("username");  
    pwd = props.getProperty("pwd");
  }
  
  public static String getEndpoint() {
    return endpoint;
  }

  /**
   * The endpoint is static, so this changes it for every instance and overrides the configured
   * value for later login and ykdcQuery calls.
   */
  public static void setEndpoint(String endpoint) {
    YkdcQuery.endpoint = endpoint;
  }


  /**
   * Set only by loginParse; ykdcQuery refuses to run while it is still null.
   */
  private  String loginid;
  private  String message;
  private  String state;
  private  boolean isTest = false;


  /**
   * Sends the configured username and pwd. A reply that cannot be parsed, or whose state is not
   * "100", gives false rather than an exception, though invoke itself can still throw.
   */
  public Boolean login() throws Exception {   
    Service service = new Service();      
    Call call = (Call) service.createCall();
    call.setTargetEndpointAddress(getEndpoint());
              
    call.setOperationName("login");
    call.addParameter("username", org.apache.axis.encoding.XMLType.XSD_STRING,
          javax.xml.rpc.ParameterMode.IN);
    call.addParameter("pwd", org.apache.axis.encoding.XMLType.XSD_STRING,
          javax.xml.rpc.ParameterMode.IN);
    call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
              
    String xml = (String) call.invoke(new Object[] {username,pwd});
    return loginParse(xml);
  
   
  }
  
  @SuppressWarnings("unchecked")
  public List<Map<String,String>> ykdcQuery(String part1,String part2,String part3,String YKSBH,String FK_CJDWINFO,String FK_PCSINFO) throws Exception{
    //调用接口开始
    if(loginid==null){
      throw new Exception("请重新登录");
    }
    
    String data ="";
    if(isTest){
      data = DATA;
    }else{
      // The three parts are joined without separators, and a null part becomes the text "null".
      data = part1+part2+part3;
    }

    //调用接口前拼接XML字符串开始
    String[] name = new String[]{
        "cph","cllx","cllx_name","hpzl","hpzl_name","cjh"
        ,"wzcjh","personnel_name","personnel_cardid","zjlx"
        ,"factory_info","engine_no","car_color"
    };
    Element root = new Element("root");
    Element action = new Element("action");
    // The request is built from JDOM Attribute objects, so XMLOutputter escapes the values when it
    // writes them. That is why no escapeXml helper is used in this class.
    Attribute actionName_temp = new Attribute("name", actionName);
    action.setAttribute(actionName_temp);
    Element params = new Element("params");
    Attribute data_temp = new Attribute("data", data);
    Attribute YKSBH_temp = new Attribute("sb_id", YKSBH);
    Attribute FK_CJDWINFO_temp = new Attribute("qy_name", FK_CJDWINFO);
    Attribute FK_PCSINFO_temp = new Attribute("sspcs", FK_PCSINFO);
    
    params.setAttribute(data_temp);
    params.setAttribute(YKSBH_temp);
    params.setAttribute(FK_CJDWINFO_temp);
    params.setAttribute(FK_PCSINFO_temp);
    action.setContent(params);
    root.setContent(action);
    Document document4 = new Document(root);

    XMLOutputter XMLOut4 = new XMLOutputter();   
    XMLOut4.setFormat(org.jdom.output.Format.getCompactFormat().setEncoding("UTF-8")); //紧凑显示
    String requestContent = XMLOut4.outputString(document4); 
    //调用接口前拼接XML字符串结束
    //调用webservice方法开始   
    Service service = new Service();      
    Call call = (Call) service.createCall();
    call.setTargetEndpointAddress(getEndpoint());
              
    call.setOperationName("ldjkPlus");
    call.addParameter("loginId", org.apache.axis.encoding.XMLType.XSD_STRING,
          javax.xml.rpc.ParameterMode.IN);
    call.addParameter("requestContent", org.apache.axis.encoding.XMLType.XSD_STRING,
          javax.xml.rpc.ParameterMode.IN);
    call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
              
    // The argument order must match the addParameter order above: loginId first, then
    // requestContent.
    String xml = (String) call.invoke(new Object[] {loginid,requestContent});
    //调用webservice方法结束
    
    System.out.println(xml);
    //解析返回数据开始
    StringReader stringr = new StringReader(xml);
    InputSource source = new InputSource(stringr);
    SAXBuilder sb = new SAXBuilder();
    sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
    sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Element root1 = sb.build(source).getRootElement();
    
    Element root2 = root1.getChild("result");
    this.state =root2.getAttributeValue("state");
    this.message = root2.getAttributeValue("message");
    // A state other than "100" becomes an exception that carries the reply's message. state and
    // message stay set on the instance for getState and getMessage.
    if(!"100".equals(this.state)){
      throw new Exception(this.message);
    }
    List<Map<String,String>> result = new ArrayList<Map<String,String>>();
    
    
    Element dataset = root1.getChild("dataset");
    List<Element> list = dataset.getChildren("data");
    for(int i = 0;list!=null && i<list.size();i++){
      Element row = list.get(i);
      Map<String,String> map = new HashMap<String,String>();
      // Every row map gets all thirteen keys, and attributes missing from the row are stored as
      // null.
      for(int j=0;j<13;j++){
        map.put(name[j], row.getAttributeValue(name[j]));
      }
      result.add(map);
    }
    return result;
    
  }
  
  
  
  /**
   * Any failure inside the try returns false. This covers a missing result, dataset or data
   * element and a state other than "100". state and message keep whatever was set before the
   * failure.
   */
  private Boolean loginParse(String xml) throws JDOMException, IOException {
    try {
      StringReader stringr = new StringReader(xml);
      InputSource source = new InputSource(stringr);
      SAXBuilder sb = new SAXBuilder();
      sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Element root1 = sb.build(source).getRootElement();
      
      Element root2 = root1.getChild("result");
      this.state =root2.getAttributeValue("state");
      this.message = root2.getAttributeValue("message");
      if(!"100".equals(this.state)){
        throw new Exception(this.message);
      }
      Element root3 = root1.getChild("dataset");
      Element root5 = root3.getChild("data");
      // If the data element has no loginid attribute, this stores null while the method still
      // returns true, and a later ykdcQuery call then refuses to run.
      this.loginid = root5.getAttributeValue("loginid");
    } catch (Exception e) {
      return false;
    }
    return true;
    
  }

  public String getMessage() {
    return message;
  }
  public String getState() {
    return state;
  }

  public void setTest(boolean isTest) {
    this.isTest = isTest;
  }

}
