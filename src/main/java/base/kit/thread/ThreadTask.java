/*
 * A Runnable whose run method does nothing when executed.
 */
package base.kit.thread;

public class ThreadTask implements Runnable {

    @Override
    public void run() {

    }

}
