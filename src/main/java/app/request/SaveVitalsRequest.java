package app.request;

/**
 * Saves vitals through the EMR service.
 * 
 *
 */
public class SaveVitalsRequest extends SerializedRequest {

	/**
	 * Inherits SerializedRequest's construction
	 * code.
	 * 
	 * @param clz Class passed on to
	 * {@link SerializedRequest}
	 */
	public SaveVitalsRequest(Class clz) {
		// Supplies only the service and namespace. Construction comes from SerializedRequest using
		// clz.
		super(clz);
	}

	@Override
	public String getServiceName() {
		return "selneNixEmrService";
	}

	@Override
	public String getNamespace() {
		return "SaveVitals";
	}

}
