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
 * result object and may throw any of the listed parse errors.
 */
public interface WebServiceCaller<T> {

    public String invoke(String... param);

    public T parseResponse (Serializer serializer,  String xmlSource
    ) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException;

    public String getNamespace();
    public String getServiceName();

}
