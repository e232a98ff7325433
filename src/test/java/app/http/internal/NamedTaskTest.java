/*
 * Checks that NamedTask renames the running thread to its formatted name, here "call %d for %s"
 * with 7 and "cat", while execute() runs. It also checks that the thread gets its own name back
 * afterwards, even when execute() throws and the exception propagates.
 */
package app.http.internal;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class NamedTaskTest
{
	@Test public void threadCarriesTheTaskNameWhileItRunsAndGetsItsOwnBackEvenWhenItThrows ()
	{
		final String[] seen = new String[1];
		// The thread is renamed first so the expected restored name is known.
		Thread.currentThread ().setName ("worker");
		new NamedTask ("call %d for %s", 7, "cat")
		{
			@Override protected void execute ()
			{
				seen[0] = Thread.currentThread ().getName ();
			}
		}.run ();
		assertEquals ("call 7 for cat", seen[0]);
		assertEquals ("worker", Thread.currentThread ().getName ());

		try
		{
			new NamedTask ("failing")
			{
				@Override protected void execute ()
				{
					throw new IllegalStateException ("boom");
				}
			}.run ();
			fail ();
		}
		catch (IllegalStateException expected)
		{
			assertEquals ("worker", Thread.currentThread ().getName ());
		}
	}
}
