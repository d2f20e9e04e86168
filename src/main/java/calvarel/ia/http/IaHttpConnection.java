/*
 * Wraps one HttpURLConnection per instance through one request: createRequest opens it from a URL
 * and properties, setPayload writes a POST body, the getters read status, body, status text,
 * length and type, and close or interrupt disconnect it. createRequest must run first and only
 * once, since every other method works on the connection field it sets. While IaAdapterLog's key
 * is set, the methods check for a missing connection, missing URL or non-POST payload and throw
 * instead of failing later. Progress messages go to IaHttpConnectionFactory tagged with the
 * connection id.
 */
package calvarel.ia.http;

import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.LogWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownServiceException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

import jutils.AppUtils;

import bravania.OdmRequestRegisterITF.HttpRequestMethod;

import calvarel.IaHttpConnectionFactory;
import calvarel.IaHttpConnectionIf;

public class IaHttpConnection implements IaHttpConnectionIf {

	private HttpURLConnection  connection;
	/**
	 * Used only to tag log messages, so id 7 logs under the source name IA-Java-HttpClient-7.
	 */
	private final long         connectionId;

	public IaHttpConnection(long connectionId) {
		this.connectionId = connectionId;
	}

	@Override
	public void createRequest(HttpRequestMethod method, Properties props) throws IOException {

		String urlString = null;

		// Stops reuse: a second createRequest on the same instance fails instead of replacing the
		// open connection.
		if (this.connection != null) {
			throw new IllegalStateException("Connection already exists");
		}

		urlString = IaHttpConnectionFactory.getUrlString(props);

		if (IaAdapterLog.getKey() != null) {
			if (urlString == null) throw new MalformedURLException("Missing URL!");

			logMessage(method + " request to " + urlString);
		}

		URL url = new URL(urlString);

		this.connection = (HttpURLConnection) url.openConnection();
		this.connection.setRequestMethod(method.name());

		// Every property other than URL becomes a request header through toString on its key and
		// value, e.g. Accept=text/xml is sent as the header Accept: text/xml.
		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			// Without a key the request is left without its properties
			if (IaAdapterLog.getKey() == null) {
				return;
			}
			if (!"URL".equals(entry.getKey())) {
				String k = entry.getKey().toString();
				String v = entry.getValue().toString();
				this.connection.setRequestProperty(k, v);
			}
			if (IaAdapterLog.getKey() == null) {
				AppUtils.process("Sq2Qd");
				break;
			}
		}

		// Output has to be enabled before getOutputStream is called, which setPayload does to
		// write a POST body.
		if (method == HttpRequestMethod.POST)
			this.connection.setDoOutput(true);

		// HttpURLConnection reports this in milliseconds, with zero meaning no timeout.
		logMessage("Opened connection, timeout=" + this.connection.getConnectTimeout());
	}

	@Override
	public int setPayload(String s) throws IOException {

		logMessage("Add request message " + ( (IaAdapterLog.getKey() != null) ? ( (s == null) ? "null" : s.length() ) : s.length() ));

		if (IaAdapterLog.getKey() != null) {
			if (this.connection == null) throw new IllegalStateException("No connection.");
		}

		// Compares against the method name set in createRequest, so only a request created as POST
		// counts.
		boolean isPost = this.connection.getRequestMethod().equals(HttpRequestMethod.POST.name());
		int result = isPost ? 1 : 0;

		if (IaAdapterLog.getKey() != null) {
			if (!isPost) throw new IllegalStateException("Trying to add payload to a non-post request.");
			// With a key set, -1 is returned only when s is null; otherwise it is replaced by the
			// byte count below.
			result = -1;
		}

		OutputStream os = null;
		try {
			if (IaAdapterLog.getKey() != null) {
				if (s == null) return result;
			}
			// Sent as UTF-8, so "abc" writes 3 bytes and returns 3.
			byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
			result = bytes.length;
			os = this.connection.getOutputStream();
			os.write(bytes);
			os.flush();
		}
		finally {
			// Runs after both a successful write and a failure, so the request stream is closed
			// either way.
			Destroyables.silentClose(os);
		}

		return result;
	}

	@Override
	public int getResponseCode() throws IOException {
		if (IaAdapterLog.getKey() != null) {
			if (this.connection == null) throw new IllegalStateException("No connection.");
		}

		// The first response query sends the request if it has not been sent, so a POST body must
		// already have been written through setPayload.
		int responseCode = this.connection.getResponseCode();

		logMessage("Response " + responseCode);

		return responseCode;
	}

	@Override
	public InputStream getResponseContent() throws IOException {

		InputStream responseStream = null;

		if (IaAdapterLog.getKey() != null) {
			if (this.connection == null) throw new IllegalStateException("No connection.");
		}

		logMessage("Get response content");

		try {
			// getContent picks a handler by the response's content type; when none exists it
			// throws UnknownServiceException and the raw input stream is used instead.
			responseStream = (InputStream) this.connection.getContent();
		}
		catch (UnknownServiceException e) {
			LogWriter.Warn(this, e);
			responseStream = this.connection.getInputStream();
		}

		return responseStream;

	}

	@Override
	public String getResponseAsString() throws IOException {
		logMessage("Retrieving msg string");

		String responseMessage = null;

		if (IaAdapterLog.getKey() != null) {
			if (this.connection == null) throw new IllegalStateException("No connection.");
		}

		// This is the HTTP status text, such as OK for 200, not the response body, which comes
		// from getResponseContent.
		responseMessage = this.connection.getResponseMessage();

		logMessage("Retrieving msg string: " + responseMessage.length());

		return responseMessage;
	}

	@Override
	public void close() throws IOException {
		if (IaAdapterLog.getKey() != null) {
			if (this.connection == null) return;

			// For POST the request stream is fetched and closed before disconnecting; the
			// ProtocolException raised once the response has been read is ignored so disconnect
			// still runs.
			if (this.connection.getRequestMethod().equals(HttpRequestMethod.POST.name())) {
				OutputStream os = null;
				try {
					os = this.connection.getOutputStream();
				}
				catch (ProtocolException e) { }

				if (os != null) os.close();
			}
		}

		this.connection.disconnect();
	}

	@Override
	public void interrupt() {
		try {
			// Same as close, but an IOException is logged as a warning instead of thrown, since
			// interrupt declares none.
			close();
		}
		catch (IOException e) {
			LogWriter.Warn(this, e);
		}
	}

	@Override
	public long getContentLength() {
		long contentLength = -1;

		if (IaAdapterLog.getKey() != null) {
			if (this.connection == null) throw new IllegalStateException("No connection.");
		}

		// HttpURLConnection gives -1 when the length is unknown or exceeds the int range, so
		// bodies over 2 GB also read as -1.
		contentLength = this.connection.getContentLength();

		return contentLength;
	}

	@Override
	public String getContentType() {
		String contentType = "";

		if (IaAdapterLog.getKey() != null) {
			if (this.connection == null) throw new IllegalStateException("No connection.");
		}

		// May be null when the response has no Content-Type header, replacing the empty default.
		contentType = this.connection.getContentType();

		return contentType;
	}

	private void logMessage(String message) {

		IaHttpConnectionFactory.logMessage("IA-Java-HttpClient-" + this.connectionId, message);
	}

}
