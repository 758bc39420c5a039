package app.request;

import util.ArgumentChecker;
import util.StringFormatter;

/**
 * Fetches a favorite through the RxGetMedication call by filling only the patient and Favorite
 * ids; service, namespace and MedicationGetResponse reading come from the parent.
 */
public class RxDrugFavoriteRequest extends RxGetMedicationRequest{
    @Override
    public String invoke(String... inputs) {
        ArgumentChecker.checkCount(2, inputs);
        return StringFormatter.format("<RxInput><Patient><ID>%s</ID><Type>C</Type></Patient><Drug><ID></ID><DrugTypeLevel></DrugTypeLevel><Name></Name><ActiveOnly>Y</ActiveOnly><DrugAlternatives>No</DrugAlternatives><ListInclude>No</ListInclude></Drug><Prescription><ID></ID></Prescription><Favorite><ID>%s</ID></Favorite></RxInput>", inputs[0], inputs[1]);
    }
}
