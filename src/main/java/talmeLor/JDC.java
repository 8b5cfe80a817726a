/*
 * Queries a remote vehicle-registration service by plate number, plate type, vehicle
 * identification code, owner name or ID number, and returns the matching vehicle records as maps
 * keyed by the names in fields. Each query method builds a request with xmlString, sends it
 * through the inherited two-argument execute, and keeps the raw reply in result; the execute*
 * methods then parse that reply with xmlParse and, for owner or ID searches, drop rows whose owner
 * name or ID number does not match the caller's. Callers first set the search values (SFZMHM, SYR,
 * cphm, hpzl, CLSBDH), then call a query; every later parse reads whatever reply the last query
 * left in result. filterNoAllowCars and the static helpers screen rows by status and plate type.
 * In test mode SFZMHMSRYExecute returns three fixed rows instead of querying.
 */
package talmeLor;

import gawd.util.AppTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 监考对接机动车库
 * @ClassName: JDC 
 */
public class JDC extends JDCInterface{
	
	/**
	 * Created lazily by getInstance; all callers of getInstance share this one object, so they
	 * also share its search values and last reply.
	 */
	private static JDC jdc;
	/**
	 * Static, so every constructor call loads the file again into this same Properties object.
	 */
	private static Properties props = new Properties();
	
	// 所有返回字段
	private static final String[] fields = {"HBDBQK","YXQZ","QZBFQZ","DYBJ","DZYX","LXDH","SJHM","YZBM1","DABH","YZBM2","XZQH","ZSXXDZ","ZSXZQH","CCRQ","HPHM","CLLX","SYR","SFZMMC","SFZMHM","SYXZ","CLPP2","CLPP1","CLXH","CLSBDH","FDJH","CCDJRQ","FZRQ","FDJRQ","HPZL","FZJG","CSYS","HDZK","ZZL","ZBZL","HDZZL","CWKC","CWKK","CWKG","ZQYZL","XSZBH","DJZSBH","ZT"};
	
	// 可以处理的车辆状态
	public static final char[] allowCarZT = new char[]{'A','B','G','I','K','H','O','S'};
	// 不可以监考的号牌种类
	public static final String[] noAllowCarHPZL = new String[]{"07","08","09","10","11","12","14","17","19","21","24","41","42","43"};
	
	// 身份证明号码
	private String SFZMHM = null; 
	// 所有人证件姓名
	private String SYR = null;
	// 车牌号码
	private String cphm = null;
	// 车辆识别代号
	private String CLSBDH = null;
	// 号牌种类
	private String hpzl = null;
	/**
	 * Raw decoded reply of the most recent query; set by each test* query method and read back by
	 * the parse and hasData calls that follow it.
	 */
	private String result = null;
	/**
	 * Request text built by the most recent xmlString call, readable through getXmlString.
	 */
	private String xmlString = null;
	
	/**
	 * Read from the isTest property at construction; when true, SFZMHMSRYExecute returns
	 * testResult() without contacting the service.
	 */
	private boolean isTest = false;
	
	public JDC() {
		// The path starts with a slash, so it is resolved from the classpath root, whichever class
		// is used to look it up; a load failure is only printed, and construction goes on with
		// whatever props already holds.
		try (InputStream in = YkdcQuery.class.getResourceAsStream("/talmeLor/config.properties")) {
			//加载系统参数配置信息
			props.load(in);
		} catch (IOException e) {
			System.out.println("#ERROR# :系统加载sysconfig.properties配置文件异常，请检查！");
			e.printStackTrace();
		}
		// A missing property gives parseBoolean(null), which is false, so test mode is off unless
		// the file says true.
		isTest = Boolean.parseBoolean(props.getProperty("isTest"));
	}
	
	/**
	 * JDC 获取实例
	 * @return	JDC
	 */
	public static JDC getInstance(){
		// Only the first call constructs; later calls return that object even if its isTest was
		// changed with setTest.
		if(jdc == null){
			jdc = new JDC();
		}
		return jdc;
	}
	
	public boolean isTest() {
		return isTest;
	}

	public void setTest(boolean isTest) {
		this.isTest = isTest;
	}

