package com.selnenix.mobileemr.model.labs;

public class EmbeddedAttachment {
    /*
    {
        "attachmentId": "attachment id, fetched as the lab PDF"
    }
     */
    private String attachmentId;

    public String getAttachmentId() {
        return attachmentId;
    }
}
