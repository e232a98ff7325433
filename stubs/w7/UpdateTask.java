/* Stand-in for the store library's task: its result reaches the success listener on the main thread. */
package w7;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class UpdateTask<T> {
    private final T result;

    UpdateTask(T result) {
        this.result = result;
    }

    /** Adds a success listener. */
    public UpdateTask<T> d(Consumer<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.accept(result));
        return this;
    }

    /** Adds a failure listener; this task does not fail. */
    public UpdateTask<T> b(Consumer<Exception> listener) {
        return this;
    }
}
