/*
 * Runs execute() only when handle.XJ2() returns false; any Throwable is first passed to the
 * default uncaught-exception handler, if one is set, and then rethrown.
 */
package unnamed;

public abstract class RenderTask implements Runnable {
    public final pl.droidsonroids.gif.FDx handle;

    public abstract void execute();

    public RenderTask(pl.droidsonroids.gif.FDx gifInfoHandle) {
        this.handle = gifInfoHandle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (!this.handle.XJ2()) {
                execute();
            }
        } catch (Throwable error) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), error);
            }
            throw error;
        }
    }
}
