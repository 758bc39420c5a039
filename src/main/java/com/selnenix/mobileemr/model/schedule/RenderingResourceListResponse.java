/*
 * Reads a list of providers from a ProviderList wrapper, each entry named Provider; when the
 * wrapper is missing the getter returns null.
 */
package com.selnenix.mobileemr.model.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class RenderingResourceListResponse {
    @ElementList(entry = "Provider", required = false)
    private ArrayList<RenderingProviderItem> ProviderList;

    public ArrayList<RenderingProviderItem> getProviderList() {
        return ProviderList;
    }

    public void setProviderList(ArrayList<RenderingProviderItem> providerList) {
        ProviderList = providerList;
    }
}
