/*
 * Called with a swiped item's adapter position so that the item is removed.
 */
package ui2;

public interface RemovalListener {
        void remove(int position);
    }
