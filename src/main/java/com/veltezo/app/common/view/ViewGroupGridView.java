package com.veltezo.app.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Space;

/**
 * A grid that lays out all of its adapter's views at once (no scrolling, no recycling), so it can
 * sit inside a list row. Rows are filled left to right, each cell taking an equal share of the
 * width.
 */
public class ViewGroupGridView extends LinearLayout {

    private int mColumn = 1;
    private ListAdapter mAdapter;
    /**
     * Both a change and an invalidation rebuild the whole grid.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillGrid();
        }

        @Override
        public void onInvalidated() {
            fillGrid();
        }
    };

    public ViewGroupGridView(Context context) {
        this(context, null);
    }

    public ViewGroupGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setColumn(int column) {
        // Values below 1 become 1, so the row loop in fillGrid always advances.
        mColumn = Math.max(1, column);
        fillGrid();
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed, so its changes no longer rebuild this grid.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillGrid();
    }

    private void fillGrid() {
        // Every rebuild drops all cells and asks the adapter for fresh views (convertView is
        // null). Nothing is recycled.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // One row per mColumn items. For example, 7 items in 3 columns give 3 rows, the last
        // holding 1 item and 2 Spaces.
        for (int start = 0; start < count; start += mColumn) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int i = start; i < start + mColumn; i++) {
                // The last row is padded with empty cells so its cells keep the column width.
                View cell = i < count ? mAdapter.getView(i, null, row) : new Space(getContext());
                // Zero width with weight 1 gives each cell an equal share of the row.
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
