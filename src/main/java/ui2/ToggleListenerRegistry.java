/*
 * Lets a ToggleListener be registered under a string tag.
 */
package ui2;

public interface ToggleListenerRegistry {
    void registerToggleListener(String tag, ToggleListener listener);
}
