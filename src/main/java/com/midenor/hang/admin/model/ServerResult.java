/*
 * Holds the status code, message and payload read from a server JSON reply. It accepts either
 * capitalized or lowercase key names for the code and the message.
 */
package com.midenor.hang.admin.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ServerResult {

	private int code;
	private String msg;    //提示信息
	private Object data;    //返回的数据

	public ServerResult() {
	}

	/**
	 * Fills this instance and returns it, so a call can chain off new ServerResult().parser(json).
	 * A null or empty object sets only code to 1, and msg and data keep whatever they held before.
	 */
	public ServerResult parser(JSONObject object) {
		if (object == null || TextUtils.isEmpty(object.toString())) {
			//空数据
			code = 1;
		} else {

			//兼容字段
			if (object.has("Code")) {
				// "Code" wins when both spellings are present. A missing code becomes 1, and a
				// non-numeric value gives optInt's default of 0.
				code = object.optInt("Code");
			} else if (object.has("code")) {
				code = object.optInt("code");
			} else {
				code = 1;
			}

			if (object.has("Message")) {
				msg = object.optString("Message");
			} else if (object.has("msg")) {
				msg = object.optString("msg");
			} else {
				msg = "未知异常";
			}

			// The payload is read only from "numberData". Without that key, data keeps its earlier
			// value, null on a fresh instance.
			if (object.has("numberData")) {
				data = object.opt("numberData");
			}
			if (object.has("numberCount")) {
				numberCount = object.optInt("numberCount");
			}
		}
		return this;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		// A missing payload comes back as an empty string, never null, so callers can call
		// toString() on it directly.
		return data == null ? "" : data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ServerResult{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data='" + data + '\'' +
				'}';
	}


	private int numberCount;

}
