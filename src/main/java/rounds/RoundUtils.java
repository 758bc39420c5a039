/*
 * Helpers for schedule rounds. One puts a short header with the user and date in front of note
 * text. The other copies a Round's fields into a CreateRound request and adds daily recurrence
 * details when the round recurs daily.
 */
package rounds;

import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.model.schedule.CreateRound;
import com.selnenix.mobileemr.model.schedule.Daily;
import com.selnenix.mobileemr.model.schedule.Range;
import com.selnenix.mobileemr.model.schedule.Round;

import util.StringFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class RoundUtils {


    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
    //return a new String object
    public static String buildNoteHeader(String text){

        if(text==null) text="";
        // Names longer than five characters are cut to their first five; shorter names and null
        // are kept as they are.
        String u = CommonUtils.userName!=null && CommonUtils.userName.length()>5?CommonUtils.userName.substring(0, 5):CommonUtils.userName;
        String d = dateFormat.format(new Date());
        // The header ends with a newline, so the note text starts on its own line after the name
        // and the MM/dd/yy date.
        String r = StringFormatter.format("%s %s - \n", u , d);

        r+=text;

        return r;
    }



    public static CreateRound toCreateRound(Round round){

        CreateRound createRound = new CreateRound();
        createRound.setComment(round.getComment());
        createRound.setPatient_id(round.getPatientid());
        createRound.setService_location(round.getLocation_eid());
        createRound.setRoom(round.getRoom());
        createRound.setPatientDisplay(round.getName());
        createRound.setVisit_date(round.getVisit_date());
        createRound.setAdmin_date(round.getAdmin_date());
        createRound.setReferring(round.getReferring_eid());
        createRound.setResource(round.getResource_eid());
        createRound.setLocationDisplay(round.getLocation());
        createRound.setRound_id(round.getId());
        createRound.setStatus(round.getDischarged());

        // Any recurrence other than "daily", in any letter case, gives pattern N, and so does
        // null.
        if("daily".equalsIgnoreCase(round.getRecurrence()))
            createRound.setRecurrence_pattern("D");
        else
            createRound.setRecurrence_pattern("N");
        // Daily rounds get every-day settings and a range that starts on the visit date; rounds
        // with pattern N get no range or daily block.
        if("D".equals(createRound.getRecurrence_pattern())){
            Daily daily = new Daily();
            daily.setEvery_day("1");
            daily.setPattern("1");
            daily.setRegenerate("1");

            Range range = new Range();
            range.setPattern("1");
            range.setStart(createRound.getVisit_date());

            createRound.setRange(range);
            createRound.setDaily(daily);
        }

        return createRound;
    }
}
