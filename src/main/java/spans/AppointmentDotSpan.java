package spans;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

/**
 * The dot drawn under a calendar day that has appointments: radius in pixels and a colour value.
 */
public class AppointmentDotSpan extends DotSpan {

    public AppointmentDotSpan(int radius, int color) {
        super(radius, color);
    }
}
