/*
 * Runs suggestion queries for a search view as an Android Filter. performFiltering runs on the
 * filter's worker thread and returns a cursor, or none when the view is hidden or the query fails.
 * publishResults runs on the UI thread and swaps the cursor into the adapter. The source must be a
 * SuggestionsAdapter, since every method casts it.
 */
package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import java.util.Objects;

public final class SuggestionFilter extends Filter {
    public SuggestionSource source;

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        SuggestionsAdapter adapter = (SuggestionsAdapter) this.source;
        Objects.requireNonNull(adapter);
        String query = constraint == null ? "" : constraint.toString();
        // No query runs while the search view or its window is not visible; the result is then
        // empty.
        if (adapter.searchView.getVisibility() != View.VISIBLE || adapter.searchView.getWindowVisibility() != View.VISIBLE) {
            cursor = null;
        } else {
            try {
                Cursor suggestions = adapter.getSearchManagerSuggestions(adapter.searchable, query);
                if (suggestions != null) {
                    // Calling getCount() makes the cursor run its query on this worker thread
                    // rather than later on the UI thread.
                    suggestions.getCount();
                    cursor = suggestions;
                } else {
                    cursor = null;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
        SuggestionSource client = this.source;
        Cursor current = ((SuggestionsAdapter) client).getCursor();
        Object values = filterResults.values;
        // A null result keeps the current cursor instead of clearing it, and the same cursor is
        // not swapped in again.
        if (values != null && values != current) {
            ((SuggestionsAdapter) client).changeCursor((Cursor) values);
        }
    }

    public SuggestionFilter(SuggestionSource suggestionSource) {
        this.source = suggestionSource;
    }

    @Override
    public final CharSequence convertResultToString(Object result) {
        // Delegates to the adapter to turn the row under the cursor into text.
        return ((SuggestionsAdapter) this.source).convertToString((Cursor) result);
    }

    /**
     * Declares no methods; any implementation other than SuggestionsAdapter fails the casts above.
     */
    public interface SuggestionSource {
    }
}
