/*
 * Holds the outcome of one network call, filled in through setters: status code, content, any
 * exception and the id of the request it answers.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

public class DPNetworkResponse {
	/**
	 * All four fields start at zero or null, which is also what toString shows before any setter
	 * runs.
	 */
	private int statusCode = 0;
	private Object content = null;
	private Exception exception = null;
	private int requestId = 0;

	public Object getContent() {
		return content;
	}

	public Exception getException() {
		return exception;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void reset() {

	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format(XStrings.statusCodeFormat(), statusCode));
		sb.append(String.format(XStrings.responseRequestIdFormat(), requestId));
		// A missing exception or content is shown as XStrings.nullValueText() rather than passed
		// to String.format as null.
		String exceptionString = exception != null ? exception.toString()
				: XStrings.nullValueText();
		sb.append(String.format(XStrings.exceptionFormat(), exceptionString));
		String contentString = content != null ? content.toString()
				: XStrings.nullValueText();
		sb.append(String.format(XStrings.contentFormat(), contentString));
		return sb.toString();
	}
}
