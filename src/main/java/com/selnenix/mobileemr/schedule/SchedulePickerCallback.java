/*
 * Connects the "Sched. With" picker dialog to RoundDetailActivity. Items are labelled by their
 * decode text. A chosen item sets the round's schedule-with display from its decode and the
 * round's resource code from its encode.
 */
package com.selnenix.mobileemr.schedule;

import com.selnenix.mobileemr.model.patient.billing.BasicListItem;

import ui2.ValueLabeler;

class SchedulePickerCallback implements ValueLabeler<BasicListItem>
{
    final RoundDetailActivity activity;

    SchedulePickerCallback(RoundDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String toLabel(BasicListItem item)
    {
        return getDisplayText(item);
    }

    @Override
    public void accept(BasicListItem item)
    {
        applyItem(item);
    }

    public String getDisplayText(BasicListItem item)
    {
        return item.getDecode();
    }

    public void applyItem(BasicListItem item)
    {
        activity.round.setScheduleWithDisplay(item.getDecode());
        activity.round.setResource(item.getEncode());
    }
}
