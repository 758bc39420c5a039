/*
 * Wraps the request text the caller builds in a SOAP envelope, posts it to the endpoint chosen for
 * the caller's service and operation, and gives the reply text and a new Persister to the caller
 * to parse. The caller supplies the operation name, the service name, the request body and the
 * parsing. The session key is read from CommonUtils each time call runs, so it must be set before
 * then.
 */
package ws.api;

import android.content.Context;
import android.util.Log;

import com.selnenix.mobileemr.CommonUtils;

import org.simpleframework.xml.core.Persister;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import util.ArgumentChecker;

/**
 * Sends one operation to the EMR server as a SOAP envelope, with the session key of the logged in
 * user, and hands the reply to the caller to parse. Any failure gives null.
 */
public class WebServiceWorker<T> {

    /**
     * The five %s slots are filled in order: operation element, session key, version, request body
     * and the closing operation element. The request body goes in as markup and is not escaped.
     */
    private static final String ENVELOPE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
            "<soap:Body>" +
            "<%s xmlns=\"http://soap.example/\">" +
            "<xml_request>" +
            "<request><security><key>%s</key><version>%s</version><userid/><account>ACCOUNT-ID-PLACEHOLDER</account></security>%s</request>" +
            "</xml_request>" +
            "</%s>" +
            "</soap:Body>" +
            "</soap:Envelope>";

    private final WebServiceCaller<T> caller;
    private final Context context;
    private final String version;

    public WebServiceWorker(WebServiceCaller<T> caller, Context context, String version) {
        this.caller = caller;
        this.context = context;
        this.version = version;
    }

    public T call(String... params) {
        HttpURLConnection connection = null;
        try {
            String operation = caller.getNamespace();
            String envelope = String.format(ENVELOPE, operation, CommonUtils.sessionKey, version,
                    caller.invoke(params), operation);
            // The body is encoded once here so that Content-Length counts bytes, not characters,
            // and the same array is both measured and written.
            byte[] body = envelope.getBytes(StandardCharsets.UTF_8);

            connection = (HttpURLConnection) new URL(CommonUtils.getEndpoint(caller.getServiceName(), operation)).openConnection();
            // Reads time out after 10 s and connecting after 15 s. A timeout throws into the
            // catch, so the caller gets null.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("Content-Length", Integer.toString(body.length));
            // The SOAP action header ends with the same operation name that wraps the body.
            connection.setRequestProperty("SoapAction", "http://soap.example/" + operation);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            // Closing the stream finishes the request before the reply is read.
            out.close();

            // For an HTTP error status, getInputStream throws, which also ends in the catch and
            // returns null.
            try (InputStream in = connection.getInputStream()) {
                return caller.parseResponse(new Persister(), ArgumentChecker.readAll(in));
            }
        } catch (Exception e) {
            Log.e("WebServiceWorker", "call failed: " + caller.getServiceName() + "/" + caller.getNamespace(), e);
            return null;
        } finally {
            // The connection is disconnected after success and after failure. It is still null if
            // building the envelope or the URL failed, so there is nothing to close then.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
