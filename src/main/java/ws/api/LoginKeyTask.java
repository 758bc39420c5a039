/*
 * A background task that asks a security web service for a session key. doInBackground passes its
 * string arguments to requestKey, which calls doRequest. doRequest builds a SOAP GetKey envelope,
 * posts it and reads the reply. A key that is found is also stored in CommonUtils.sessionKey. Two
 * listed code values are returned in place of a key, and an IOException ends in null.
 */
package ws.api;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.selnenix.mobileemr.CommonUtils;

import util.ArgumentChecker;
import util.StringFormatter;
import util.XmlParser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class LoginKeyTask extends AsyncTask<String, Void, String> {
    /**
     * Posts a SOAP GetKey request. If the code tag holds -110 or -100, that string is returned
     * instead of a key. Otherwise the key tag's text is returned and also stored in
     * CommonUtils.sessionKey. If reading the key throws, null is returned. IOException propagates
     * after cleanup.
     */
    private String doRequest(String username, String password, String facility, String patient) throws IOException {
        InputStream is = null;
        String key = null, errorCode;
        HttpURLConnection urlConnection=null;
        String methodName = "GetKey";
        try {
            // The endpoint URL for the named service and method comes from CommonUtils. The 10 s
            // read timeout and the 15 s connect timeout limit how long the background thread can
            // block.
            urlConnection = (HttpURLConnection) new URL(CommonUtils.getEndpoint("selneNixSecurityService", methodName)).openConnection();
            urlConnection.setReadTimeout(10000 /* milliseconds */);
            urlConnection.setConnectTimeout(15000 /* milliseconds */);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");

            String template =
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                            "<soap:Body>" +
                            "<%s xmlns=\"http://soap.example/\">" +
                            "<xml_request>" +
                            "<request>%s</request>" +
                            "</xml_request>" +
                            "</%s>" +
                            "</soap:Body>" +
                            "</soap:Envelope>";
            // the patient part of the key is only sent when present
            String msgTemplate = TextUtils.isEmpty(patient)?
                    "<security><key>%s~%s~%s</key><version>1.0</version><userid/><account>ACCOUNT-ID-PLACEHOLDER</account></security>":
                    "<security><key>%s~%s~%s~%s</key><version>1.0</version><userid/><account>ACCOUNT-ID-PLACEHOLDER</account></security>";
            // Each value is escaped before it goes into the key element, where ~ separates the
            // parts. The template has three or four slots, depending on whether a patient was
            // given.
            msgTemplate = StringFormatter.format(msgTemplate, escapeXml(username), escapeXml(password), escapeXml(facility), escapeXml(patient));
            // The request body goes into the shared envelope, and the method name is used for both
            // the opening and the closing element.
            String envelope = String.format(template, methodName, msgTemplate, methodName);

            Log.d("LoginWebService", "downloadUrl: message: " + methodName);
            // Content-Length is the UTF-8 byte count, not the character count, so values with
            // non-ASCII letters still get a correct length.
            byte[] body = envelope.getBytes("UTF-8");
            urlConnection.setRequestProperty("Content-Length", Integer.toString(body.length));
            urlConnection.setRequestProperty("SoapAction", String.format("http://soap.example/%s", methodName));
            DataOutputStream printout = new DataOutputStream(urlConnection.getOutputStream ());

            printout.write(body);
            printout.flush();
            printout.close();


            // Starts the query
            int responseCode = urlConnection.getResponseCode ();
            // HttpURLConnection.getInputStream throws an IOException for error status codes, so
            // such replies end in null from requestKey.
            Log.i("LoginWebService", "Request response code: " + responseCode);
            is = urlConnection.getInputStream();


            // The whole response body is read into a string before any tag is extracted.
            String response_source = ArgumentChecker.readAll(is);

            Log.d("LoginWebService", "Web service response received");

            try {
                // The code check runs first, so a reply that carries -110 or -100 returns that
                // code even if it also holds a key. A parse failure here falls through to the key
                // lookup.
                errorCode = XmlParser.extractTag(response_source, "code");
                if("-110".equals(errorCode))
                    return errorCode;
                if("-100".equals(errorCode))
                    return errorCode;
            } catch (Exception ex) {
                Log.d("LoginWebService", "Unable to parse code from GetKey response.");
            }
            try {
                key = XmlParser.extractTag(response_source, "key");
                // The shared session key is updated only when extraction does not throw.
                CommonUtils.sessionKey = key;
            } catch (Exception ex) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(ex.getMessage());
            }
        } finally {
            // Cleanup runs on every exit, including the early code returns and an IOException that
            // propagates.
            if(urlConnection!=null)
                urlConnection.disconnect();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return key;
    }

    /**
     * Null stays null. The ampersand is replaced first so the entities added for < and > are not
     * escaped again. For example, a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeXml(String value) {
        if (value == null)
            return null;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Expects the username, password and facility as the first three arguments; with fewer, an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    protected String requestKey(String... args) {
        String result;
        try {
            String patient =null;
            if(args.length == 4)
                patient = args[3];
            // Only exactly four arguments supply a patient. Any other count leaves the patient
            // null, which selects the three-part key template.
            result = doRequest(args[0], args[1], args[2], patient);
        } catch (IOException ex) {
            result = null;
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    protected String doInBackground(String... params) {

        return requestKey(params);
    }

}
