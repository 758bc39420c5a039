package app.request;

/**
 * Request that creates a patient through
 * the patient service.
 * 
 *
 */
public class CreatePatientRequest extends SerializedRequest {

	/**
	 * Inherits SerializedRequest's construction
	 * code.
	 * 
	 * @param clz Class passed on to
	 * {@link SerializedRequest}
	 */
	public CreatePatientRequest(Class clz) {
		// Supplies only the service and namespace; the rest comes from SerializedRequest using
		// clz.
		super(clz);
	}

	@Override
	public String getServiceName() {
		return "selneNixPatientService";
	}

	@Override
	public String getNamespace() {
		return "Create";
	}
	
	

}
