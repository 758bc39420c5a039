package util;

import android.text.TextUtils;

import com.selnenix.mobileemr.model.labs.LabsResultProcessorItem;
import com.selnenix.mobileemr.model.labs.ResultItem;
import com.selnenix.mobileemr.model.patient.billing.BasicListItem;
import com.selnenix.mobileemr.model.patient.edocument.PatientEDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters the lists of the search screens by the text typed into their search field.
 */
public class UserFilter {

    /**
     * The items whose name contains the text, in any case; all of them for empty text.
     */
    public static ArrayList<BasicListItem> filter(String text, ArrayList<BasicListItem> items) {
        ArrayList<BasicListItem> filtered = new ArrayList<>();
        if (items == null) {
            return filtered;
        }
        for (BasicListItem item : items) {
            if (item != null && matches(item.getDecode(), text)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * The lab requisitions whose id, lab, patient or provider contains the text.
     */
    public static List<ResultItem> filterResults(String text, List<ResultItem> results) {
        List<ResultItem> filtered = new ArrayList<>();
        if (results == null) {
            return filtered;
        }
        for (ResultItem result : results) {
            if (result != null && (matches(result.getRequisitionId(), text) || matches(result.getLab(), text)
                    || matches(result.getPatientName(), text) || matches(result.getProvider(), text))) {
                filtered.add(result);
            }
        }
        return filtered;
    }

    /**
     * The result processors whose name contains the text.
     */
    public static List<LabsResultProcessorItem> filterProcessors(String text, List<LabsResultProcessorItem> processors) {
        List<LabsResultProcessorItem> filtered = new ArrayList<>();
        if (processors == null) {
            return filtered;
        }
        for (LabsResultProcessorItem processor : processors) {
            if (processor != null && matches(processor.getName(), text)) {
                filtered.add(processor);
            }
        }
        return filtered;
    }

    /**
     * The e-documents whose name, type or folder contains the text, each under its folder's
     * header row; a header with no matching document is left out.
     */
    public static List<PatientEDocument> filterEDocuments(String text, List<PatientEDocument> documents) {
        List<PatientEDocument> filtered = new ArrayList<>();
        if (documents == null) {
            return filtered;
        }
        PatientEDocument header = null;
        for (PatientEDocument document : documents) {
            if (document.isHeader) {
                header = document;
            } else if (matches(document.getImageName(), text) || matches(document.getDocumentTypeDescription(), text)
                    || matches(document.getFolderDescription(), text)) {
                if (header != null) {
                    filtered.add(header);
                    header = null;
                }
                filtered.add(document);
            }
        }
        return filtered;
    }

    static boolean matches(String value, String text) {
        return TextUtils.isEmpty(text)
                || (value != null && value.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US)));
    }
}
