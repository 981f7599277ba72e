/*
 * Callback that receives an integer index each time it changes.
 */
package app.storage;

public interface IndexListener {
    void onIndexChanged(int index);
}
