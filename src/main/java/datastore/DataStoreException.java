/*
 * Checked IOException for store failures; the message-only constructor delegates with a null
 * cause.
 */
package datastore;

import java.io.IOException;

public final class DataStoreException extends IOException {

    public DataStoreException(String message) {
        this(message, null);
    }

    public DataStoreException(String message, Throwable cause) {
        super(message, cause);
    }

}
