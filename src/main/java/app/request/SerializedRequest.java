/*
 * Base for requests whose body is built elsewhere. invoke returns its single argument as the body,
 * and parseResponse deserializes the reply into whatever class the subclass constructor received.
 * Subclasses supply only the service name and namespace, so the caller decides both the body and
 * the reply type.
 */
package app.request;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import util.ArgumentChecker;
import util.StringFormatter;
import ws.api.WebServiceCaller;

public abstract class SerializedRequest implements WebServiceCaller {

    /**
     * The class passed to Serializer.read. It is set once in the constructor and never changes.
     */
    private final Class responseType;

    protected SerializedRequest(Class responseType) {
        this.responseType = responseType;
    }

    // the single argument is sent as the request body unchanged
    @Override
    public String invoke(String... args) {
        // Runs with an expected count of 1 before args[0] is read.
        ArgumentChecker.checkCount(1, args);
        return args[0];
    }

    @Override
    public Object parseResponse(Serializer serializer, String responseString) throws Exception {
        // Both the raw reply and the target type are written to the debug log on every call.
        Log.d("ContentValues", "deserializeResponseSave: " + responseString);
        Log.d("ContentValues", "deserializeResponseSave: " + responseType);
        // The type is a raw Class and the return type is Object, so the caller casts the result to
        // the type it supplied.
        return serializer.read(responseType, StringFormatter.prepareXml(responseString));
    }

}
