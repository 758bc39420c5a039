/*
 * Reads the XML <response> to adding a dialysis visit: the new visit id, a passed value kept as a
 * string, and a nested ErrorCode element. Absent or unknown elements are tolerated and leave
 * fields null.
 */
package com.selnenix.mobileemr.model.schedule;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default(required = false)
@Root(name = "response", strict = false)
public class DialysisAddVisitResult {

 String dialysis_visit_id;

 private ErrorCode error;

 String passed;

 public String getDialysis_visit_id ()
 {
  return dialysis_visit_id;
 }

 public ErrorCode getError ()
 {
  return error;
 }

 public String getPassed ()
 {
  return passed;
 }

 public void setDialysis_visit_id (String dialysis_visit_id)
 {
  this.dialysis_visit_id = dialysis_visit_id;
 }

 public void setError (ErrorCode error)
 {
  this.error = error;
 }

 public void setPassed (String passed)
 {
  this.passed = passed;
 }

}
