package ble.session;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Executor that runs tasks on the calling thread, one at a time. Tasks
 * submitted while another one is running are queued and run once it ends,
 * the most recently queued first.
 */

public class SerialExecutor implements Executor {

    private ArrayList<Runnable> queue;
    private boolean running;

    public SerialExecutor() {
        super();
        this.queue = new ArrayList<>();
        this.running = false;
    }

    @Override
    public void execute(Runnable event) {
        this.queue.add(event);

        // A call made from inside a running task only queues its task. The outer loop runs it once
        // the current task returns.
        if (!running) {
            while (!queue.isEmpty()) {
                // Taking from the end of the list gives last-in, first-out order among the queued
                // tasks.
                int last = queue.size() - 1;
                event = queue.remove(last);
                running = true;
                event.run();
                running = false;
            }
        }
    }
}
