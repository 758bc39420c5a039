/*
 * Declares one method that maps an int position to another.
 */
package ui2;

public interface PositionResolver {
    int resolvePosition(int position);
}
