/*
 * Terminal store state that keeps the throwable which ended it and holds nothing else.
 */
package datastore;

final class FinalState extends State {

    private final Throwable finalException;

    public FinalState(Throwable finalException) {
        super(null);
        this.finalException = finalException;
    }

    public Throwable getFinalException() {
        return finalException;
    }
}
