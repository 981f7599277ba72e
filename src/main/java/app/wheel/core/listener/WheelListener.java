package app.wheel.core.listener;

/**
 * Told when the lucky wheel has stopped on the target it was turned to.
 */
public interface WheelListener {
    void onReachTarget();
}
