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
 * figures cover the company, provider figures the user's own records. Each figure's link opens a plain
 * HTML page that lists the records it was counted from.
 */
public class FinancialsArea implements Area {

    static final String[] CLAIM_STATUSES = {"Unsubmitted", "MissingInsurance", "Rejected"};
    static final String[] CATEGORIES = {"Encounters", "Procedures", "Charges", "Income", "Payments", "Refunds", "WriteOffs"};
    static final String[] PERIODS = {"CurrentMTD", "CurrentYTD", "LastMTD", "LastMonth", "LastYTD", "LastYear"};

    @Override
    public void register(EmrStubServer server) {
        server.soap("selneNixBillingService", "ClaimsInspector", this::claims);
        server.soap("selneNixBillingService", "PracticeProductivity", this::productivity);
        server.page("financials/claims", this::claimPage);
        server.page("financials/productivity", this::productionPage);
    }

    /** Whether a claim counts toward a status's figure in a scope (Practice: the company's; Provider: the user's own). */
    private static boolean counts(Call call, Map<String, String> c, String scope, String status) {
        return status.equals(c.get("status")) && (scope.equals("Practice") || call.user.equals(c.get("provider")));
    }

    /** The claims behind one claims figure (query scope and status). */
    private String claimPage(Call call) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : call.server.data().find("claim", "company", call.company()))
            if (counts(call, c, MedsArea.param(call, "scope"), MedsArea.param(call, "status")))
                sb.append(row(c.get("provider"), c.get("status"), c.get("charge")));
        return page(MedsArea.param(call, "status") + " claims (" + MedsArea.param(call, "scope") + ")",
                row("Provider", "Status", "Charge") + sb);
    }

    /** The production records behind one productivity figure (query category and period). */
    private String productionPage(Call call) {
        List<Map<String, String>> rows = call.server.data().find("production", "company", call.company());
        LocalDate[] period = periods(rows)[java.util.Arrays.asList(PERIODS).indexOf(MedsArea.param(call, "period"))];
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : rows)
            if (in(r, MedsArea.param(call, "category"), period))
                sb.append(row(r.get("date"), r.get("provider"), r.get("category"), r.get("amount")));
        return page(MedsArea.param(call, "category") + " (" + MedsArea.param(call, "period") + ")",
                row("Date", "Provider", "Category", "Amount") + sb);
    }

    private static String row(String... cells) {
        StringBuilder sb = new StringBuilder("<tr>");
        for (String cell : cells)
            sb.append("<td>").append(Xml.esc(cell)).append("</td>");
        return sb.append("</tr>").toString();
    }

    private static String page(String title, String rows) {
        return "<html><body><h3>" + Xml.esc(title) + "</h3><table>" + rows + "</table></body></html>";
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
                    if (counts(call, c, scope, status)) {
                        count++;
                        charge = charge.add(new BigDecimal(c.get("charge")));
                    }
                sb.append('<').append(status).append('>').append(Xml.el("Count", count)).append(Xml.el("Charge", charge))
                        .append(Xml.el("URL", call.server.baseUrl() + "financials/claims?key=" + call.key + "&scope=" + scope
                                + "&status=" + status))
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
        LocalDate[][] periods = periods(rows);
        LocalDate end = periods[0][1];
        NumberFormat money = NumberFormat.getCurrencyInstance(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (String category : CATEGORIES) {
            sb.append('<').append(category).append('>');
            for (int p = 0; p < PERIODS.length; p++) {
                BigDecimal practice = BigDecimal.ZERO, provider = BigDecimal.ZERO;
                for (Map<String, String> r : rows) {
                    if (!in(r, category, periods[p]))
                        continue;
                    practice = practice.add(new BigDecimal(r.get("amount")));
                    if (call.user.equals(r.get("provider")))
                        provider = provider.add(new BigDecimal(r.get("amount")));
                }
                boolean count = category.equals("Encounters") || category.equals("Procedures");
                sb.append('<').append(PERIODS[p]).append('>')
                        .append(Xml.el("Practice", count ? practice.toPlainString() : money.format(practice)))
                        .append(Xml.el("Provider", count ? provider.toPlainString() : money.format(provider)))
                        .append(Xml.el("URL", call.server.baseUrl() + "financials/productivity?key=" + call.key + "&category=" + category
                                + "&period=" + PERIODS[p]))
                        .append("</").append(PERIODS[p]).append('>');
            }
            sb.append("</").append(category).append('>');
        }
        return Xml.response("<PracticeProductivity>" + sb + Xml.el("EndDate", end.format(TasksArea.DATE))
                + Xml.el("LoadDate", end.format(TasksArea.DATE)) + Xml.el("LoadTime", "06:00") + "</PracticeProductivity>");
    }

    /** The first and last day of each of PERIODS; they end at the latest date in the rows. */
    private static LocalDate[][] periods(List<Map<String, String>> rows) {
        LocalDate end = null;
        for (Map<String, String> r : rows) {
            LocalDate d = LocalDate.parse(r.get("date"), TasksArea.DATE);
            end = end == null || d.isAfter(end) ? d : end;
        }
        end = end == null ? LocalDate.now() : end;
        LocalDate lastMonth = end.minusMonths(1), lastYear = end.minusYears(1);
        return new LocalDate[][]{
                {end.withDayOfMonth(1), end}, {end.withDayOfYear(1), end},
                {lastMonth.withDayOfMonth(1), lastMonth}, {lastMonth.withDayOfMonth(1), lastMonth.withDayOfMonth(lastMonth.lengthOfMonth())},
                {lastYear.withDayOfYear(1), lastYear}, {lastYear.withDayOfYear(1), lastYear.withDayOfYear(lastYear.lengthOfYear())}};
    }

    /** Whether a production record is of the category and dated within the period. */
    private static boolean in(Map<String, String> r, String category, LocalDate[] period) {
        LocalDate d = LocalDate.parse(r.get("date"), TasksArea.DATE);
        return category.equals(r.get("category")) && !d.isBefore(period[0]) && !d.isAfter(period[1]);
    }
}
