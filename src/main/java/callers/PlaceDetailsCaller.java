package callers;

import com.selnenix.mobileemr.model.telemed.TelemedMapResponse;

import org.simpleframework.xml.Serializer;

import util.ArgumentChecker;
import util.StringFormatter;

import ws.api.WebServiceCaller;

/**
 * Reads the details of one place found by SearchPlacesCaller; result holds {"result": {name, formatted_address, url, formatted_phone_number, icon, geometry, address_components}}. args: place id.
 */
public class PlaceDetailsCaller implements WebServiceCaller<TelemedMapResponse> {

    @Override
    public String invoke(String... args) {
        ArgumentChecker.checkCount(1, args);
        return StringFormatter.format("<place_id>%s</place_id>", args[0]);
    }

    @Override
    public String getServiceName() {
        return "selneNixTelemedService";
    }

    @Override
    public String getNamespace() {
        return "TelemedMapPlaceDetails";
    }

    @Override
    public TelemedMapResponse parseResponse(Serializer ser, String xml) throws Exception {
        return ser.read(TelemedMapResponse.class, StringFormatter.prepareXml(xml));
    }
}
