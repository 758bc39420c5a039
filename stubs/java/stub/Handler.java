// A stand-in for the EMR server, for tests and the start command: one operation (SOAP) or path (REST) it serves.
package stub;

@FunctionalInterface
public interface Handler {
    /** Returns the {@code <response>...</response>} document (SOAP; see {@link Xml}) or the JSON text (REST). */
    String handle(Call call) throws Exception;
}
