/*
 * Runs two traffic-violation queries against a SOAP service: wzcxExecute lists the violations for
 * a vehicle, and wfxwExecute fetches the handling details of one violation. Both build a
 * root/action/params request whose attributes carry escaped caller values, invoke the service with
 * that string, parse the reply with external entities off, and copy the state and message of the
 * result element. The dataset is read only when state is "100". Any exception is caught and turned
 * into state "-1" with a fixed message, so neither method throws. The static isWzcxTest flag
 * chooses the test URL, but only for wzcxExecute.
 */
package talmeLor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;
import org.xml.sax.InputSource;

public class Wzcx {
  /**
   * The flag is static, so a change made through setIsWzcxTest applies to every later wzcxExecute
   * call in the process. wfxwExecute never reads it.
   */
  private static boolean isWzcxTest = false;
  private final static String TESTURL = "http://test-host.example:82/gawdws/services/WzcxService?wsdl";
  private final static String WEBSERVICEURL = "http://service-host.example:75/gawdws/services/WzcxService?wsdl";
  
  public  static final void setIsWzcxTest(boolean flag){
    Wzcx.isWzcxTest = flag;
  }
  
  // 转义XML特殊字符，防止参数破坏请求报文
  private static String escapeXml(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&apos;");
  }
  
  /**
   * 调用接口对WEBSERVICE发起违章查询请求。
   * 失败：{state:"-1",message:"违章查询异常"},
   * state为"100"时附带list:[map{...}...]
   * 
   * @param dataStyle 查询数据类型，"2"为清算数据
   * @param plateType 号牌种类
   * @param plateNumber
   * @param frameNo 车辆车架号 4位
   * @return
   */
  @SuppressWarnings("unchecked")
  public static final Map<String,Object> wzcxExecute(String dataStyle,String plateType,String plateNumber,String frameNo){
    // state and message are always written to this map; list is added only when state is "100".
    Map<String,Object> result = new HashMap<String,Object>();
    //调用接口*********************************************************开始
    String url = "";
    if (Wzcx.isWzcxTest){
      url = Wzcx.TESTURL;
    }else{
      url = Wzcx.WEBSERVICEURL;
    }
    try {
      Service service = new Service();
      Call call = (Call) service.createCall();
      call.setTargetEndpointAddress(new java.net.URL(url));
      call.setOperationName("wzcx");
      StringBuffer buffer = new StringBuffer();
      buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      buffer.append("<root>");
      buffer.append("<action name=\"wzcx\">");
      buffer.append("<params username=\"YOUR_USERNAME\" password=\"YOUR_PASSWORD\" hpzl=\"" + escapeXml(plateType) + "\" hphm=\"" + escapeXml(plateNumber) + "\" cjh_4=\"" + escapeXml(frameNo) + "\" dataStyle=\"" + escapeXml(dataStyle) + "\" />");
      buffer.append("</action>");
      buffer.append("</root>");
      // The request XML is passed as the only invoke argument. Unlike the Ldrk and YkdcQuery
      // calls, no parameters or return type are declared on this Call.
      String responseXml = (String) call.invoke(new Object[]{buffer.toString()});//接口请求数据，通过字符串以XML参数提供。
      StringReader stringr = new StringReader(responseXml);
      InputSource source = new InputSource(stringr);
      SAXBuilder sb = new SAXBuilder();
      sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Element root = sb.build(source).getRootElement();
      //获取错误编码
      Element e1 = root.getChild("result");
      // If the reply has no result element, e1 is null and this line throws. The catch below then
      // reports state "-1".
      String state = e1.getAttributeValue("state");
      String message = e1.getAttributeValue("message");
      result.put("state", state);
      result.put("message", message);
      // The comparison is written as "100".equals(state), so a missing state attribute skips the
      // dataset instead of throwing.
      if ("100".equals(state)){
        Element e2 = root.getChild("dataset");
        // Every child of dataset is taken as a row, whatever its element name is.
        List<Element> list = e2.getChildren();
        Iterator iterator = list.iterator();
        List listT = new ArrayList();
        Map mapT;
        Element e3;
        while(iterator.hasNext()){
          e3 = (Element) iterator.next();
          mapT = new HashMap();
          // dataStyle "2" selects the settlement field set. Any other value, null included,
          // selects the violation detail set. Both sets share VIOID, VIONO, CASTNO and VIOMONEY.
          // Missing attributes are stored as null values.
          if ("2".equals(dataStyle)) {//清算
            mapT.put("VIOID", e3.getAttributeValue("VIOID"));
            mapT.put("VIONO", e3.getAttributeValue("VIONO"));
            mapT.put("CASTNO", e3.getAttributeValue("CASTNO"));
            mapT.put("VIOMONEY", e3.getAttributeValue("VIOMONEY"));
            mapT.put("PAYDATE", e3.getAttributeValue("PAYDATE"));
            mapT.put("BILLNO", e3.getAttributeValue("BILLNO"));
            mapT.put("INDEXNO", e3.getAttributeValue("INDEXNO"));
            mapT.put("VIOPAYSTATUS", e3.getAttributeValue("VIOPAYSTATUS"));
            mapT.put("VIOSTATE", e3.getAttributeValue("VIOSTATE"));
          } else {
            mapT.put("VIOID", e3.getAttributeValue("VIOID"));
            mapT.put("VIONO", e3.getAttributeValue("VIONO"));
            mapT.put("CASTNO", e3.getAttributeValue("CASTNO"));
            mapT.put("VEHNUM", e3.getAttributeValue("VEHNUM"));
            mapT.put("VIODATE", e3.getAttributeValue("VIODATE"));
            mapT.put("VIOTIME", e3.getAttributeValue("VIOTIME"));
            mapT.put("VIOADDRESS", e3.getAttributeValue("VIOADDRESS"));
            mapT.put("VIOINF", e3.getAttributeValue("VIOINF"));
            mapT.put("VIOMONEY", e3.getAttributeValue("VIOMONEY"));
            mapT.put("VIOMARK", e3.getAttributeValue("VIOMARK"));
            mapT.put("VIOTYPE", e3.getAttributeValue("VIOTYPE"));
          }
          listT.add(mapT);
        }
        result.put("list", listT);
      }
      
    } catch (Exception e) {
      // One handler covers a bad URL, the remote call, parse errors and missing elements. It
      // overwrites any state and message already copied from the reply.
      result.put("state", "-1");
      result.put("message", "违章查询异常");
      e.printStackTrace();
    }
    //调用接口**********************************************************结束
    return result;
  }
  
