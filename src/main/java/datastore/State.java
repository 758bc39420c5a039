/*
 * Abstract base for the store's states; subclasses call the marker constructor.
 */
package datastore;

import kotlin.jvm.internal.DefaultConstructorMarker;

abstract class State {
    private State() {}
    public State(DefaultConstructorMarker marker) {
        this();
    }
}
