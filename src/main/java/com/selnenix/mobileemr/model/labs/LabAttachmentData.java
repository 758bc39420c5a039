package com.selnenix.mobileemr.model.labs;

public class LabAttachmentData {
    /*
    {
        "data": "base64 file content",
        "name": "file name, i.e. Results.pdf"
    }
     */
    private String data;

    private String name;

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
