/*
 * Looks up case-related vehicle records through the query service inherited from DQCInterface,
 * filtered by plate number and type, identification code, frame number, engine number or case
 * number. Each convenience method passes one or two field names with matching values to execute.
 * execute builds the query XML, sends it without Base64 encoding, keeps the request and the
 * decoded reply in fields, and parses the reply into one map per record keyed by column name.
 */
package talmeLor;

import java.util.List;
import java.util.Map;

/**
 *发现案件信息查询
 */
public class DQC extends DQCInterface{

	private static DQC dqc;
	private String xml ;
	private String result;
	/**
	 * The first call creates the object and later calls share it, so the xml and result fields
	 * hold whatever the latest query on that object wrote.
	 */
	public static DQC getInstance(){
		if(dqc == null){
			dqc = new DQC();
		}
		return dqc;
	}
	
	/**
	 * 按照车牌号码、号牌种类查询涉案信息
	 * @param value
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> execute_cph_hp(String[] value) throws Exception{
		// Values must come in the same order: plate number first, then plate type.
		String[] field = new String[]{"HPHM","HPZL"};
		return this.execute(field,value);
	}
	
	/**
	 * 按照车牌号码查询涉案信息
	 * @param value
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> execute_cph(String value) throws Exception{
		return this.execute(new String[]{"HPHM"},new String[]{value});
	}
	
	/**
	 * 按照车辆识别代号查询涉案信息
	 * @param value
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> execute_sbdh(String value) throws Exception{
		return this.execute(new String[]{"CLSBDH"},new String[]{value});
	}
	
	/**
	 * 按照车架号查询涉案信息
	 * @param value
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> execute_cjh(String value) throws Exception{
		return this.execute(new String[]{"CJH"},new String[]{value});
	}
	
	/**
	 * 按照发动机号查询涉案信息
	 * @param value
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> execute_fdjh(String value) throws Exception{
		return this.execute(new String[]{"FDJH"},new String[]{value});
	}
	
	/**
	 * 按照案件编号查询涉案信息
	 * @param value
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> execute_ajbh(String value) throws Exception{
		return this.execute(new String[]{"AJBH"},new String[]{value});
	}
	
	/**
	 * 查询信息
	 * @param field 查询字段
	 * @param value 查询条件
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String,String>> execute(String[] field,String[] value)throws Exception{
		
		// Array position matters: the column at index n comes back as attribute coln, and xmlParse
		// maps it back to its name by the same index.
		String[] colums = {"LA_DH","LA_DWDM","LA_JBR","LA_SJ","LA_DWQH",
						   "LA_DWMC","BZ","CLLX","CLPP","CLXH",
						   "CSYS","SYR","HPZL","HPHM","CLSBDH",
						   "CJH","FDJH","AJBH","AJXZ","X_CJH",
						   "X_CLSBDH","X_CPH","X_CSYS","X_FDJH","X_HPZL",
						   "N_DEL","DELETEFLAG","ZT","BAR"};
		StringBuffer sbSelect = new StringBuffer("");
		for(int i=0; i<colums.length ;i++)
			sbSelect.append("field"+i+"='"+colums[i]+"' ");
		
		Boolean isBase64 =false;
		String w_field = "";
		String w_value = "";
		// User conditions start at index 1 because index 0 is fixed to N_DEL='0'; for field
		// {"HPHM"} and value {"X"} the query gets field1='HPHM' and val1='X'. value needs at least
		// as many entries as field, and a null value is written as the text null.
		for(int i=0;i<field.length;i++){
			w_field += " field"+(i+1)+"='"+escapeXml(field[i])+"' ";
			w_value += " val"+(i+1)+"='"+(value[i]==null ? null:escapeXml(value[i].trim()))+"' " ;
		}
		// The assignment inside the call stores the request before it is sent, so getXML returns
		// it even if the call throws.
		String res = execute(xml="<root><serviceid>SERVICE_ID</serviceid><servicepwd>SERVICE_PASSWORD</servicepwd><operate>query</operate><batch>1</batch><sql tablename='V_WBZY_QG_BZ_BDQJDCXX'><selectField "+sbSelect+"/><whereField field0='N_DEL' "+w_field+"/><whereValue val0='0' "+w_value+"/></sql></root>",isBase64);
		result = res;
		return xmlParse(res, colums);
	}
	
	public String getXML(){
		return xml;
	}
	
	public String getResult(){
		return result;
	}

	// Escapes characters that would break out of an XML attribute value
	private static String escapeXml(String text){
		if(text == null){
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
