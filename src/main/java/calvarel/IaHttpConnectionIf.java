/*
 * OdmQueryTransporter calls these methods in order: createRequest with POST, setPayload,
 * getResponseCode, then getResponseContent, and close in a finally block.
 */
package calvarel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import bravania.OdmRequestRegisterITF.HttpRequestMethod;

/**
 * One HTTP request to a risk server: created from the server's properties (its "URL" and the
 * request headers), then an optional payload, then the response.
 */
public interface IaHttpConnectionIf
{
    void createRequest(HttpRequestMethod method, Properties props) throws IOException;

    int setPayload(String s) throws IOException;

    int getResponseCode() throws IOException;

    InputStream getResponseContent() throws IOException;

    String getResponseAsString() throws IOException;

    long getContentLength();

    String getContentType();

    void close() throws IOException;

    void interrupt();
}
