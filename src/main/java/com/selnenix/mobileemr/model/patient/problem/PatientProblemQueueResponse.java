/*
 * Maps a response element that holds the problem queue as a list of ProblemQueueItem.
 */
package com.selnenix.mobileemr.model.patient.problem;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required = false)
public class PatientProblemQueueResponse {

    /**
     * Items are read from a queue_list wrapper with each child named list_item; with no wrapper
     * the list stays null.
     */
    @ElementList(entry = "list_item", inline = false, required = false, name = "queue_list")
    ArrayList<ProblemQueueItem> problemQueueList;

    public ArrayList<ProblemQueueItem> getProblemQueueList() {
        return problemQueueList;
    }

    public void setProblemQueueList(ArrayList<ProblemQueueItem> problemQueueList) {
        this.problemQueueList = problemQueueList;
    }
}
