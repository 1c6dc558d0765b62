// Stand-in for the vendor Bluetooth SDK base class com.c.b.PausableThread (library not served).
package com.c.b;

/**
 * A thread whose loop checks {@link #stopped} and {@link #paused} and waits on this object while
 * paused. Stop and Pause only set flags (a subclass may hold this monitor across a blocking read);
 * Continue wakes the waiting loop.
 */
public class PausableThread extends Thread {
    protected volatile boolean stopped;
    protected volatile boolean paused;

    @Override
    public void run() {
        stopped = false;
        paused = false;
    }

    /** Ends the loop; a thread blocked in wait, sleep or a pipe read is woken by the interrupt. */
    public void Stop() {
        stopped = true;
        paused = false;
        interrupt();
    }

    public void Pause() {
        paused = true;
    }

    public void Continue() {
        synchronized (this) {
            paused = false;
            notify();
        }
    }
}
