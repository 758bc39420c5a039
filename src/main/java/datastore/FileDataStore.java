package datastore;

import coroutines.FlowUtilsKt;
import coroutines.StateHolder;
import coroutines.StepFunction;
import coroutines.States;
import coroutines.ValueConsumer;
import coroutines.internal.SuspendSequence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * A store kept in one file. The first read reads the file (or takes the serializer's default value
 * when there is none) and runs the migrations on it. An update writes the whole new value to a
 * scratch file that then replaces the store's file; one that finds the value changed by another
 * update since it began transforms the newer value instead. getData gives each collector the
 * current value, then each new one. Once the scope ends, reads and updates fail.
 */
final class FileDataStore implements DataStore {
    private final Function0 produceFile;
    private final Serializer serializer;
    private final List initTasks;
    private final DataSource corruptionHandler;
    // null until the file is read; then the value, or a ReadErrorState or FinalState
    private final StateHolder downstream = States.stateOf(null);
    private final Object lock = new Object();
    private File file;

    FileDataStore(Function0 produceFile, Serializer serializer, List initTasks, DataSource corruptionHandler, CoroutineScope scope) {
        this.produceFile = produceFile;
        this.serializer = serializer;
        this.initTasks = initTasks;
        this.corruptionHandler = corruptionHandler;
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.invokeOnCompletion(cause -> {
                downstream.setValue(new FinalState(cause != null ? cause : new CancellationException("DataStore scope was cancelled")));
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    @Override
    public StepFunction getData() {
        return FlowUtilsKt.createSharedState((collector, continuation) -> {
            current((Continuation) continuation);
            return FlowUtilsKt.collectFrom((ValueConsumer) collector,
                    FlowUtilsKt.stepCollector(downstream, (state, k) -> valueOf(state)), (Continuation) continuation);
        });
    }

    @Override
    public Object updateData(Function2 transform, Continuation continuation) {
        Object current = current(continuation);
        return SuspendSequence.run(k -> transform.invoke(current, k), (newData, k) -> {
            boolean overtaken;
            synchronized (lock) {
                overtaken = downstream.getValue() != current;
                if (!overtaken && !Intrinsics.areEqual(current, newData)) {
                    writeData(newData);
                    downstream.setValue(newData);
                }
            }
            // another update landed while this one was transforming: transform its value, outside
            // the lock
            return overtaken ? updateData(transform, (Continuation) k) : newData;
        }, continuation);
    }

    private Object current(Continuation continuation) {
        synchronized (lock) {
            Object state = downstream.getValue();
            if (state != null && !(state instanceof ReadErrorState)) {
                return valueOf(state);
            }
            try {
                Object data;
                try {
                    data = readData();
                } catch (DataStoreException e) {
                    data = corruptionHandler.fetch(e, continuation);
                    writeData(data);
                }
                for (Object task : initTasks) {
                    Object migrated = ((MigrationInitializer) task).migrate(data);
                    if (!Intrinsics.areEqual(migrated, data)) {
                        writeData(migrated);
                        data = migrated;
                    }
                }
                downstream.setValue(data);
                return data;
            } catch (IOException e) {
                downstream.setValue(new ReadErrorState(e));
                throw sneakyThrow(e);
            }
        }
    }

    private static Object valueOf(Object state) {
        if (state instanceof ReadErrorState) {
            throw sneakyThrow(((ReadErrorState) state).getReadException());
        }
        if (state instanceof FinalState) {
            throw sneakyThrow(((FinalState) state).getFinalException());
        }
        return state;
    }

    private File file() {
        if (file == null) {
            file = (File) produceFile.invoke();
        }
        return file;
    }

    private Object readData() throws IOException {
        if (!file().exists()) {
            return serializer.getDefaultValue();
        }
        try (InputStream input = new FileInputStream(file())) {
            return serializer.readFrom(input);
        }
    }

    private void writeData(Object newData) {
        File scratch = new File(file().getPath() + ".tmp");
        try {
            try (FileOutputStream output = new FileOutputStream(scratch)) {
                serializer.writeTo(newData, output);
                output.getFD().sync();
            }
            if (!scratch.renameTo(file())) {
                throw new IOException("Unable to rename " + scratch + " to " + file());
            }
        } catch (IOException e) {
            scratch.delete();
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