	public String getHpzl() {
		return hpzl;
	}

	public void setHpzl(String hpzl) {
		this.hpzl = hpzl;
	}

	public void setCLSBDH(String clsbdh){
		CLSBDH = clsbdh;
	}

	public String getSFZMHM() {
		return SFZMHM;
	}

	public void setSFZMHM(String sfzmhm) {
		SFZMHM = sfzmhm;
	}

	public String getSYR() {
		return SYR;
	}

	public void setSYR(String syr) {
		SYR = syr;
	}

	public String getCphm() {
		return cphm;
	}

	/**
	 * 车牌号码
	 * @param cphm
	 */
	public void setCphm(String cphm){
		// Unlike execute_cphm, this setter strips characters through filterGBK before storing the
		// plate number.
		this.cphm = filterGBK(cphm);
	}
	
	public String getResult() {
		return result;
	}

	public String getXmlString() {
		return xmlString;
	}

	/**
	 * Returns the shared array itself, so any change made by a caller alters the column mapping of
	 * every later query and parse.
	 */
	public String[] getFields() {
		return fields;
	}

	/**
	 * 拼接查询机动车XML
	 * @param fieldNames 查询条件字段
	 * @param fieldValues 查询条件值
	 * @return	String
	 */
	private String xmlString(String[] fieldNames,String[] fieldValues){
		String field = "";
		StringBuffer sb = new StringBuffer("");
		// The select list numbers the entries of fields in order, and xmlParse maps reply
		// attribute colN back to fields[N] by the same index, so both must use this one array
		// unchanged; for example field14='HPHM', so col14 becomes the HPHM value.
		for (int i = 0; i < fields.length; i++) {
			sb.append("field"+i+"='"+fields[i]+"' ");
		}
		String whereField = "";
		String whereVaule = "";
		// fieldNames[i] pairs with fieldValues[i] by index, so fieldValues needs at least as many
		// entries; for names {"HPZL","HPHM"} and values {"02","A12345"} this gives whereField "
		// field0='HPZL' field1='HPHM'" and whereValue " val0='02' val1='A12345'".
		for (int i = 0; i < fieldNames.length; i++) {
			whereField += " field"+i+"='"+fieldNames[i]+"'";
			whereVaule += " val"+i+"='"+escapeXml(fieldValues[i])+"'";
		}
		
		// Stored in the xmlString field as well as returned.
		xmlString = "<root><serviceid>SERVICE_ID</serviceid>" +
				"<servicepwd>SERVICE_PASSWORD</servicepwd>" +
				"<operate>query</operate>" +
				"<batch>1</batch>" +
				"<sql tablename='V_JK_JJ_VEHICLE'>" +
					"<selectField "+sb+"/>" +
					"<whereField "+whereField+"/>" +
					 "<whereValue "+whereVaule+"/>" +
				 "</sql>" +
				 "</root>";
		return xmlString;
	}
	
