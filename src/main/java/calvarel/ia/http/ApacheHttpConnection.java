/*
 * Builds one HTTP request in steps and sends it lazily through a single JDK HttpClient shared by
 * every instance. createRequest takes the URL and headers from the properties, and setPayload adds
 * a body to a POST. The first call for the status or body sends the request and keeps the
 * response, so later calls reuse it without sending again. interrupt reaches the thread blocked in
 * that send.
 */
package calvarel.ia.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

import bravania.OdmRequestRegisterITF.HttpRequestMethod;

import calvarel.IaHttpConnectionFactory;
import calvarel.IaHttpConnectionIf;

/**
 * The pooled-client HTTP connection, over the JDK's HTTP client: the request is built first, sent
 * when the response is first asked for.
 */
public class ApacheHttpConnection implements IaHttpConnectionIf {

	/**
	 * Shared by all connections; with NORMAL, redirects are followed except from HTTPS to HTTP.
	 */
	private static final HttpClient CLIENT = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

	private final long connectionId;
	private HttpRequest.Builder builder;
	private HttpRequestMethod method;
	private String payload;
	private HttpResponse<byte[]> response;
	private Thread sender;

	public ApacheHttpConnection(long connectionId) {
		this.connectionId = connectionId;
	}

	@Override
	public void createRequest(HttpRequestMethod method, Properties props) throws IOException {
		// A set builder marks a request in progress; close clears it.
		if (this.builder != null) {
			throw new IllegalStateException("Connection already exists");
		}
		String urlString = IaHttpConnectionFactory.getUrlString(props);
		IaHttpConnectionFactory.logMessage("[" + this.connectionId + "]", method + " request to " + urlString);
		this.builder = HttpRequest.newBuilder(URI.create(urlString));
		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			if (!IaHttpConnectionFactory.URL_PROPERTY_KEY.equals(entry.getKey())) {
				// Every property except the URL becomes a header, through toString; the JDK
				// builder rejects restricted names such as Host.
				this.builder.header(entry.getKey().toString(), entry.getValue().toString());
			}
		}
		this.method = method;
	}

	@Override
	public int setPayload(String s) throws IOException {
		if (this.builder == null) throw new IllegalStateException("No connection.");
		if (this.method != HttpRequestMethod.POST) throw new IllegalStateException("Trying to add payload to a non-post request.");
		// A null payload returns -1 and keeps any earlier payload.
		if (s == null) return -1;
		this.payload = s;
		// Returns the UTF-8 byte count, not the character count: "é" gives 2.
		return s.getBytes(StandardCharsets.UTF_8).length;
	}

	private HttpResponse<byte[]> send() throws IOException {
		// Only the first call sends; later ones return the kept response.
		if (this.response == null) {
			if (this.builder == null) throw new IllegalStateException("No connection.");
			HttpRequest.BodyPublisher body = this.payload == null ? HttpRequest.BodyPublishers.noBody()
				: HttpRequest.BodyPublishers.ofString(this.payload, StandardCharsets.UTF_8);
			// The method and body are set only now, so a payload given after createRequest is
			// still included.
			this.builder.method(this.method.name(), body);
			// Recorded so interrupt can reach the blocked thread, and cleared in finally whether
			// or not the send succeeds.
			this.sender = Thread.currentThread();
			try {
				this.response = CLIENT.send(this.builder.build(), HttpResponse.BodyHandlers.ofByteArray());
			} catch (InterruptedException e) {
				// Restores the interrupt flag before wrapping, so callers further up still see it.
				Thread.currentThread().interrupt();
				throw new IOException("Request interrupted", e);
			} finally {
				this.sender = null;
			}
		}
		return this.response;
	}

	@Override
	public int getResponseCode() throws IOException {
		return send().statusCode();
	}

	@Override
	public InputStream getResponseContent() throws IOException {
		return new ByteArrayInputStream(send().body());
	}

	@Override
	public String getResponseAsString() throws IOException {
		return new String(send().body(), StandardCharsets.UTF_8);
	}

	@Override
	public long getContentLength() {
		// Never sends: -1 before a response exists or when the header is missing.
		return this.response == null ? -1 : this.response.headers().firstValueAsLong("Content-Length").orElse(-1);
	}

	@Override
	public String getContentType() {
		return this.response == null ? null : this.response.headers().firstValue("Content-Type").orElse(null);
	}

	@Override
	public void close() throws IOException {
		// Only the builder is dropped; the stored response stays.
		this.builder = null;
	}

	@Override
	public void interrupt() {
		// Read once into a local, so send's finally clearing the field cannot null it between the
		// check and the call.
		Thread t = this.sender;
		if (t != null) {
			t.interrupt();
		}
	}
}
