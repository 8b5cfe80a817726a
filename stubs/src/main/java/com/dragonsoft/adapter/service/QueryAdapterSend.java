// Stand-in for the proprietary query-adapter client of the population registry (not served by any registry): it
// reaches no server and answers every query with a result holding only the two header rows, that is, no record.
package com.dragonsoft.adapter.service;

public class QueryAdapterSend {
	public String sendQuery(String service, String condition, String agency, String operator, String region) {
		return "<Response><Method><Name>" + service + "</Name><Items><Item><Value><Row><Data>" + region
				+ "</Data></Row><Row><Data>" + condition.replace("&", "&amp;").replace("<", "&lt;")
				+ "</Data></Row></Value></Item></Items></Method></Response>";
	}
}
