package datastore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a store's value into bytes and back.
 */
public interface Serializer {
    /**
     * The value of a store whose file does not exist yet.
     */
    Object getDefaultValue();

    /**
     * Reads a value; bytes that cannot be read as one throw DataStoreException.
     */
    Object readFrom(InputStream input) throws IOException;

    void writeTo(Object value, OutputStream output) throws IOException;
}
