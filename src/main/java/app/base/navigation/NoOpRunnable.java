package app.base.navigation;

/**
 * A "do nothing" runnable. The constructor arguments are ignored.
 */

public final class NoOpRunnable implements Runnable {
    /**
     * Both arguments may be null; neither is stored.
     */
    public NoOpRunnable(String first, String second) {}

    @Override
    public void run() {}
}
