/*
 * Singleton factory that builds a FileDataStore from a file supplier, a serializer, one migration
 * initializer built from the migration list, and a scope; a null data provider is replaced by a
 * new DefaultDataProvider.
 */
package datastore;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import data.DefaultDataProvider;
import data.NewDataProvider;

import java.util.List;

public final class DataStoreFactory {
    public static final DataStoreFactory INSTANCE = new DataStoreFactory();

    private DataStoreFactory() {}

    public final DataStore create(
            Serializer serializer,
            NewDataProvider defaultDataProvider,
            List migrations,
            CoroutineScope scope,
            Function0 produceFile
    ) {
        // produceFile is passed on without being invoked here, so the file is obtained inside
        // FileDataStore.
        return new FileDataStore(produceFile, serializer,
                CollectionsKt.listOf(MigrationInitializer.Companion.create(migrations)),
                defaultDataProvider == null ? new DefaultDataProvider() : defaultDataProvider, scope);
    }
}
