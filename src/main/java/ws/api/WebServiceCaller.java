package ws.api;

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

/**
 * One web service operation handed to WebServiceWorker. parseResponse turns the reply XML into a
 * result object and may throw any parse error.
 */
public interface WebServiceCaller<T> {

    public String invoke(String... param);

    public T parseResponse (Serializer serializer,  String xmlSource
    ) throws Exception;

    public String getNamespace();
    public String getServiceName();

}
