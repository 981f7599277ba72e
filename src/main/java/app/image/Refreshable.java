/*
 * Callback interface with a single no-argument refresh method.
 */
package app.image;

public interface Refreshable {
    void refresh();
}
