/*
 * Builds the body of a place search by text near a coordinate and reads the reply into a
 * TelemedMapResponse. Its escapeXml also escapes every field DirectionsCaller sends.
 */
package callers;

import com.selnenix.mobileemr.model.telemed.TelemedMapResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Searches places near a point; result holds {"results": [{"place_id": ...}, ...]}.
 * args: query text, latitude, longitude.
 */
public class SearchPlacesCaller implements WebServiceCaller<TelemedMapResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(3, args);
        // Only the query text is escaped; latitude and longitude are inserted exactly as given.
        return StringFormatter.format("<query>%s</query><latitude>%s</latitude><longitude>%s</longitude>",
                escapeXml(args[0]), args[1], args[2]);
    }

    /**
     * Null stays null. The & is replaced first so the entities added after it are not escaped
     * twice: a<b&c becomes a<b&amp;c, then a&lt;b&amp;c.
     */
    static String escapeXml(String text) {
        if (text == null)
            return null;
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedMapSearch";
    }

    @Override
    public TelemedMapResponse parseResponse(Serializer ser, String xml) throws Exception {
        // The reply goes through prepareXml before the serializer reads it.
        return ser.read(TelemedMapResponse.class, StringFormatter.prepareXml(xml));
    }
}
