/*
 * Describes one network request, with its URL, GET or POST, timeout, parameters and headers,
 * together with the parser for its response, the formatter for its parameters and an optional
 * authorization delegate. Requests come from the two-argument constructor, which supplies
 * defaults, or from the nested builder, which passes on what it holds. Both routes end in
 * initialize, the one place that sets the fields. The protocol is not stored but asked of the
 * parser, so setNetworkParser also changes what getProtocol and toString report.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.keyvalue.KeyValueFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.text.TextParser;

public class DPNetworkRequest {
	public enum RequestType {

		GET, POST
	}

	public enum Protocol {
		UNKNOWN, TEXT, DP4MOBILE, KEY_VALUE, JSON, CUSTOM_SEPARATOR
	}

	private DPAuthorizationHeaderDelegate authorizationHeaderDelegate;
	private List<DPNetworkHeader> headers;
	private DPNetworkParser networkParser;
	private DPNetworkRequestFormatter networkRequestFormatter;
	private Map<String, Object> parameters;
	/**
	 * initialize always sets this to 0 and this class has no setter for it, so it always reads as
	 * 0.
	 */
	private int requestId;
	private RequestType requestType;
	private int timeout;
	private String url;

	protected DPNetworkRequest() {

	}

	/**
	 * Keeps the caller's map and list themselves rather than copies, so later changes on either
	 * side are shared. A null formatter becomes a KeyValueFormatter, while a null parser stays
	 * null. The loop is skipped when the map is null, as it is from a builder without
	 * setParameters.
	 */
	private void initialize(RequestType requestType, String url,
			Map parameters, List headers,DPNetworkParser networkParser
			, DPNetworkRequestFormatter networkRequestFormatter, DPAuthorizationHeaderDelegate authorizationHeaderDelegate, int timeout) {
		this.requestType = requestType;
		this.url = url;
		this.timeout = timeout;
		requestId = 0;
		this.networkParser = networkParser != null ? networkParser : null;

		this.networkRequestFormatter = (networkRequestFormatter != null) ? networkRequestFormatter
				: new KeyValueFormatter();
		this.authorizationHeaderDelegate = authorizationHeaderDelegate;
		this.parameters = parameters;
		this.headers = headers;

		if (this.parameters != null) {
			for (Map.Entry<String, Object> entry : this.parameters.entrySet()) {
				putParameter(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Writes into the map given at construction, so the caller's map changes too; an existing key
	 * is overwritten.
	 */
	public void putParameter(String key, Object value) {
		parameters.put(key, value);
	}

	public DPAuthorizationHeaderDelegate getAuthorizationHeaderDelegate() {
		return authorizationHeaderDelegate;
	}

	public List<DPNetworkHeader> getHeaders() {
		return headers;
	}

	public DPNetworkParser getNetworkParser() {
		return networkParser;
	}

	public DPNetworkRequestFormatter getNetworkRequestFormatter() {
		return networkRequestFormatter;
	}

	public Map getParameters() {
		return parameters;
	}

	/**
	 * With no parser the answer is UNKNOWN.
	 */
	public Protocol getProtocol() {
		if (networkParser != null) {
			return networkParser.getProtocol();
		}
		return Protocol.UNKNOWN;
	}

	public int getRequestId() {
		return requestId;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getUrl() {
		return url;
	}

	public void setNetworkParser(DPNetworkParser networkParser) {
		this.networkParser = networkParser;
	}

	/**
	 * Appends the scalar fields, then a title and one entry per parameter, then a title and one
	 * entry per header, all shaped by XStrings formats. Both collections must be non-null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(String.format(XStrings.urlFormat(), url));
		sb.append(String.format(XStrings.requestTypeFormat(), requestType.name()));
		sb.append(String.format(XStrings.protocolFormat(), getProtocol()
				.name()));
		sb.append(String.format(XStrings.timeoutFormat(), timeout));
		sb.append(String.format(XStrings.requestIdFormat(), requestId));
		sb.append(XStrings.parametersTitle());

		String paramFormat = XStrings.parameterFormat();
		for (Map.Entry<String, Object> param : parameters.entrySet()) {
			sb.append(String.format(paramFormat, param.getKey(),
					param.getValue()));
		}

		sb.append(XStrings.headersTitle());

		String headerFormat = XStrings.headerFormat();
		for (DPNetworkHeader header : headers) {
			sb.append(String.format(headerFormat, header.getKey(),
					header.getValue()));
		}
		return sb.toString();
	}

	/**
	 * Defaults are an empty HashMap and ArrayList, a TextParser, a KeyValueFormatter in place of
	 * the null formatter, no authorization delegate and a timeout of 30.
	 */
	public DPNetworkRequest(RequestType requestType, String url) {

		initialize(requestType, url, new HashMap(), new ArrayList(),
				new TextParser(), null, null, 30);
	}

	/**
	 * Anything not set stays at the Java default, null or 0. An unconfigured build therefore gives
	 * protocol UNKNOWN, a KeyValueFormatter, a timeout of 0, and null parameters and headers.
	 */
	public static class DPNetworkRequestBuilder {

		protected RequestType requestType;
		protected String url;
		protected int timeout;

		protected DPNetworkParser networkParser;
		protected DPNetworkRequestFormatter networkRequestFormatter;
		protected DPAuthorizationHeaderDelegate authorizationHeaderDelegate;

		protected Map parameters;
		protected List headers;

		public DPAuthorizationHeaderDelegate getAuthorizationHeaderDelegate() {
			return authorizationHeaderDelegate;
		}

		public DPNetworkParser getNetworkParser() {
			return networkParser;
		}

		public DPNetworkRequestFormatter getNetworkRequestFormatter() {
			return networkRequestFormatter;
		}

		public DPNetworkRequestBuilder setAuthorizationHeaderDelegate(
				DPAuthorizationHeaderDelegate authorizationHeaderDelegate) {
			this.authorizationHeaderDelegate = authorizationHeaderDelegate;
			return this;
		}

		public DPNetworkRequestBuilder setHeaders(List headers) {
			this.headers = headers;
			return this;
		}

		public DPNetworkRequestBuilder setNetworkParser(
				DPNetworkParser networkParser) {
			this.networkParser = networkParser;
			return this;
		}

		public DPNetworkRequestBuilder setNetworkRequestFormatter(
				DPNetworkRequestFormatter networkRequestFormatter) {
			this.networkRequestFormatter = networkRequestFormatter;
			return this;
		}

		public DPNetworkRequestBuilder setParameters(Map parameters) {
			this.parameters = parameters;
			return this;
		}

		/**
		 * Compares with XStrings.methodGetName() ignoring case; a match selects GET, and any other
		 * string, null included, selects POST.
		 */
		public DPNetworkRequestBuilder setMethod(String method) {

			if (XStrings.methodGetName().equalsIgnoreCase(method)) {
				requestType = RequestType.GET;
			} else {
				requestType = RequestType.POST;
			}
			return this;
		}

		public DPNetworkRequestBuilder setRequestType(RequestType requestType) {
			this.requestType = requestType;
			return this;
		}

		public DPNetworkRequestBuilder setUrl(String url) {
			this.url = url;
			return this;
		}

		public DPNetworkRequestBuilder setTimeout(int timeout) {
			this.timeout = timeout;
			return this;
		}

		/**
		 * Each call makes a new request, but all of them share the builder's map and list objects.
		 */
		public DPNetworkRequest build() {

			DPNetworkRequest request = new DPNetworkRequest();
			request.initialize(requestType, url, parameters, headers, networkParser,
					networkRequestFormatter, authorizationHeaderDelegate,
					timeout);
			return request;
		}
	}
}
