/*
 * Holds a queue state as a description and a numeric id, matching the nested data object in the
 * sample; the Integer id is null when the key is missing.
 */
package com.selnenix.mobileemr.model.labs;

public class QueueStateData {
    /*

     "data": {
        "queueStateDescription": "/Finished",
        "queueStateId": 11
    }
     */

    private String queueStateDescription;

    private Integer queueStateId;

    public String getQueueStateDescription() {
        return queueStateDescription;
    }

    public Integer getQueueStateId() {
        return queueStateId;
    }

    public void setQueueStateDescription(String queueStateDescription) {
        this.queueStateDescription = queueStateDescription;
    }

    public void setQueueStateId(Integer queueStateId) {
        this.queueStateId = queueStateId;
    }
}
