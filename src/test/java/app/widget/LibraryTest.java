/*
 * Tests app.widget's helpers under Robolectric: JsonFetcher against a local echo server,
 * EndlessScrollListener on grid and staggered layouts through PageLog, ScaleTransformer at two
 * positions, and the package key. The grid and layout helpers build RecyclerViews 300 px wide with
 * 100 px cells, so the visible positions in each test follow from the height given.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The library calls of app.widget. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest
{
	private final Context context = RuntimeEnvironment.getApplication ();

	@Test public void fetchJsonSendsGetQueryAndPostFormSendsNothingElseAndLogsFailures () throws Exception
	{
		final List<String> requests = new ArrayList<> ();
		// Port 0 lets the system pick a free loopback port; the handler echoes method, raw query,
		// Content-Type and body back as JSON and records each method it served.
		HttpServer server = HttpServer.create (new InetSocketAddress (InetAddress.getLoopbackAddress (), 0), 0);
		server.createContext ("/", exchange -> {
			String body = new String (exchange.getRequestBody ().readAllBytes (), StandardCharsets.UTF_8);
			requests.add (exchange.getRequestMethod ());
			// String.valueOf turns a missing query or header into the text "null", which the POST
			// assertion relies on.
			String answer = "{\"method\": " + JSONObject.quote (exchange.getRequestMethod ())
				+ ", \"query\": " + JSONObject.quote (String.valueOf (exchange.getRequestURI ().getRawQuery ()))
				+ ", \"type\": " + JSONObject.quote (String.valueOf (exchange.getRequestHeaders ().getFirst ("Content-Type")))
				+ ", \"body\": " + JSONObject.quote (body) + "}";
			byte[] bytes = answer.getBytes (StandardCharsets.UTF_8);
			exchange.sendResponseHeaders (200, bytes.length);
			try (OutputStream out = exchange.getResponseBody ())
			{
				out.write (bytes);
			}
		});
		server.start ();
		String url = "http://127.0.0.1:" + server.getAddress ().getPort () + "/cats";
		List<NameValuePair> params = Arrays.asList (new BasicNameValuePair ("name", "Kitty Cat"), new BasicNameValuePair ("age", "3"));
		try
		{
			JsonFetcher fetcher = new JsonFetcher ();
			JSONObject get = fetcher.fetchJson (url, "GET", params);
			assertEquals ("GET", get.getString ("method"));
			// The space in "Kitty Cat" is form-encoded as a plus.
			assertEquals ("name=Kitty+Cat&age=3", get.getString ("query"));

			JSONObject post = fetcher.fetchJson (url, "POST", params);
			assertEquals ("POST", post.getString ("method"));
			assertEquals ("null", post.getString ("query"));
			assertEquals ("application/x-www-form-urlencoded", post.getString ("type"));
			assertEquals ("name=Kitty+Cat&age=3", post.getString ("body"));

			// Nothing is sent, and no earlier answer is given again.
			assertNull (fetcher.fetchJson (url, "post", params));
			// Only the two upper-case calls reached the server.
			assertEquals (Arrays.asList ("GET", "POST"), requests);

			// With the server stopped the request fails; the test expects null back and exactly
			// one log under the Buffer Error tag.
			server.stop (0);
			ShadowLog.clear ();
			assertNull (fetcher.fetchJson (url, "GET", params));
			assertEquals (1, ShadowLog.getLogsForTag ("Buffer Error").size ());
		}
		finally
		{
			// Stops again in case an assertion failed before the first stop.
			server.stop (0);
		}
	}

	/** A grid of count cells, 100 px high each, laid out in a view of the given height. */
	private RecyclerView grid (RecyclerView.LayoutManager layoutManager, final int[] count, int height)
	{
		RecyclerView view = new RecyclerView (context, null);
		view.setLayoutManager (layoutManager);
		view.setAdapter (new RecyclerView.Adapter<RecyclerView.ViewHolder> ()
		{
			@Override public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
			{
				View cell = new View (context);
				cell.setMinimumHeight (100);
				return new RecyclerView.ViewHolder (cell) { };
			}

			@Override public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) { }

			@Override public int getItemCount ()
			{
				// Read through the array so a test can change the count after the grid is built.
				return count[0];
			}
		});
		layout (view, height);
		return view;
	}

	private static void layout (View view, int height)
	{
		// Exact measure specs fix the size, so a height of 900 with 100 px cells shows nine rows.
		view.measure (View.MeasureSpec.makeMeasureSpec (300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec (height, View.MeasureSpec.EXACTLY));
		view.layout (0, 0, 300, height);
	}

	private static class PageLog extends EndlessScrollListener
	{
		/**
		 * Records each load-more call as page/total, so tests compare whole sequences.
		 */
		final List<String> pages = new ArrayList<> ();

		PageLog (GridLayoutManager layoutManager)
		{
			super (layoutManager);
		}

		PageLog (StaggeredGridLayoutManager layoutManager)
		{
			super (layoutManager);
		}

		@Override public void onLoadMore (int page, int totalItemsCount)
		{
			pages.add (page + "/" + totalItemsCount);
		}
	}

	@Test public void endlessScrollLoadsMoreNearTheEndOncePerGrowth ()
	{
		int[] count = {30};
		GridLayoutManager layoutManager = new GridLayoutManager (context, 3);
		// 30 items in 3 columns at 900 px fill nine rows, positions 0 to 26.
		RecyclerView view = grid (layoutManager, count, 900);
		PageLog listener = new PageLog (layoutManager);
		listener.onScrolled (view, 0, 10);
		// 26 + 3 is not past 30.
		assertEquals (26, layoutManager.findLastVisibleItemPosition ());
		assertEquals (Arrays.asList (), listener.pages);

		// At 1000 px ten rows show, up to position 29; two scrolls give one load, so the listener
		// does not fire again for the same item count.
		layout (view, 1000);
		listener.onScrolled (view, 0, 10);
		listener.onScrolled (view, 0, 10);
		assertEquals (Arrays.asList ("1/30"), listener.pages);

		count[0] = 33;
		((android.widget.BaseAdapter) view.getAdapter ()).notifyDataSetChanged ();
		// With three more items, 1100 px shows position 32, and the second load reports page 2 of
		// 33.
		layout (view, 1100);
		listener.onScrolled (view, 0, 10);
		assertEquals (Arrays.asList ("1/30", "2/33"), listener.pages);
	}

	@Test public void staggeredGridTakesTheLargestLastPositionOfItsSpans ()
	{
		// Orientation 1 is StaggeredGridLayoutManager.VERTICAL.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager (3, 1);
		// 12 cells in 3 spans fill four rows of 100 px, so all fit in 400 px and the first scroll
		// already reaches the last position.
		RecyclerView view = grid (layoutManager, new int[]{12}, 400);
		PageLog listener = new PageLog (layoutManager);
		listener.onScrolled (view, 0, 10);
		assertEquals (Arrays.asList ("1/12"), listener.pages);

		// findMax returns the largest entry, negatives included, and 0 for an empty array.
		assertEquals (9, listener.findMax (new int[]{3, 9, 5}));
		assertEquals (-2, listener.findMax (new int[]{-4, -2}));
		assertEquals (0, listener.findMax (new int[0]));
	}

	@Test public void scaleTransformerScalesAndFadesByPosition ()
	{
		View page = new View (context);
		// 200 by 100 px, so half the height gives the 50 px pivot checked below.
		page.layout (0, 0, 200, 100);
		ScaleTransformer transformer = new ScaleTransformer ();
		// The test pins the scale, alpha and translation produced at position 0.1 and at -0.5.
		transformer.transformPage (page, 0.1f);
		assertEquals (0.9f, page.getScaleX (), 1e-4);
		assertEquals (0.9f, page.getScaleY (), 1e-4);
		assertEquals (2f / 3, page.getAlpha (), 1e-4);
		assertEquals (-10f + 2.5f, page.getTranslationX (), 1e-4);
		assertEquals (50f, page.getPivotY (), 1e-4);

		transformer.transformPage (page, -0.5f);
		assertEquals (0.85f, page.getScaleX (), 1e-4);
		assertEquals (0.5f, page.getAlpha (), 1e-4);
		assertEquals (15f - 3.75f, page.getTranslationX (), 1e-4);
	}

	@Test public void packageKeyIsWhatTheDecoderGivesForThisPackage () throws Exception
	{
		// Compares the provider's result with its stored bytes read as UTF-8.
		assertEquals (new String (PackageKeyProvider.encodedKey, "UTF-8"), PackageKeyProvider.getPackageKey (context));
	}
}
