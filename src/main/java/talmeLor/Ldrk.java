/*
 * Looks up records for one identity number through a SOAP service and returns them as a list of
 * field maps. execute calls send, which wraps the escaped number in a
 * Package/PackageHead/Data/Record request, invokes the sjpsfw operation with it as the only
 * argument and returns the reply string. execute then strips ampersands from the reply, parses it
 * with JDOM with external entities turned off, and copies the named child elements of each Record
 * into its own map.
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
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class Ldrk {
    /**
     * Builds the request envelope, where zjhm is the only value that comes from the caller. It is
     * escaped so that characters such as < or & cannot close the gmsfhm element early. A null zjhm
     * is written as the text "null", because StringBuffer.append writes a null String that way.
     */
    private String send(String zjhm) throws Exception {
        StringBuffer psxml = new StringBuffer();
        psxml.append("<?xml version='1.0' encoding='UTF-8' ?>");
        psxml.append("<Package>");
        psxml.append("<PackageHead>");
        psxml.append("<ServiceKey>ldrk_xxhc</ServiceKey>");
        psxml.append("<ConsumerCode>YOUR_CONSUMER_CODE</ConsumerCode> ");//此处应为消费方的单位代码
        psxml.append("<ConsumerName>示例管理单位</ConsumerName>");
        psxml.append("</PackageHead>");
        psxml.append("<Data>");
        psxml.append("<Record>");
        psxml.append("<gmsfhm>").append(escapeXml(zjhm)).append("</gmsfhm>");
        psxml.append("</Record>");
        psxml.append("</Data>");
        psxml.append("</Package>");

        Service service = new Service();
        Call call = null;
        call = (Call) service.createCall();
        String endPoint = "http://10.130.37.170/ywxzservice/services/dbService";
        call.setTargetEndpointAddress(endPoint);
        call.setOperationName("sjpsfw");
        // Only psxml is passed in invoke's argument array, which matches the single IN parameter.
        // Result is declared as OUT, and the reply comes back as the string return value.
        call.addParameter("psxml", XMLType.XSD_STRING, ParameterMode.IN);
        call.addParameter("Result", XMLType.XSD_STRING, ParameterMode.OUT);
        call.setReturnType(XMLType.XSD_STRING);
        return (String) call.invoke(new Object[]{psxml.toString()});
    }

    // 转义XML特殊字符，防止参数破坏请求报文
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, String>> execute(String zjhm) throws Exception {
        String xml = send(zjhm);
        // Every & is removed before parsing, including the ones that start valid entities. For
        // example, "&amp;" reaches the map as "amp;".
        if (xml != null) {
            //替换出非法字符。
            xml = xml.replace("&", "");
        }
        StringReader stringr = null;
        // These are the element names looked up in each Record. The loop below reads exactly
        // thirteen entries, so adding a name also means raising that loop bound.
        String[] name = new String[]{
                "PERSON_ID",//身份证号码
                "PID",//公民身份证号码
                "NAME",//姓名
                "NATIVE_PLACE",//籍贯
                "HJD_FULL_ADDR",//户籍地地址
                "QU",//所在地行政区代码
                "FULL_ADDR",//居住地地址
                "JZRQ",//居住日期
                "ZZZBH",//暂住证号
                "ZZZJZRQ",//暂住证
                "DJDWJGDM",//登记单位代码
                "DJDWJGMC",//登记单位名称
                "ZXBZ"//注销标志
        };
        stringr = new StringReader(xml);
        InputSource source = new InputSource(stringr);
        SAXBuilder sb = new SAXBuilder();
        // With both external entity features off, the parser does not load outside resources named
        // in a DOCTYPE of the reply.
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        try {
            Element root = sb.build(source).getRootElement();
            // The records are expected as Record children of a Data element directly under the
            // root of the reply.
            Element ed = root.getChild("Data");
            List<Element> records = ed.getChildren("Record");
            for (final Element record : records) {
                // A Record holding a Result child marks an empty answer. The method returns at
                // once with the maps gathered so far, which is an empty list when that record
                // comes first.
                if (record.getChild("Result") != null) {  //没有数据
                    return result;
                }
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < 13; i++) {
                    Element child = record.getChild(name[i]);
                    // Absent elements are skipped rather than stored as null, so each map holds
                    // only the fields that the reply actually carried.
                    if (child != null) {
                        map.put(name[i], child.getValue());
                    }
                }
                result.add(map);
            }
        } catch (JDOMException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            stringr.close();
        }
        return result;
    }

}
