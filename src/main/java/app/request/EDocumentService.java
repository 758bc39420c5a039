/*
 * Declares Retrofit endpoints for a patient's electronic documents: the document list, fetched by
 * POSTing a request body, the info for one document by its image id, the document types, and the
 * folders. Each method sends a fixed account header from @Headers and takes the session GUID as a
 * header argument. Each returns an unexecuted Call for the caller to run.
 */
package app.request;

import com.selnenix.mobileemr.model.patient.edocument.DocumentTypeResponse;
import com.selnenix.mobileemr.model.patient.edocument.EDocumentInfo;
import com.selnenix.mobileemr.model.patient.edocument.FoldersResponse;
import com.selnenix.mobileemr.model.patient.edocument.PatientEDocument;
import com.selnenix.mobileemr.model.patient.edocument.PatientEDocumentRequest;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface EDocumentService {
	
	@POST("api/mobile/edocument/getpatientedocumentsbyid")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<List<PatientEDocument>> fetchPatientDocuments(@Body PatientEDocumentRequest details,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);
	
	/**
	 * The id goes into the path with encoded=true, so Retrofit inserts its text unescaped. An
	 * Integer's digits need no escaping, e.g. 42 gives .../getedocumentinfobyimageid/42.
	 */
	@GET("api/mobile/edocument/getedocumentinfobyimageid/{documentId}")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<EDocumentInfo> fetchDocumentInfo(@Path(value="documentId",encoded=true) Integer documentId,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);
	
	/**
	 * Fetches all the available document types
	 */
	@GET("api/mobile/edocument/documenttypes")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<DocumentTypeResponse> fetchDocumentTypes(@Header("X-Choice-Webservice-SessionGuid") String sessionId);
	
	/**
	 * Every call asks for a page size of 300, and no parameter can change it.
	 */
	@GET("api/mobile/edocument/folders?pageSize=300")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<FoldersResponse> fetchFolders(@Header("X-Choice-Webservice-SessionGuid") String sessionId);
}
