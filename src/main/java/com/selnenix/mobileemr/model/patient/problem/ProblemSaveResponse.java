/*
 * Extends BasicSaveResponse to also read the id returned for a saved problem from the response
 * element.
 */
package com.selnenix.mobileemr.model.patient.problem;

import com.selnenix.mobileemr.model.BasicSaveResponse;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
@Default(required = false)
public class ProblemSaveResponse extends BasicSaveResponse {

    /**
     * Mapped by the class default as an optional saved_problem_list_id element; null if the reply
     * lacks it.
     */
    String saved_problem_list_id;

    public String getSaved_problem_list_id() {
        return saved_problem_list_id;
    }

    public void setSaved_problem_list_id(String saved_problem_list_id) {
        this.saved_problem_list_id = saved_problem_list_id;
    }
}
