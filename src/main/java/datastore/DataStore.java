/*
 * Store contract: read data as a StepFunction, change it with a suspending transform.
 */
package datastore;

import kotlin.coroutines.Continuation;
import coroutines.StepFunction;
import kotlin.jvm.functions.Function2;

public interface DataStore {

    StepFunction getData();

    Object updateData(Function2 transform, Continuation continuation);
}
