/*
 * Looks up records for one identity number in a table-style query service, using the call and
 * parse helpers of ZhongDianInterface. execute(String) clears message, stores the number in SFZH
 * and runs execute(), which queries for SFZH with YXX "1". If nothing comes back, execute()
 * retries once with another form of the number. Errors are logged and leave message set; execute()
 * then returns null, which execute(String) turns into an exception. The requested columns and the
 * mapped keys both come from fields.
 */
package talmeLor;

import gawd.util.AppTools;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ZhongDian extends ZhongDianInterface{
  private static final Logger log = Logger.getLogger(ZhongDian.class);
  private static ZhongDian zhongDian = null;

  /**
   * Creates the shared instance on the first call and returns that same instance afterwards. Its
   * SFZH, result and message are therefore shared by everyone who uses it.
   */
  public static ZhongDian getInstance() {
    if(zhongDian==null){
      zhongDian = new ZhongDian();
    }
    return zhongDian;
  }

  private String SFZH = null;

  public String getSFZH() {
    return SFZH;
  }

  public void setSFZH(String sFZH) {
    SFZH = sFZH;
  }

  /**
   * Holds the decoded reply text of the latest query, including a retry, for getResult.
   */
  private String result = null;

  public String getResult() {
    return result;
  }

  /**
   * The order of this array fixes both the fieldN attributes in the request and the colN
   * attributes that xmlParse reads back; field0/col0 is SFZH.
   */
  private static final String[] fields= new String[]{
      "SFZH","LADWJGDM","YXX","JLXZSJ","ZDRYLBBJ_NEW","LADW"
      ,"GXDW","NRBJZDRYKSJ","JLCXSJ","HJDPCSDM","RESERVATION27"
      ,"ZDRYXL","ZHZKDJSJ","ZDRYBH","RESERVATION26","GJ","XM"
      ,"XB","CSRQ","HJDXZ"
      };

  public List<Map<String,String>> execute(){
    Boolean isBase64 = false;
    String[] names = new String[]{"SFZH","YXX"};
    String[] values = new String[]{
        SFZH.trim().toUpperCase(),
        "1" //查询有效标志 0：无效；1：有效。
    };
    String xmlString = xmlString(names,values);
    try {
      result = execute(xmlString,isBase64);
      List<Map<String,String>> list = xmlParse(result,fields);
      if(list.size()==0) {
        String  sfzh_new = null;
        
        // The rules are checked in sequence: 18 characters go through ID18To15 and 15 characters
        // go through ID15To18. An 11-character number starting with H or M is cut to its first
        // nine characters plus %, so H1234567890 becomes H12345678%. Numbers of any other length
        // skip the retry and return the empty list.
        if(SFZH.trim().toUpperCase().length()==18){
          sfzh_new = AppTools.ID18To15(SFZH.trim().toUpperCase());
        }

        if(SFZH.trim().toUpperCase().length()==15){
          sfzh_new = AppTools.ID15To18(SFZH.trim().toUpperCase());
        }

        if((SFZH.trim().toUpperCase().startsWith("H")||SFZH.trim().toUpperCase().startsWith("M")) 
            && SFZH.trim().toUpperCase().length()==11){
          sfzh_new = SFZH.trim().toUpperCase().substring(0, 9)+"%";
        }
        if(sfzh_new!=null) {
          String[] names2 = new String[]{"SFZH","YXX"};
          String[] values2 = new String[]{
              sfzh_new,
              "1" //查询有效标志 0：无效；1：有效。
          };
          String xmlString2 = xmlString(names2,values2);
          //再查询一遍
          result = execute(xmlString2,isBase64);
          // The retry's list is returned even when it is also empty.
          return xmlParse(result,fields);
        }
      }
      return list;
    } catch (Exception e) {
      message = e.getMessage();
      log.error(message);
      log.error(e.getMessage(),e);
    }
    return null;
  }

  /**
   * The method is synchronized on the instance, so a concurrent call to this method cannot replace
   * SFZH or message while a query is running.
   */
  public synchronized List<Map<String,String>> execute(String sfzh) throws Exception {
    this.message = null;
    SFZH = sfzh;
    List<Map<String,String>> list = execute();
    if (list==null){
      throw new Exception(message);
    }else{
      return list;
    }
  }

  // 转义XML特殊字符，防止查询值破坏请求报文
  private static String escapeXml(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&apos;");
  }

  /**
   * Example with names {SFZH,YXX} and values {X,1}: whereField gets field0='SFZH' field1='YXX' and
   * whereValue gets val0='X' val1='1', while selectField lists field0 to field19 from fields. Only
   * the values pass through escapeXml, and because they sit in single-quoted attributes, the
   * &apos; escape matters.
   */
  private String xmlString(String[] names, String[] values) {
    String whereFields="";
    StringBuffer selectFields=new StringBuffer("");
    String tablename="V_B_ZDRYGK_ZDRYXX";
    for (int i=0;i<fields.length;i++){
      selectFields.append("field"+i+"="+"'"+fields[i]+"' ");
    }
    String whereValues = "";
    for (int i=0;i<names.length;i++){
      whereFields+=" field"+i+"="+"'"+names[i]+"'";
      whereValues+=" val"+i+"="+"'"+escapeXml(values[i])+"'";
    }
    return "<root>"
        + "<serviceid>YOUR_SERVICE_ID</serviceid>"
        + "<servicepwd>YOUR_SERVICE_PASSWORD</servicepwd>"
        + "<operate>query</operate>"
        + "<batch>1</batch>"
        + "<sql tablename='"+tablename+"'>"
        + "<selectField "+selectFields+"/>"
        + "<whereField "+whereFields+"/>"
        + "<whereValue "+whereValues+"/>"
        + "</sql>"
        + "</root>";
  }


}
