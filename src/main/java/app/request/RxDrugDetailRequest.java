package app.request;

import util.ArgumentChecker;
import util.StringFormatter;

/**
 * Looks up a drug through the RxGetMedication call by filling the Drug section instead of
 * Prescription; service, namespace and reply reading come from the parent.
 */
public class RxDrugDetailRequest extends RxGetMedicationRequest{

    @Override
    public String invoke(String... inputs) {
        // Four inputs in order: patient id, drug id, drug type level, drug name.
        ArgumentChecker.checkCount(4, inputs);
        return StringFormatter.format("<RxInput><Patient><ID>%s</ID><Type>C</Type></Patient><Drug><ID>%s</ID><DrugTypeLevel>%s</DrugTypeLevel><Name>%s</Name><ActiveOnly>Y</ActiveOnly><DrugAlternatives>No</DrugAlternatives><ListInclude>No</ListInclude></Drug><Prescription><ID></ID></Prescription><Favorite><ID></ID></Favorite></RxInput>", inputs[0], inputs[1], inputs[2], inputs[3]);
    }
}