	/**
	 * 转义XML属性值中的特殊字符
	 * @param value
	 * @return
	 */
	private static String escapeXml(String value){
		// A null value is returned as null rather than escaped.
		if(value == null){
			return null;
		}
		// "&" must be replaced first, or the "&" in "&lt;" and the others would be escaped again.
		// Example: "A&B'" becomes "A&amp;B&apos;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}
	
	/**
	 * 根据车牌号码查询机动车信息
	 * @param cphm
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> execute_cphm(String cphm) throws Exception {
		// Stores the plate number as given, without the filterGBK step that setCphm applies.
		this.cphm = cphm;
		testHPHM();
		// Returns every row of the reply, with no owner check and no status or plate-type
		// filtering.
		return xmlParse(result, fields);
	}
	
	/**
	 * 根据车架号查询机动车信息
	 * @param clsbdh
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> execute_cjh(String clsbdh) throws Exception {
		CLSBDH = clsbdh;
		testCLSBDH();
		return xmlParse(result, fields);
	}
	
	/**
	 * 根据身份证号码和号牌号码查询，只保留所有人一致的车辆
	 */
	public List<Map<String, String>> execute() throws Exception {
		// Needs SFZMHM, cphm and SYR all set beforehand; it may run a second query with a
		// converted ID number.
		testSFZMHMAndHPHM();
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		try {
			List<Map<String, String>> xmlparseList = xmlParse(this.result,fields);
			for(Map<String, String> carObj : xmlparseList) {
				String carSYR = carObj.get("SYR");
				carSYR = carSYR.replaceAll(" ", "").toUpperCase().replaceAll("　",""); 
				// The caller's name is only trimmed and uppercased, so a space inside it makes the
				// comparison fail.
				if(this.SYR.trim().toUpperCase().equals(carSYR)) {
					// Matching rows carry the normalized owner name, not the service's original
					// text.
					carObj.put("SYR", carSYR);
					result.add(carObj);
				}
			}
		}catch(Exception e) {
			// Prints the search values to standard output, then rethrows the same exception, so
			// callers still see the failure.
			System.out.println(this.SYR + " " + this.cphm + " " + this.SFZMHM);
			throw e;
		}
		return result;	
	}
	
	/**
	 * 根据号牌号码查询，只保留身份证明号码一致的车辆
	 */
	public List<Map<String, String>> gcExecute() throws Exception {
		// Searches by plate number only; SFZMHM must be set, since it is used below to filter the
		// rows.
		testHPHM();
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		try {
			List<Map<String, String>> xmlparseList = xmlParse(this.result,fields);
			for(Map<String, String> carObj : xmlparseList) {
				String carSFZMHM = carObj.get("SFZMHM");
				// Both sides keep only ASCII letters, digits and common CJK characters; for
				// example a record "H123456(7)" becomes "H1234567".
				carSFZMHM = spliteNoLetterOrDigit(carSFZMHM).toUpperCase(); 
				// The first test compares the trimmed uppercased input as typed, and the second
				// compares it after the same stripping, so an input "h123456(7)" matches the
				// record above through the second test.
				if(this.SFZMHM.trim().toUpperCase().equals(carSFZMHM) ||
						spliteNoLetterOrDigit(this.SFZMHM.trim().toUpperCase()).equals(carSFZMHM)) {
					result.add(carObj);
				}
			}
		}catch(Exception e) {
			System.out.println(this.SYR + " " + this.cphm + " " + this.SFZMHM);
			throw e;
		}
		return result;	
	}
	
	/**
	 * 根据号牌种类和号牌号码查询机动车信息,查询到的可能是多辆车，但实际只有一辆符合,取第一辆
	 * 没有查询到时返回null
	 * @return
	 * @throws Exception
	 */
	public Map<String,String> HpzlHphmExecute() throws Exception{
		testHPZLAndHPHM();
		List<Map<String, String>> result = xmlParse(this.result,fields);
		// xmlParse returns a non-null list whenever it returns, so the only no-match outcome here
		// is an empty list, which yields null.
		if(result.size() > 0) {
			return result.get(0);
		}
		return null;
	}
	
	/**
	 * 根据身份证号码查询，只保留所有人一致的车辆；测试模式下返回测试数据
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, String>> SFZMHMSRYExecute() throws Exception {
		// Test mode returns the fixed rows of testResult without querying or checking SYR.
		if(isTest) {
			return testResult();
		}
		// Needs SFZMHM and SYR set; the rows are then filtered by owner name as in execute().
		testSFZMHM();
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		try {
			List<Map<String, String>> xmlparseList = xmlParse(this.result,fields);
			for(Map<String, String> carObj : xmlparseList) {
				String carSYR = carObj.get("SYR");
				carSYR = carSYR.replaceAll(" ", "").toUpperCase().replaceAll("　",""); 
				if(this.SYR.trim().toUpperCase().equals(carSYR)) {
					carObj.put("SYR", carSYR);
					result.add(carObj);
				}
			}
		}catch(Exception e) {
			System.out.println(this.SYR + " " + this.cphm + " " + this.SFZMHM);
			throw e;
		}
		return result;	
	}
	
	/**
	 * 判断身份证号码 号牌号码 所有人证件姓名三个是否都有对应数据，而且所有人证件姓名一致
	 * @return
	 * @throws Exception 
	 */
	public boolean testSYRAndSFZHAndHPHMHasData() throws Exception {
		testSFZMHMAndHPHM();
		List<Map<String, String>> xmlparseList = xmlParse(result,fields);
		for(Map<String, String> carObj : xmlparseList) {
			String carSYR = carObj.get("SYR");
			// Only ASCII spaces are removed here; full-width spaces stay, unlike in execute().
			carSYR = carSYR.replaceAll(" ", "").toUpperCase();
			if(SYR.trim().toUpperCase().equals(carSYR)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 身份证号码和号牌号码查询,不存在数据时，会转换证件号码后再查询一次
	 * @throws Exception 
	 */
	public void testSFZMHMAndHPHM() throws Exception {
		Boolean isBase64 = false;
		String[] field = new String[]{"SFZMHM","HPHM"};
		// 第一次查询
		result = execute(xmlString(field,new String[]{SFZMHM.trim().toUpperCase(),cphm.trim().toUpperCase()}),isBase64);
		// xmlParse throws when the reply state is not "0", so only a successful but empty first
		// reply leads to the retry below.
		if(xmlParse(result,fields).size() == 0){
			String sfzmhm = null;
			// 18位证件号码转为15位
			if(SFZMHM.trim().toUpperCase().length() == 18){
				sfzmhm = AppTools.ID18To15(SFZMHM.trim().toUpperCase());
			}
			// 15位证件号码转为18位
			if(SFZMHM.trim().toUpperCase().length() == 15){
				sfzmhm = AppTools.ID15To18(SFZMHM.trim().toUpperCase());
			}
			
			// 港澳的证号可能录了11位, 但可能其实是9位，所以增加一次筛选查询%
			if((SFZMHM.trim().toUpperCase().startsWith("H")||SFZMHM.trim().toUpperCase().startsWith("M"))&&SFZMHM.trim().toUpperCase().length()==11){
				sfzmhm = SFZMHM.trim().toUpperCase().substring(0,9)+"%";
			}
			
			// When no conversion applies, result keeps the empty first reply.
			if(sfzmhm !=null){
				// 第二次查询
				result = execute(xmlString(field,new String[]{sfzmhm,cphm.trim().toUpperCase()}),isBase64);
			}
		}
	}
	
	/**
	 * 号牌种类和车牌号码查询
	 * @throws Exception
	 */
	public void testHPZLAndHPHM() throws Exception{
		Boolean isBase64 = false;
		String[] field = new String[]{"HPZL","HPHM"};
		// Needs both hpzl and cphm set; either being null makes trim() throw.
		result = execute(xmlString(field,new String[]{hpzl.trim().toUpperCase(),cphm.trim().toUpperCase()}),isBase64);
	}
	
	/**
	 * 根据真实姓名查询所有人
	 * @throws Exception
	 */
	public void testSYR() throws Exception {
		Boolean isBase64 = false;
		String[] field = new String[]{"SYR"};
		// SYR must be set; only this one condition is sent.
		result = execute(xmlString(field,new String[]{SYR.trim().toUpperCase()}),isBase64);
	}
	
	/**
	 * 判断真实姓名对应的人是否存在
	 * @return
	 * @throws Exception
	 */
	public boolean testSYRHasData() throws Exception {
		testSYR();
		// hasData returns true when the reply holds at least one data row, and throws when its
		// state is not "0".
		return hasData(result);
	}
	
	
	/**
	 * 根据身份证号码查询 不存在数据，会转换证件号码后再查询一次
	 * @throws Exception
	 */
	public void testSFZMHM() throws Exception {
		Boolean isBase64 = false;
		String[] field = new String[]{"SFZMHM"};
		// 第一次查询
		result = execute(xmlString(field,new String[]{SFZMHM.trim().toUpperCase()}),isBase64);
		if(xmlParse(result,fields).size() == 0){
			String sfzmhm = null;
			// 18位证件号码转为15位
			if(SFZMHM.trim().toUpperCase().length() == 18){
				sfzmhm = AppTools.ID18To15(SFZMHM.trim().toUpperCase());
			}
			// 15位证件号码转为18位
			if(SFZMHM.trim().toUpperCase().length() == 15){
				sfzmhm = AppTools.ID15To18(SFZMHM.trim().toUpperCase());
			}
			
			// 港澳的证号可能录了11位, 但可能其实是9位，所以增加一次筛选查询%
			if((SFZMHM.trim().toUpperCase().startsWith("H")||SFZMHM.trim().toUpperCase().startsWith("M"))&&SFZMHM.trim().toUpperCase().length()==11){
				sfzmhm = SFZMHM.trim().toUpperCase().substring(0,9)+"%";
			}
			
			if(sfzmhm !=null){
				// 第二次查询
				result = execute(xmlString(field,new String[]{sfzmhm}),isBase64);
			}
		}
	}
	
	
	/**
	 * 判断身份证号码对应的人是否存在
	 * @return
	 * @throws Exception
	 */
	public boolean testSFZMHMHasData() throws Exception {
		testSFZMHM();
		return hasData(result);
	}
	
	/**
	 * 根据车牌号码查询
	 * @throws Exception
	 */
	public void testHPHM() throws Exception {
		Boolean isBase64 = false;
		String[] field = new String[]{"HPHM"};
		// Sends the stored plate number; only setCphm has passed it through filterGBK.
		result = execute(xmlString(field,new String[]{cphm.trim().toUpperCase()}),isBase64);
	}
	
	/**
	 * 根据车牌号码对应的车辆是否存在
	 * @return
	 * @throws Exception
	 */
	public boolean testHPHMHasData() throws Exception {
		testHPHM();
		return hasData(result);
	}
	
	/**
	 * 根据车辆识别代号查询
	 * @throws Exception
	 */
	public void testCLSBDH() throws Exception {
		Boolean isBase64 = false;
		String[] field = new String[]{"CLSBDH"};
		// CLSBDH must be set, either by setCLSBDH or by execute_cjh.
		result = execute(xmlString(field,new String[]{CLSBDH.trim().toUpperCase()}),isBase64);
	}
	
	/**
	 * 根据车辆识别代号查询是否存在符合的车
	 * @return
	 * @throws Exception
	 */
	public boolean testCLSBDHHasData() throws Exception {
		testCLSBDH();
		return hasData(result);
	}
	
	/**
	 * 去除不符合车牌状态的车
	 * @param xmlparseList
	 * @return
	 */
	public static final List<Map<String, String>> filterNoAllowCars(List<Map<String, String>> xmlparseList) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (int i = 0; i < xmlparseList.size(); i++) {
			Map<String, String> carObj = xmlparseList.get(i);
			// 去掉不允许监考的 号牌和状态的车
			if((charNotInArray(carObj.get("ZT"),allowCarZT)).length <= 0&&
					(!strInArry(carObj.get("HPZL"),noAllowCarHPZL))){
				result.add(carObj);
			}
		}
		return result;
	}
	
	/**
	 * 去除GBK双字节编码范围内的字符
	 * @param str
	 * @return
	 */
	public static String filterGBK(String str) {
		char[] chs = str.toCharArray();
		String result ="";
		byte[] bytes;
		for (int i = 0; i < chs.length; i++) {
			// getBytes() uses the platform default charset, so what gets removed depends on it;
			// under UTF-8, CJK characters encode to three bytes and are kept.
			bytes = String.valueOf(chs[i]).getBytes();
			if(bytes.length ==2){
				int[] ints = new int[2];
				ints[0] = bytes[0]&0xff;
				ints[1] = bytes[1]&0xff;
				// A character is dropped only when it encodes to exactly two bytes, with the lead
				// byte in 0x81–0xFE and the trail byte in 0x40–0xFE; single-byte characters such
				// as 'A' are always kept.
				if(ints[0]>=0x81&&ints[0]<=0xFE&&ints[1]>=0X40&& ints[1]<=0XFE){
					continue;
				}else{
					result = result+chs[i]+"";
				}
			}else{
				result = result+chs[i]+"";
			}
		}
		return result;
	}
	
	/**
	 * Keeps ASCII letters, digits and characters in U+4E00–U+9FA5, in order, and drops all others;
	 * for example "A-12 3" becomes "A123".
	 */
	public static String spliteNoLetterOrDigit(String str) {
		int length=str.length();
		String result = "";
		for(int i=0;i<length;i++){
			char c=str.charAt(i);	
			if(isLetterOrDigit(c)||(c>='\u4e00' && c <= '\u9fa5'))
				result += c;
		}
		return result;
	}
	
	private static boolean isLetterOrDigit(char c){
		// ASCII only, unlike Character.isLetterOrDigit, which also accepts letters and digits of
		// other scripts.
		return (c>='0'&&c<='9')||
		       (c>='a'&&c<='z')||
		       (c>='A'&&c<='Z');
	}
	
	public static boolean strInArry(String str,String[] arry){
		for (String s : arry) {
			// Calls equals on each array entry, so a null str is never found and gives false.
			if (s.equals(str)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 返回o中不包含在c中的字符组成的数组
	 * @param o
	 * @param c
	 * @return
	 */
	public static final char[] charNotInArray(Object o,char[] c){
		char[] result = null;
		if(o!=null){
			StringBuffer sb = new StringBuffer();
			String checkStr = o.toString(); 
			int l = checkStr.length();
			int lc = c.length;
			// Each character of the string is kept when the inner loop reaches the last entry of c
			// without a match; for "AX" and allowCarZT, 'A' breaks at j=0 and 'X' is appended,
			// giving ['X']. Repeats are kept, and an empty c appends nothing.
			for (int i = 0; i < l; i++) {
				char checkChar = checkStr.charAt(i);
				for (int j = 0; j < lc; j++) {
					if(checkChar==c[j]){
						break;
					}
					if(j==lc-1){
						sb.append(checkChar);
					}
				}
			}
			result = sb.toString().toCharArray();
		}else{
			// A null input is treated like an empty string, so it has no disallowed characters.
			result = "".toCharArray();
		}
		return result;
	}
	
	/**
	 * Three fixed rows that differ only in HPHM, SYR and SFZMHM; FDJRQ is never set, so it reads
	 * null like the keys set to null.
	 */
	public List<Map<String, String>> testResult(){
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("HPHM", "AJT581");
		map.put("SYR", "123");
		map.put("HPZL", "02");
		map.put("SFZMMC", "A");
		map.put("SFZMHM", "110000199001010011");
		map.put("ZZL", "123");
		map.put("CSYS", "B");
		map.put("CWKC", "4598");
		map.put("CWKK", "1797");
		map.put("CWKG", "1477");
		map.put("XSZBH", "3540002492073");
		map.put("CLLX", "K33");
		map.put("SYXZ", "A");
		map.put("ZBZL", "1410");
		map.put("HDZK", "5");
		map.put("HDZZL", null);
		map.put("FDJH", "110850126");
		map.put("CLPP2", "CHEVROLET");
		map.put("CLPP1", "雪佛兰牌1");
		map.put("CLXH", "SGM7188ATA");
		map.put("CCRQ", "2013-01-01 00:00:00");
		map.put("FZRQ", "2014-01-01 00:00:00");
		map.put("ZQYZL", null);
		map.put("DJZSBH", "350006831173");
		map.put("XZQH", "350182");
		map.put("ZSXXDZ", "示例省示例市示例镇示例村1号");
		map.put("ZSXZQH", "350182");
		map.put("DZYX", null);
		map.put("LXDH", null);
		map.put("SJHM", null);
		map.put("YZBM1", null);
		map.put("YZBM2", null);
		map.put("DABH", null);
		map.put("HBDBQK", null);
		map.put("YXQZ", "2015-01-01 00:00:00");
		map.put("QZBFQZ", "2016-01-01 00:00:00");
		map.put("DYBJ", "123");
		// CLPP1 is put a second time, so this later value replaces the earlier one in the map.
		map.put("CLPP1", "雪佛兰牌2");
		map.put("FZJG", "3504");
		map.put("CCDJRQ", "2017-01-01 00:00:00");
		map.put("CLSBDH", "LSGPC54R4BF049721");
		map.put("ZT", null);
		result.add(map);
		
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("HPHM", "A12345");
		map2.put("SYR", "333");
		map2.put("HPZL", "02");
		map2.put("SFZMMC", "A");
		map2.put("SFZMHM", "110000199001010022");
		map2.put("ZZL", "123");
		map2.put("CSYS", "B");
		map2.put("CWKC", "4598");
		map2.put("CWKK", "1797");
		map2.put("CWKG", "1477");
		map2.put("XSZBH", "3540002492073");
		map2.put("CLLX", "K33");
		map2.put("SYXZ", "A");
		map2.put("ZBZL", "1410");
		map2.put("HDZK", "5");
		map2.put("HDZZL", null);
		map2.put("FDJH", "110850126");
		map2.put("CLPP2", "CHEVROLET");
		map2.put("CLPP1", "雪佛兰牌1");
		map2.put("CLXH", "SGM7188ATA");
		map2.put("CCRQ", "2013-01-01 00:00:00");
		map2.put("FZRQ", "2014-01-01 00:00:00");
		map2.put("ZQYZL", null);
		map2.put("DJZSBH", "350006831173");
		map2.put("XZQH", "350182");
		map2.put("ZSXXDZ", "示例省示例市示例镇示例村1号");
		map2.put("ZSXZQH", "350182");
		map2.put("DZYX", null);
		map2.put("LXDH", null);
		map2.put("SJHM", null);
		map2.put("YZBM1", null);
		map2.put("YZBM2", null);
		map2.put("DABH", null);
		map2.put("HBDBQK", null);
		map2.put("YXQZ", "2015-01-01 00:00:00");
		map2.put("QZBFQZ", "2016-01-01 00:00:00");
		map2.put("DYBJ", "123");
		map2.put("CLPP1", "雪佛兰牌2");
		map2.put("FZJG", "3504");
		map2.put("CCDJRQ", "2017-01-01 00:00:00");
		map2.put("CLSBDH", "LSGPC54R4BF049721");
		map2.put("ZT", null);
		result.add(map2);
		
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("HPHM", "A12346");
		map3.put("SYR", "444");
		map3.put("HPZL", "02");
		map3.put("SFZMMC", "A");
		map3.put("SFZMHM", "110000199001010033");
		map3.put("ZZL", "123");
		map3.put("CSYS", "B");
		map3.put("CWKC", "4598");
		map3.put("CWKK", "1797");
		map3.put("CWKG", "1477");
		map3.put("XSZBH", "3540002492073");
		map3.put("CLLX", "K33");
		map3.put("SYXZ", "A");
		map3.put("ZBZL", "1410");
		map3.put("HDZK", "5");
		map3.put("HDZZL", null);
		map3.put("FDJH", "110850126");
		map3.put("CLPP2", "CHEVROLET");
		map3.put("CLPP1", "雪佛兰牌1");
		map3.put("CLXH", "SGM7188ATA");
		map3.put("CCRQ", "2013-01-01 00:00:00");
		map3.put("FZRQ", "2014-01-01 00:00:00");
		map3.put("ZQYZL", null);
		map3.put("DJZSBH", "350006831173");
		map3.put("XZQH", "350182");
		map3.put("ZSXXDZ", "示例省示例市示例镇示例村1号");
		map3.put("ZSXZQH", "350182");
		map3.put("DZYX", null);
		map3.put("LXDH", null);
		map3.put("SJHM", null);
		map3.put("YZBM1", null);
		map3.put("YZBM2", null);
		map3.put("DABH", null);
		map3.put("HBDBQK", null);
		map3.put("YXQZ", "2015-01-01 00:00:00");
		map3.put("QZBFQZ", "2016-01-01 00:00:00");
		map3.put("DYBJ", "123");
		map3.put("CLPP1", "雪佛兰牌2");
		map3.put("FZJG", "3504");
		map3.put("CCDJRQ", "2017-01-01 00:00:00");
		map3.put("CLSBDH", "LSGPC54R4BF049721");
		map3.put("ZT", null);
		result.add(map3);
		return result;
	}
	
}
