package util;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.selnenix.mobileemr.R;
import com.selnenix.mobileemr.model.patient.Demographics;
import com.selnenix.mobileemr.model.patient.Name;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Text helpers shared by the screens and the web service requests: formatting, reading the
 * server's replies and turning serialized models into request text.
 */
public class StringFormatter {

    /**
     * String.format that prints null arguments as empty text and gives back the pattern itself
     * when it has no arguments or does not match them, so plain data with a '%' is safe.
     */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return pattern;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] == null ? "" : args[i];
        }
        try {
            return String.format(Locale.US, pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /**
     * Turns a SOAP reply into the response document: the escaped result text is unescaped once
     * and the response element is cut out of it.
     */
    public static String prepareXml(String reply) {
        if (reply == null) {
            return null;
        }
        String xml = reply.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
        int start = xml.indexOf("<response");
        if (start < 0) {
            return xml;
        }
        int end = xml.lastIndexOf("</response>");
        return end < start ? xml.substring(start) : xml.substring(start, end + "</response>".length());
    }

    /**
     * The text of a model written by the Persister, sent as a request parameter. A given element
     * name is the name the root element is sent under.
     */
    public static String toXmlString(ByteArrayOutputStream stream, String elementName) {
        String xml = new String(stream.toByteArray(), StandardCharsets.UTF_8).trim();
        if (TextUtils.isEmpty(elementName) || !xml.startsWith("<")) {
            return xml;
        }
        int nameEnd = 1;
        while (nameEnd < xml.length() && " />\n\r\t".indexOf(xml.charAt(nameEnd)) < 0) {
            nameEnd++;
        }
        String root = xml.substring(1, nameEnd);
        if (root.equals(elementName)) {
            return xml;
        }
        xml = "<" + elementName + xml.substring(nameEnd);
        if (xml.endsWith("</" + root + ">")) {
            xml = xml.substring(0, xml.length() - root.length() - 3) + "</" + elementName + ">";
        }
        return xml;
    }

    /**
     * Shows a server date (yyyy-MM-dd, with or without a time) as MM/dd/yyyy; other text is
     * shown as it is.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Height from its feet and inches fields, e.g. 5 ft 7 in, followed by the given suffix.
     */
    public static String formatHeight(String feet, String inches, String suffix) {
        String text = "";
        if (!TextUtils.isEmpty(feet)) {
            text = feet + " ft";
        }
        if (!TextUtils.isEmpty(inches)) {
            text = (text + " " + inches + " in").trim();
        }
        return text + (suffix == null ? "" : suffix);
    }

    /**
     * Weight from its pounds and ounces fields, e.g. 150 lb 4 oz.
     */
    public static String formatWeight(String pounds, String ounces) {
        String text = "";
        if (!TextUtils.isEmpty(pounds)) {
            text = pounds + " lb";
        }
        if (!TextUtils.isEmpty(ounces)) {
            text = (text + " " + ounces + " oz").trim();
        }
        return text;
    }

    /**
     * The patient's display name, or "Last, First Middle" when the server sent none.
     */
    public static String formatName(Demographics demographics) {
        Name name = demographics == null ? null : demographics.getName();
        if (name == null) {
            return "";
        }
        if (!TextUtils.isEmpty(name.getDisplay())) {
            return name.getDisplay();
        }
        return format("%s, %s %s", name.getLast(), name.getFirst(), name.getMiddle()).trim();
    }

    /**
     * One line about the patient for screen headers: name, date of birth and age.
     */
    public static String formatPatientInfo(Demographics demographics) {
        if (demographics == null) {
            return "";
        }
        return format("%s  DOB: %s  Age: %s", formatName(demographics), demographics.getDob(), demographics.getAge());
    }

    /**
     * The date typed into the month, day and year fields of the date picker layout.
     *
     * @throws ParseException when the fields do not make a real date
     */
    public static Date readDate(FrameLayout frame) throws ParseException {
        String month = ((EditText) frame.findViewById(R.id.et_datepicker_month)).getText().toString();
        String day = ((EditText) frame.findViewById(R.id.et_datepicker_day)).getText().toString();
        String year = ((EditText) frame.findViewById(R.id.et_datepicker_year)).getText().toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        dateFormat.setLenient(false);
        return dateFormat.parse(month + "/" + day + "/" + year);
    }

    /**
     * The date of the date picker layout at the time of the time picker.
     */
    public static Date getPickedDate(FrameLayout frame, TimePicker timePicker) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(readDate(frame));
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        return calendar.getTime();
    }

    public static boolean isValidPhoneOrEmail(String contact) {
        if (TextUtils.isEmpty(contact)) {
            return false;
        }
        if (contact.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(contact).matches();
        }
        return Patterns.PHONE.matcher(contact).matches() && contact.replaceAll("\\D", "").length() >= 10;
    }

    /**
     * A folder path without its last part, which groups the folders under their parent.
     */
    public static String shortenPath(String path) {
        if (path == null) {
            return "";
        }
        int end = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
        return end > 0 ? path.substring(0, end) : path;
    }
}
