// A stand-in for the EMR server, for tests and the start command: the financial dashboards (claims, productivity).
package stub;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sums over the records of the user's company: claim (provider, status, charge) for the claims
 * inspector, and production (provider, date, category, amount) for the productivity table. Practice
 * figures cover the company, provider figures the user's own records.
 */
public class FinancialsArea implements Area {

    static final String[] CLAIM_STATUSES = {"Unsubmitted", "MissingInsurance", "Rejected"};
    static final String[] CATEGORIES = {"Encounters", "Procedures", "Charges", "Income", "Payments", "Refunds", "WriteOffs"};
    static final String[] PERIODS = {"CurrentMTD", "CurrentYTD", "LastMTD", "LastMonth", "LastYTD", "LastYear"};

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixBillingService", "ClaimsInspector", this::claims);
        server.soap("selneNixBillingService", "PracticeProductivity", this::productivity);
    }

    /** Count, total charge (a plain number) and a report link per claim status, for the practice and the provider. */
    private String claims(Call call) {
        List<Map<String, String>> claims = call.server.data().find("claim", "company", call.company());
        StringBuilder sb = new StringBuilder();
        for (String scope : new String[]{"Practice", "Provider"}) {
            sb.append('<').append(scope).append('>');
            for (String status : CLAIM_STATUSES) {
                int count = 0;
                BigDecimal charge = BigDecimal.ZERO;
                for (Map<String, String> c : claims)
                    if (status.equals(c.get("status")) && (scope.equals("Practice") || call.user.equals(c.get("provider")))) {
                        count++;
                        charge = charge.add(new BigDecimal(c.get("charge")));
                    }
                sb.append('<').append(status).append('>').append(Xml.el("Count", count)).append(Xml.el("Charge", charge))
                        .append(Xml.el("URL", call.server.baseUrl() + "financials/claims?scope=" + scope + "&status=" + status))
                        .append("</").append(status).append('>');
            }
            sb.append("</").append(scope).append('>');
        }
        LocalDate end = LocalDate.now();
        return Xml.response("<ClaimsInspector>" + Xml.el("StartDate", end.withDayOfYear(1).format(TasksArea.DATE))
                + Xml.el("EndDate", end.format(TasksArea.DATE)) + sb + "</ClaimsInspector>");
    }

    /**
     * Per category and period, the practice's and the provider's totals: counts for encounters and
     * procedures, dollars ("$1,234.00") for the rest. Periods end at the latest date in the data.
     */
    private String productivity(Call call) {
        List<Map<String, String>> rows = call.server.data().find("production", "company", call.company());
        LocalDate end = null;
        for (Map<String, String> r : rows) {
            LocalDate d = LocalDate.parse(r.get("date"), TasksArea.DATE);
            end = end == null || d.isAfter(end) ? d : end;
        }
        end = end == null ? LocalDate.now() : end;
        LocalDate lastMonth = end.minusMonths(1), lastYear = end.minusYears(1);
        LocalDate[][] periods = {
                {end.withDayOfMonth(1), end}, {end.withDayOfYear(1), end},
                {lastMonth.withDayOfMonth(1), lastMonth}, {lastMonth.withDayOfMonth(1), lastMonth.withDayOfMonth(lastMonth.lengthOfMonth())},
                {lastYear.withDayOfYear(1), lastYear}, {lastYear.withDayOfYear(1), lastYear.withDayOfYear(lastYear.lengthOfYear())}};
        NumberFormat money = NumberFormat.getCurrencyInstance(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (String category : CATEGORIES) {
            sb.append('<').append(category).append('>');
            for (int p = 0; p < PERIODS.length; p++) {
                BigDecimal practice = BigDecimal.ZERO, provider = BigDecimal.ZERO;
                for (Map<String, String> r : rows) {
                    LocalDate d = LocalDate.parse(r.get("date"), TasksArea.DATE);
                    if (!category.equals(r.get("category")) || d.isBefore(periods[p][0]) || d.isAfter(periods[p][1]))
                        continue;
                    practice = practice.add(new BigDecimal(r.get("amount")));
                    if (call.user.equals(r.get("provider")))
                        provider = provider.add(new BigDecimal(r.get("amount")));
                }
                boolean count = category.equals("Encounters") || category.equals("Procedures");
                sb.append('<').append(PERIODS[p]).append('>')
                        .append(Xml.el("Practice", count ? practice.toPlainString() : money.format(practice)))
                        .append(Xml.el("Provider", count ? provider.toPlainString() : money.format(provider)))
                        .append(Xml.el("URL", call.server.baseUrl() + "financials/productivity?category=" + category
                                + "&period=" + PERIODS[p]))
                        .append("</").append(PERIODS[p]).append('>');
            }
            sb.append("</").append(category).append('>');
        }
        return Xml.response("<PracticeProductivity>" + sb + Xml.el("EndDate", end.format(TasksArea.DATE))
                + Xml.el("LoadDate", end.format(TasksArea.DATE)) + Xml.el("LoadTime", "06:00") + "</PracticeProductivity>");
    }
}
