/*
 * Describes one order inside a lab result: its date and name as plain strings, and its list of
 * OrderResultItem entries, which stays null if never set.
 */
package com.selnenix.mobileemr.model.labs;

import java.util.List;

public class OrderItem {

    private String date;

    private String name;

    private List<OrderResultItem> results;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public List<OrderResultItem> getResults() {
        return results;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResults(List<OrderResultItem> results) {
        this.results = results;
    }
}
