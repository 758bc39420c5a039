package datastore;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs a store's migrations, in order, on the value first read. Each migration is a function from
 * the old value to the new one.
 */
public final class MigrationInitializer {
    public static final Companion Companion = new Companion();
    private final List migrations;

    private MigrationInitializer(List migrations) {
        this.migrations = migrations;
    }

    public Object migrate(Object data) {
        for (Object migration : migrations) {
            data = ((Function1) migration).invoke(data);
        }
        return data;
    }

    public static final class Companion {
        private Companion() {}

        public MigrationInitializer create(List migrations) {
            return new MigrationInitializer(migrations);
        }
    }
}
