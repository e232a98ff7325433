/*
 * Runs a subclass's work under a thread name built once at construction from a format and its
 * arguments, then puts the previous name back.
 */
package app.http.internal;

/** A {@link Runnable} that sets the current thread's name. */
public abstract class NamedTask implements Runnable
{
	protected final String threadName;

	public NamedTask(String format, Object ... args)
	{
		this.threadName = HttpUtils.format(format, args);
	}

	protected abstract void execute();

	@Override public final void run()
	{
		String oldThreadName = Thread.currentThread().getName ();
		Thread.currentThread().setName(threadName);

		try
		{
			execute();
		}
		finally
		{
			// This runs in finally, so the thread gets its old name back even when execute throws.
			Thread.currentThread().setName(oldThreadName);
		}
	}
}
