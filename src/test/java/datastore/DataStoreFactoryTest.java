/*
 * Tests the store that DataStoreFactory builds over a file with a plain-text serializer. open
 * passes the serializer, an optional corruption handler, an empty list, a coroutine scope and a
 * supplier of the file. read takes one value from the store's data flow under runBlocking. The
 * tests check that an update survives reopening the file and that two concurrent updates both
 * apply.
 */
package datastore;

import static org.junit.Assert.assertEquals;

import coroutines.FlowUtilsKt;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataStoreFactoryTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Gives "" when there is nothing to read and throws DataStoreException for any text starting
     * with "!", which is how the corruption test triggers its fallback. Values are written back as
     * raw UTF-8 bytes.
     */
    static final Serializer TEXT = new Serializer() {
        public Object getDefaultValue() { return ""; }
        public Object readFrom(InputStream input) throws java.io.IOException {
            String text = new String(input.readAllBytes(), StandardCharsets.UTF_8);
            if (text.startsWith("!")) throw new DataStoreException("corrupt");
            return text;
        }
        public void writeTo(Object value, OutputStream output) throws java.io.IOException { output.write(((String) value).getBytes(StandardCharsets.UTF_8)); }
    };

    public static Object read(DataStore store) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> FlowUtilsKt.runOnce(store.getData(), k));
    }

    public static DataStore open(File file, data.NewDataProvider onCorruption) {
        return DataStoreFactory.INSTANCE.create(TEXT, onCorruption, Collections.emptyList(),
                CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), () -> file);
    }

    @Test
    public void storeKeepsAWrittenValueAcrossARestart() throws Exception {
        File file = new File(folder.getRoot(), "settings.txt");
        DataStore store = open(file, null);
        // The new file has no content yet, so the read gives the default "".
        assertEquals("", read(store));
        // The transform appends to the old value: "" + "saved" = "saved". The next line reopens
        // the file with a new store to read it back.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> store.updateData((old, c) -> old + "saved", k));
        assertEquals("saved", read(open(file, null)));
    }

    @Test
    public void twoUpdatesAtOnceBothLand() throws Exception {
        DataStore store = open(new File(folder.getRoot(), "count.txt"), null);
        CountDownLatch bothTransforming = new CountDownLatch(2);
        // Each transform counts down and then waits until both transforms have started, so the two
        // updates overlap. The expected "xx" requires both appends to land.
        Callable<Object> append = () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> store.updateData((old, c) -> {
            bothTransforming.countDown();
            try { bothTransforming.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            return old + "x";
        }, k));
        FutureTask<Object> other = new FutureTask<>(append);
        new Thread(other).start();
        append.call();
        other.get();
        assertEquals("xx", read(store));
    }
}
