package datastore;

import runtime.ConstructorMarker;

abstract class State {
    private State() {}
    /**
     * The marker is ignored and may be null, as both subclasses pass null.
     */
    public State(ConstructorMarker marker) {
        this();
    }
}
