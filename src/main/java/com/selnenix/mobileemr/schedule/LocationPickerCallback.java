/*
 * Connects the location picker dialog to RoundDetailActivity. Each item is labelled by its decode
 * text. Choosing one copies that text into the round's location display and its encode value into
 * the round's service location.
 */
package com.selnenix.mobileemr.schedule;

import com.selnenix.mobileemr.model.patient.billing.BasicListItem;

import ui2.ValueLabeler;

class LocationPickerCallback implements ValueLabeler<BasicListItem>
{
    final RoundDetailActivity activity;

    LocationPickerCallback(RoundDetailActivity activity)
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
        activity.round.setLocationDisplay(item.getDecode());
        activity.round.setService_location(item.getEncode());
    }
}
