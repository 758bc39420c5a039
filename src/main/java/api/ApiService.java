package api;

import com.selnenix.mobileemr.model.labs.BaseListResult;
import com.selnenix.mobileemr.model.labs.BaseResult;
import com.selnenix.mobileemr.model.labs.Finding;
import com.selnenix.mobileemr.model.labs.LabAttachmentData;
import com.selnenix.mobileemr.model.labs.LabResultData;
import com.selnenix.mobileemr.model.labs.LabResultsListData;
import com.selnenix.mobileemr.model.labs.LabsResultProcessorItem;
import com.selnenix.mobileemr.model.labs.QueueStateData;
import com.selnenix.mobileemr.model.labs.UserResultDefaults;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The labs REST calls. Like EDocumentService, the account header is fixed on every call and the
 * session GUID is passed in as the last argument.
 */
public interface ApiService {

	/**
	 * The user's lab requisitions in one queue state, "1" to "5".
	 */
	@GET("api/mobile/labs/labresults")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseResult<LabResultsListData>> getLabResults(@Query("status") String status,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	/**
	 * One patient's lab requisitions in one queue state.
	 */
	@GET("api/mobile/labs/labresults")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseResult<LabResultsListData>> getLabResults(@Query("status") String status,
			@Query("patientId") String patientId,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	@GET("api/mobile/labs/queuestates")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseListResult<QueueStateData>> getQueueStates(@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	@GET("api/mobile/labs/labresult/{requisitionId}")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseResult<LabResultData>> getLabResult(@Path("requisitionId") String requisitionId,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	@GET("api/mobile/labs/labattachment/{attachmentId}")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseResult<LabAttachmentData>> getLabAttachment(@Path("attachmentId") String attachmentId,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	@GET("api/mobile/labs/resultprocessors")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseListResult<LabsResultProcessorItem>> getResultProcessors(@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	/**
	 * The findings entered on one lab requisition.
	 */
	@GET("api/mobile/labs/findings/{requisitionId}")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseListResult<Finding>> getFindings(@Path("requisitionId") String requisitionId,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	/**
	 * The user's defaults for a new finding.
	 */
	@GET("api/mobile/labs/userresultdefaults")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseResult<UserResultDefaults>> getUserResultDefaults(@Header("X-Choice-Webservice-SessionGuid") String sessionId);

	/**
	 * Saves a new finding; the reply echoes it back as saved.
	 */
	@POST("api/mobile/labs/finding")
	@Headers({"X-Choice-Webservice-Account: ACCOUNT-ID-PLACEHOLDER"})
	public Call<BaseResult<Finding>> saveFinding(@Body Finding finding,
			@Header("X-Choice-Webservice-SessionGuid") String sessionId);
}
