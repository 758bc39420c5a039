package datastore;

import continuations.Continuation;
import coroutines.StepFunction;
import functions.Transform;

/**
 * Reads go through getData; changes go through updateData with a Transform.
 */
public interface DataStore {

    StepFunction getData();

    Object updateData(Transform transform, Continuation continuation);
}
