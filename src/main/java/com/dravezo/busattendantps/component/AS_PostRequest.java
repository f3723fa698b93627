/*
 * Sends one HTTP POST off the main thread and reports the JSON reply to a
 * WebRequestResponseListener. Callers set the URL, key, JSON data and listener, then call
 * executePostRequest. That method starts a worker thread that posts the form body. The text of a
 * 200 reply is handed through a main-looper Handler, parsed, and routed by its Status field to
 * onSuccess or onFailure. Transport and body-read errors go to onError, and a non-200 status goes
 * to onFailure; both of these are called on the worker thread.
 */
package com.dravezo.busattendantps.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AS_PostRequest {

	WebRequestResponseListener webRequestResponseListener;
	Handler handler_response;
	private String Key;
	private JSONObject PostData;
	private String RequestURL;

	/**
	 * @return the key
	 */
	public String getKey() {
		return Key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public void setKey(String key) {
		this.Key = key;
	}

	/**
	 * @return the postData
	 */
	public JSONObject getPostData() {
		return PostData;
	}

	/**
	 * @param postData
	 *            the postData to set
	 */
	public void setPostData(JSONObject postData) {
		this.PostData = postData;
	}

	/**
	 * @return the requestURL
	 */
	public String getRequestURL() {
		return RequestURL;
	}

	/**
	 * @param requestURL
	 *            the requestURL to set
	 */
	public void setRequestURL(String requestURL) {
		this.RequestURL = requestURL;
	}

	public void setWebRequestResponseListener(
			WebRequestResponseListener webRequestResponseListener) {
		this.webRequestResponseListener = webRequestResponseListener;
	}

	public void executePostRequest() {
		// A new handler is made on each call and bound to the main looper, so onSuccess and a
		// reported failure status reach the listener on the UI thread.
		handler_response = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final String response = msg.getData().getString("response");
				System.out.println("<><> push response " + response);

				try {
					JSONObject oJSON = new JSONObject(response);
					// A reply without Status, or a failure without StatusMessage, throws
					// JSONException and ends in onError. A Status other than success or failure
					// triggers no callback at all.
					String Status = oJSON.getString("Status");
					if (Status.equalsIgnoreCase("success")) {

						webRequestResponseListener.onSuccess(oJSON);
					}
					if (Status.equalsIgnoreCase("failure")) {
						String StatusMessage = oJSON.getString("StatusMessage");
						webRequestResponseListener.onFailure(StatusMessage);

					}
				} catch (JSONException e) {
					e.printStackTrace();
					webRequestResponseListener.onError(e);
				}

			}

		};

		Thread thread = new Thread() {

			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpPost requestPost = null;
				StringEntity se = null;
				HttpResponse response = null;

				requestPost = new HttpPost(getRequestURL());

				// For key "data" and post data {"a":1}, the body is data=%7B%22a%22%3A1%7D.
				try {
					// The JSON text follows "key=" URL-encoded as UTF-8.
					se = new StringEntity(getKey().toString() + "="
							+ "" + URLEncoder.encode(getPostData().toString(), "UTF-8"), "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();

					webRequestResponseListener.onError(e1);
				}

				// Matches the key=value body, so the server reads the JSON as the value of one
				// form field.
				requestPost.addHeader("content-type",
						"application/x-www-form-urlencoded");
				requestPost.setEntity(se);

				try {
					response = client.execute(requestPost);

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					webRequestResponseListener.onError(e);
				} catch (IOException e) {
					e.printStackTrace();
					webRequestResponseListener.onError(e);
				}

				// The error was already reported to the listener
				if (response == null) {
					return;
				}

				Message msg = handler_response.obtainMessage();

				Bundle bundle = new Bundle();

				// Only a 200 reply has its body read; any other reply is reported by its status
				// line text, for example "HTTP/1.1 500 Internal Server Error".
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					try {

						bundle.putString("response", EntityUtils.toString(response.getEntity()));

					} catch (ParseException e) {
						e.printStackTrace();
						webRequestResponseListener.onError(e);
					} catch (IOException e) {
						e.printStackTrace();
						webRequestResponseListener.onError(e);
					}

				} else {
					// Called from the worker thread; no message is sent to the handler then.
					webRequestResponseListener.onFailure(response.getStatusLine().toString());
				}
				// A non-200 status and a failed body read both leave the bundle empty, so the
				// method ends here without sending a message.
				if (bundle.getString("response") == null) {
					return;
				}

				msg.setData(bundle);
				handler_response.sendMessage(msg);

			}

		};

		thread.start();

	}

}
