package util;

import java.text.NumberFormat;
import java.util.Locale;

public class MoneyFormatter {

    /**
     * An amount as dollars and cents, e.g. "1234.5" as $1,234.50; text that is no number is
     * shown as it is.
     */
    public static String format(String amount) {
        try {
            return NumberFormat.getCurrencyInstance(Locale.US).format(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount == null ? "" : amount;
        }
    }
}
