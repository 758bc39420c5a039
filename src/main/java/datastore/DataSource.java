package datastore;

import kotlin.coroutines.Continuation;

/**
 * Called when the store's file is corrupt: gives the value that replaces it, or throws.
 */
public interface DataSource {
    Object fetch(DataStoreException exception, Continuation continuation) throws DataStoreException;
}
