/*
 * State recording that reading failed, keeping the throwable thrown by the read.
 */
package datastore;

final class ReadErrorState extends State {

    private final Throwable readException;

    public ReadErrorState(Throwable readException) {
        super(null);
        this.readException = readException;
    }

    public Throwable getReadException() {
        return readException;
    }
}
