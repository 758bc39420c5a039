/*
 * Holds an id and a name read from a reply shaped like the JSON sample below.
 */
package com.selnenix.mobileemr.model.labs;

public class LabsResultProcessorItem {
    /*
    {
        "id": 200,
        "name": "Super User"
    }
     */
    private Integer id;

    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
