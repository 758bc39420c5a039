/*
 * Two static helpers: one rejects an argument array that is null or shorter than a required count,
 * the other drains a stream into one UTF-8 string.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ArgumentChecker {

    /**
     * Throws when fewer arguments were passed than the operation needs.
     */
    public static void checkCount(int count, String[] args) {
        if (args == null || args.length < count) {
            throw new IllegalArgumentException("Expected " + count + " arguments but got "
                    + (args == null ? 0 : args.length));
        }
    }

    public static String readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding only after every chunk is buffered keeps a multi-byte UTF-8 character split
        // across two 8192-byte reads intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
