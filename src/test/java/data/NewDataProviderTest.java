/*
 * The test serializer rejects text starting with "!" as corrupt, so the store falls back to the
 * NewDataProvider. Its value, "fresh", is both returned and written over the file.
 */
package data;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class NewDataProviderTest {
    @Test
    public void corruptStoreIsReplacedByTheProducedData() throws Exception {
        File file = File.createTempFile("store", ".txt");
        Files.writeString(file.toPath(), "!garbage");
        datastore.DataStore store = datastore.DataStoreFactoryTest.open(file, new NewDataProvider(e -> "fresh"));
        assertEquals("fresh", datastore.DataStoreFactoryTest.read(store));
        assertEquals("fresh", Files.readString(file.toPath()));
    }
}
