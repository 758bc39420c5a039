package com.selnenix.mobileemr.model.labs;

import java.util.List;

public class OrderResultItem {
    /*
    {
        "date": "result date time as string",
        "embeddedAttachment": {"attachmentId": "..."},
        "flag": "abnormal flag, empty when normal",
        "name": "result name",
        "notes": ["note lines"],
        "range": "reference range",
        "status": "result status",
        "value": "result value"
    }
     */
    private String date;

    private EmbeddedAttachment embeddedAttachment;

    private String flag;

    private String name;

    private List<String> notes;

    private String range;

    private String status;

    private String value;

    public String getDate() {
        return date;
    }

    public EmbeddedAttachment getEmbeddedAttachment() {
        return embeddedAttachment;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public List<String> getNotes() {
        return notes;
    }

    public String getRange() {
        return range;
    }

    public String getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
