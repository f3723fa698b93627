package com.dravezo.busattendantps.component;

import org.json.JSONObject;

/**
 * Outcome of an AS_PostRequest: the parsed reply, the server's failure message, or the exception.
 */
public interface WebRequestResponseListener {
	void onSuccess(JSONObject oResponse);

	void onFailure(String sMessage);

	void onError(Exception e);
}
