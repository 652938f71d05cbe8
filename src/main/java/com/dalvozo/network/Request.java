package com.dalvozo.network;

/**
 * Links an action, the response that will parse its reply, and a type that NetManager uses to
 * block duplicate requests.
 */
public class Request {
	private Action action;
	private Response response;
	private int type;
	/**
	 * Starts empty and is only set when an error reply carries "msg".
	 */
	private String errorMsg = "";
	private int code;

	public String url;

	public Request() {
		
	}
	public Request(Action action, Response response, int type) {
		this.action = action;
		this.response = response;
		this.type = type;
	}
	
	
	public void setErrorMsg(String msg) {
		this.errorMsg = msg;
	}
	
	/**
	 * get error msg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}
	/**
	 * get response
	 */
	public Response getResponse() {
		return response;
	}
	/**
	 * get Action object in this request
	 * @return Action
	 */
	public Action getAction() {
		return action;
	}
	/**
	 * get net task type
	 * @return Int
	 */
	public int getType() {
		return type;
	}
	/**
	 * get result string
	 * @return String
	 */
	public String toString() {
		return response.toString();
	}
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * get code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * set type in net task
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}


}
