/*
 * Sends a request to the given URL off the main thread, then on the UI thread pulls a city code
 * out of the reply into MyApplication.cityCode. The raw reply is unwrapped from its renderReverse
 * callback wrapper by stripping the prefix and the parentheses before it is parsed as JSON. Any
 * failure, whether in the request or in parsing, is only logged.
 */
package com.norvinor.jdcm.task;

import android.os.AsyncTask;
import android.util.Log;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.HttpclientUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取地理位置信息 异步线程
 * 更新数据
 */
public class GetLocationInfoTask extends AsyncTask<Void, Void, Void> {
	
	
	String url  = null;
	
	String response = null;
	
	String address = null;
	
	public GetLocationInfoTask(String url) {
		this.url = url;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			 // response stays null when post throws IOException, and onPostExecute checks for that
			 // before parsing.
			 response = HttpclientUtil.post(this.url,null);
			Log.d("GetLocationInfoTask","GetLocationInfoTask" + response);
			Log.d("GetLocationInfoTask","GetLocationInfoTask" + url);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// request failed, nothing to parse
		if (response == null) {
			super.onPostExecute(result);
			return;
		}
		try {
			// Removing the prefix and then every parenthesis turns text like
			// renderReverse&&renderReverse({...}) into {...}, which the JSONObject constructor can
			// read.
			response = response.replace("renderReverse&&renderReverse","");
			response = response.replace("(","");
			response = response.replace(")","");
			JSONObject jsonObject= new JSONObject(response);
			if(AllUtil.isNotNull(jsonObject)){
				if(jsonObject.has("result")){
					jsonObject = jsonObject.getJSONObject("result");
					if(AllUtil.isNotNull(jsonObject)){
						if(jsonObject.has("cityCode")){
							// Set only when the result object contains cityCode; the value goes
							// through AllUtil.getSelfValue before it is stored.
							MyApplication.cityCode = AllUtil.getSelfValue(jsonObject.getString("cityCode"));
							if(jsonObject.has("sematic_description")){
								jsonObject.getString("sematic_description");
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, so cityCode keeps its previous value.
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}
}
