/*
 * Reads a response document carrying a list of BasicListItem entries and a
 * default_discharge_user_group string. Both are optional, so either stays null when absent.
 */
package com.selnenix.mobileemr.model.patient;

import com.selnenix.mobileemr.model.patient.billing.BasicListItem;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "response")
@Default(required = false)

public class DischargeUserGroupResponse{

    /**
     * Expects a combo_list wrapper whose children are each named list_item; an absent wrapper
     * leaves the list null rather than empty.
     */
    @ElementList(name = "combo_list", entry = "list_item", required = false)
    private List<BasicListItem> combo_list;
    private String default_discharge_user_group;

    public List<BasicListItem> getCombo_list() {
        return combo_list;
    }

    public String getDefault_discharge_user_group() {
        return default_discharge_user_group;
    }

    public void setCombo_list(List<BasicListItem> combo_list) {
        this.combo_list = combo_list;
    }

    public void setDefault_discharge_user_group(String default_discharge_user_group) {
        this.default_discharge_user_group = default_discharge_user_group;
    }
}
