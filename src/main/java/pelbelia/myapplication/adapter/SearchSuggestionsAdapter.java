/*
 * Feeds a search box's suggestion list from an in-memory list of strings rather than a database.
 * The constructor stores the list and starts with no cursor. Each filter request then builds a
 * SuggestionsCursor, which copies the list and drops entries that do not contain the typed text.
 * SimpleCursorAdapter reads the "result" column of that cursor into text1 of the standard one-line
 * row.
 */
package pelbelia.myapplication.adapter;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class SearchSuggestionsAdapter extends SimpleCursorAdapter {
    /**
     * Static, so all instances share it. The list passed to the most recently constructed adapter
     * is the one every new cursor filters.
     */
    private static ArrayList<String> listImage;

    public SearchSuggestionsAdapter(Context context, ArrayList<String> listImages) {
        // The cursor starts null. Rows appear only after a filter request returns a
        // SuggestionsCursor.
        super(context, android.R.layout.simple_list_item_1, null, mVisible, mViewIds, 0);
        listImage = listImages;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every call because convertView may be a recycled row.
        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        return view;
    }

    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        SuggestionsCursor suggestionsCursor = new SuggestionsCursor(constraint);
        return suggestionsCursor;
    }

    /**
     * CursorAdapter needs an "_id" column. Here it is column 0, and "result" is column 1.
     */
    private static final String[] mFields = {
            "_id", "result"
    };
    private static final String[] mVisible = {
            "result"
    };
    private static final int[] mViewIds = {
            android.R.id.text1
    };

    private static class SuggestionsCursor extends AbstractCursor {
        // filtered copy, so the full list stays intact between queries
        private final ArrayList<String> results;

        public SuggestionsCursor(CharSequence constraint) {
            results = new ArrayList<String>(listImage);
            // A null or empty constraint keeps every entry.
            if (!TextUtils.isEmpty(constraint)) {
                // Both sides are lowercased with Locale.ROOT, so the match ignores case regardless
                // of device locale. For example, "Cat" matches "my_cat.jpg" because "my_cat.jpg"
                // contains "cat".
                constraint = constraint.toString().toLowerCase(Locale.ROOT);
                Iterator<String> itr = results.iterator();
                while (itr.hasNext()) {
                    String listItem = itr.next();
                    listItem = listItem.toLowerCase(Locale.ROOT);
                    if (!listItem.contains(constraint)) {
                        itr.remove();
                    }

                }
            }
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public String[] getColumnNames() {
            return mFields;
        }

        @Override
        public long getLong(int column) {
            if (column == 0) {
                // The row position doubles as the row id, so ids run 0 to getCount() minus 1.
                return mPos;
            }
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public String getString(int column) {
            if (column == 1) {
                // mPos is the position AbstractCursor tracks through moveToPosition and the other
                // move calls.
                return results.get(mPos);
            }
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public short getShort(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public int getInt(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public float getFloat(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public double getDouble(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public boolean isNull(int column) {
            // No entry is treated as null, because rows come from list entries.
            return false;
        }
    }
}
