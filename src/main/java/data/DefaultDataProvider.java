package data;

import datastore.DataSource;
import datastore.DataStoreException;

import kotlin.coroutines.Continuation;

/**
 * Gives no replacement: the corruption is thrown on to the reader.
 */
public final class DefaultDataProvider implements DataSource {
    @Override
    public Object fetch(DataStoreException exception, Continuation continuation) throws DataStoreException {
        throw exception;
    }
}
