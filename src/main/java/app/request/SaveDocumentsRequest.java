/*
 * Binds the document service's SaveMobileDocuments call to a SerializedRequest built from the
 * given class.
 */
package app.request;

public class SaveDocumentsRequest extends SerializedRequest {

	public SaveDocumentsRequest(Class clz) {
		super(clz);
	}
	
	@Override
	public String getServiceName() {
		return "selneNixDocumentService";
	}

	@Override
	public String getNamespace() {
		return "SaveMobileDocuments";
	}

}
