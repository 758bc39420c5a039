package datastore;

import collections.Lists;
import functions.Producer;
import scopes.Scope;

import data.DefaultDataProvider;
import data.NewDataProvider;

import java.util.List;

public final class DataStoreFactory {
    public static final DataStoreFactory INSTANCE = new DataStoreFactory();

    private DataStoreFactory() {}

    /**
     * A null defaultDataProvider falls back to a DefaultDataProvider. All migrations are combined
     * into one initializer.
     */
    public final DataStore create(
            Serializer serializer,
            NewDataProvider defaultDataProvider,
            List migrations,
            Scope scope,
            Producer produceFile
    ) {
        return new FileDataStore(produceFile, serializer,
                Lists.listOf(MigrationInitializer.Companion.create(migrations)),
                defaultDataProvider == null ? new DefaultDataProvider() : defaultDataProvider, scope);
    }
}
