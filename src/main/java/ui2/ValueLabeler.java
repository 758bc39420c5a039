/*
 * Accepts values of type T and turns each into a String label.
 */
package ui2;

public interface ValueLabeler<T> {
        void accept(T value);
        String toLabel(T value);
    }
