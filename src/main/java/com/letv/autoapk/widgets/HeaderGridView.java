/*
 * Puts header rows above a GridView's items by wrapping the caller's adapter. HeaderAdapter
 * reserves a full row of cells per header ahead of the items and shifts item positions past them.
 * Each header shows in its row's first cell, inside a FullWidthLayout that measures it at the
 * grid's width, and blank fillers take the other cells.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above its items.
 */
public class HeaderGridView extends GridView {

    /**
     * Kept in the order added; header i occupies row i.
     */
    private final List<View> headers = new ArrayList<View>();
    private HeaderAdapter adapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Headers added after setAdapter make the wrapper recount its cells.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter items) {
        // Every adapter set here is wrapped; headers take effect only through this path.
        adapter = items == null ? null : new HeaderAdapter(items);
        super.setAdapter(adapter);
    }

    private int columns() {
        // Kept at least 1, so the division and modulo in getView never use zero or a negative
        // count.
        return Math.max(1, getNumColumns());
    }

    /** Each header takes one whole row: its first cell holds the header, the rest stay empty. */
    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter items;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
            // Forwards the wrapped adapter's change events so the grid refreshes.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Example: 2 headers in 3 columns reserve 6 cells, so position 7 is item 1 and
            // position 4 is a filler in header 1's row.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : items.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : items.getItemId(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells use IGNORE_ITEM_VIEW_TYPE, so the grid never recycles them as item
            // views.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : items.getItemViewType(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            // Header cells and fillers cannot be clicked or selected.
            return position >= headerCells() && items.isEnabled(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return items.getView(position - headerCells(), convertView, parent);
            }
            View header = headers.get(position / columns());
            if (position % columns() != 0) {
                View filler = new View(getContext());
                // Matches the header's last laid-out height (0 before its first layout) so the
                // row's other cells stay aligned.
                filler.setMinimumHeight(header.getHeight());
                return filler;
            }
            FullWidthLayout row = new FullWidthLayout(getContext());
            // A view can have only one parent, so the header is taken out of any earlier row
            // before being added to this one.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            row.addView(header);
            return row;
        }
    }

    /** Measures its header at the grid's full width though it sits in the first cell. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Grid width minus its horizontal padding, forced as an EXACTLY spec; the height spec
            // passes through unchanged.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
