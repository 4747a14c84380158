/*
 * Builds a suggestion query URI from the searchable's authority, path and selection and hands it
 * to the content resolver; a subclass shows the cursor that comes back. The search view and
 * searchable are only stored here.
 */
package app.suggest;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CursorAdapter;
import android.widget.SearchView;

/**
 * Cursor adapter of a search view's suggestions, read from the searchable's suggestion provider;
 * the rows' views are made by subclasses.
 */
public abstract class SuggestionsAdapter extends CursorAdapter implements SuggestionFilter.SuggestionSource {
    public final SearchView searchView;
    public final SearchableInfo searchable;

    public SuggestionsAdapter(Context context, SearchView searchView, SearchableInfo searchable) {
        // The adapter starts with no cursor and flags 0, so it neither requeries nor watches the
        // data on its own.
        super(context, null, 0);
        this.searchView = searchView;
        this.searchable = searchable;
    }

    /** Queries the suggestion provider for at most 50 rows; null when the searchable has none. */
    public Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(searchable.getSuggestAuthority()).query("").fragment("");
        // The suggest path is appended already encoded because it may hold several segments.
        if (searchable.getSuggestPath() != null) {
            uri.appendEncodedPath(searchable.getSuggestPath());
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        // With a selection, the query becomes its only argument; without one it becomes the last
        // path segment, so the query cat gives the path search_suggest_query/cat.
        if (selection != null) {
            selectionArgs = new String[] {query};
        } else {
            uri.appendPath(query);
        }
        uri.appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, "50");
        // The query runs on the calling thread, and the resolver may return null when the provider
        // fails.
        return mContext.getContentResolver().query(uri.build(), null, selection, selectionArgs, null);
    }
}
