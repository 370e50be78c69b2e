/*
 * Lazily builds one process-wide Handler on the main looper; getInstance is synchronized so that
 * concurrent first calls still create only one.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

/** One Handler on the main looper, which delivers every billing notification. */
public final class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null)
            instance = new MainHandler();
        return instance;
    }
}
