/*
 * Lifecycle contract for a screen's presenter, with start and stop calls.
 */
package app.ui3;

public interface Presenter {

    void start();

    void stop();
}
