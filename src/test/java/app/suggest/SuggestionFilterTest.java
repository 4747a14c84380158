/*
 * Checks that SuggestionFilter queries the SuggestionsAdapter on its worker thread, hands the row
 * count to a callback on the main thread, and swaps in the new cursor only when a query succeeds.
 * A test Adapter records each query and can be made to throw. The helper starts a filter and runs
 * the main looper until the count arrives. A SearchView whose window always reports as visible
 * stands in for a suggestion list on screen.
 */
package app.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFilterTest {
    /** Answers every query with two rows, or throws when asked to. */
    static final class Adapter extends SuggestionsAdapter {
        /**
         * When set, the next query throws, as a provider that has gone away would.
         */
        boolean fail;
        /**
         * The last query the filter asked for, so a test can tell whether a query ran at all.
         */
        String asked;

        Adapter(Context context, SearchView view) {
            // The third argument to SuggestionsAdapter is left null.
            super(context, view, null);
        }

        @Override
        public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query) {
            asked = query;
            if (fail) throw new IllegalStateException("provider gone");
            // Two fixed rows with only an "_id" column are enough for the count and the cursor
            // swap.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            cursor.addRow(new Object[] {1});
            cursor.addRow(new Object[] {2});
            return cursor;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) { return null; }

        @Override
        public void bindView(View view, Context context, Cursor cursor) { }
    }

    /** Runs the filter as its callers do: query on the filter's thread, results on the main thread. */
    private static int filter(SuggestionFilter filter, String query) throws InterruptedException {
        // A count of -1 means no result yet, because the filter reports zero or more.
        int[] count = {-1};
        filter.filter(query, c -> count[0] = c);
        // The loop waits up to 1000 rounds of 5 ms, running the main looper each time so the
        // result can be delivered.
        for (int i = 0; i < 1000 && count[0] < 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return count[0];
    }

    @Test
    public void filtersWhileShownAndSwapsInNewCursors() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SearchView view = new SearchView(context) {
            @Override
            public int getWindowVisibility() {
                // A view that is never attached reports a window that is not visible, which would
                // stop the filter from querying.
                return View.VISIBLE; // as when its window is on screen
            }
        };
        Adapter adapter = new Adapter(context, view);
        SuggestionFilter filter = new SuggestionFilter(adapter);

        assertEquals(2, filter(filter, null));
        // A null query reaches the adapter as an empty string.
        assertEquals("", adapter.asked);
        Cursor first = adapter.getCursor();
        assertEquals(2, first.getCount());

        adapter.fail = true;
        // A query that throws reports 0 rows, and the cursor from the last good query stays in
        // place.
        assertEquals(0, filter(filter, "x"));
        assertEquals("x", adapter.asked);
        assertSame(first, adapter.getCursor());

        adapter.fail = false;
        view.setVisibility(View.GONE);
        // Once the view is GONE, the filter reports 0 without asking the adapter, since the
        // recorded query is still "x".
        assertEquals(0, filter(filter, "y"));
        assertEquals("x", adapter.asked);
        assertSame(first, adapter.getCursor());
    }
}
