/*
 * Callbacks for the inactive and current selections of a toggle.
 */
package ui2;

public interface ToggleListener {
        void onInactiveSelected();
        void onCurrentSelected();
    }
