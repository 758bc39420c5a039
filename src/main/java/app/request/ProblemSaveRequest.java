package app.request;

/**
 * Supplies only the service and namespace. Construction comes from SerializedRequest using clz.
 */
public class ProblemSaveRequest extends SerializedRequest {

	/**
	 * Inherits SerializedRequest's construction
	 * code.
	 * 
	 * @param clz Class passed on to
	 * {@link SerializedRequest}
	 */
	public ProblemSaveRequest(Class clz) {
		super(clz);
	}

	@Override
	public String getServiceName() {
		return "selneNixEmrService";
	}

	@Override
	public String getNamespace() {
		return "ProblemSave";
	}

}
