/*
 * Runs each submitted Runnable on one background thread, so tasks execute one at a time in
 * submission order.
 */
package ble.session;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SingleThreadExecutor implements Executor {

    private Executor executor;

    public SingleThreadExecutor(){
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