  /**
   * 交通违章处理信息查询
   * @param hpzl 号牌种类
   * @param hphm 号牌号码
   * @param cjhh 车辆车架号 4位
   * @param vioId 违法代码
   * @return 失败：{state:"-1",message:"缴款情况查询异常"}；
   * state为"100"时附带map{"VIOSTATUS":"","IMPSOURCE":"","VIONO":"","GOVAGECODE":"","VEHSTYLE":"","VEHNUM":"",
   * "USEKIND":"","VIOTIME":"","FINDGOV":"","VIOADDRESS":"","FORCENO":"","OPRGOV":"","OPRTIME":"",
   * "CASTNO":"","VIOCODE":"","VIOINF":"","VIOMONEY":"","VIOMARK":"","OPRSTATUS":"",
   * "PAYSTATE":"","VERDICTSTATE":"","SOURCE":"","CASTTYPE":"","PUNISH":""}
   */
  public static final Map<String,Object> wfxwExecute(String hpzl,String hphm,String cjhh,String vioId){
    Map<String,Object> map = new HashMap<String,Object>();
    // These are the 24 attribute names read from the single data element. The loop below is
    // bounded by 24, so the array and the bound must change together.
    String[] name = new String[]{"VIOSTATUS","IMPSOURCE","VIONO","GOVAGECODE",
        "VEHSTYLE","VEHNUM","USEKIND","VIOTIME","FINDGOV","VIOADDRESS","FORCENO","OPRGOV"
        ,"OPRTIME","CASTNO","VIOCODE","VIOINF","VIOMONEY","VIOMARK","OPRSTATUS","PAYSTATE"
        ,"VERDICTSTATE","SOURCE","CASTTYPE","PUNISH"
        };
    try {
      Service service = new Service();
      Call call = (Call) service.createCall();
      // This method always uses the production URL; isWzcxTest is not consulted here.
      call.setTargetEndpointAddress(new java.net.URL(Wzcx.WEBSERVICEURL));
      call.setOperationName("wfxw");
      StringBuffer buffer = new StringBuffer();
      buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      buffer.append("<root>");
      buffer.append("<action name=\"wfxw\">");
      buffer.append("<params username=\"YOUR_USERNAME\" password=\"YOUR_PASSWORD\" hpzl=\"" + escapeXml(hpzl) + "\" hphm=\"" + escapeXml(hphm) + "\" cjh_4=\"" + escapeXml(cjhh) + "\" vioid=\"" + escapeXml(vioId) + "\" />");
      buffer.append("</action>");
      buffer.append("</root>");
      String responseXML = (String) call.invoke(new Object[]{buffer.toString()});
      StringReader stringr = new StringReader(responseXML);
      InputSource source = new InputSource(stringr);
      SAXBuilder sb = new SAXBuilder();
      sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Element root = sb.build(source).getRootElement();
      //获取错误编码
      Element e1 = root.getChild("result");
      String state = e1.getAttributeValue("state");
      String message = e1.getAttributeValue("message");
      map.put("state", state);
      map.put("message", message);
      if ("100".equals(state)){
        //获取数据
        Element e2 = root.getChild("dataset");
        // Only the first data element under dataset is read. Its attributes become flat keys in
        // the same map as state and message, so one violation is returned per call.
        Element e3 = e2.getChild("data");
        for(int i=0;i<24;i++){
          map.put(name[i], e3.getAttributeValue(name[i]));
        }
      }
    } catch (Exception e) {
      map.put("state", "-1");
      map.put("message", "缴款情况查询异常");
      e.printStackTrace();
    }
    return map;
  }
  
  
  /**
   * Runs a live query with a fixed plate and discards the result. It asserts nothing and needs the
   * service to be reachable.
   */
  @Test
  public void testQ(){
    Wzcx.wzcxExecute("0","02","闽AGD019","1420");
  }
}
