// Stand-in for androidx.recyclerview.widget.RecyclerView: one item view per adapter item, re-bound on notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout holding a view for every adapter item, all created and bound at once; the
 * library's RecyclerView makes views only for visible items and reuses them.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();
    private int pendingScroll = -1;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** The holder of one of the list's item views. */
    public ViewHolder getChildViewHolder(View child) {
        // A view that is not an item gives index -1 and an IndexOutOfBoundsException here, where
        // the library throws IllegalArgumentException.
        return holders.get(indexOfChild(child));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        removeAllViews();
        holders.clear();
        rebuild();
    }

    /** Re-binds the holders whose view type still fits their position, creates the others. */
    void rebuild() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            remove(holders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i < holders.size() && holders.get(i).viewType == adapter.getItemViewType(i)) {
                bind(i);
            } else {
                if (i < holders.size()) {
                    remove(i);
                }
                insert(i);
            }
        }
    }

    void insert(int position) {
        int viewType = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        holder.owner = this;
        holder.viewType = viewType;
        holders.add(position, holder);
        addView(holder.itemView, position);
        bind(position);
    }

    void bind(int position) {
        adapter.onBindViewHolder(holders.get(position), position);
    }

    void remove(int position) {
        holders.remove(position).owner = null;
        removeViewAt(position);
    }

    /** Scrolls the item into view at the next layout. */
    public void scrollToPosition(int position) {
        pendingScroll = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll >= 0 && pendingScroll < getChildCount()) {
            show(getChildAt(pendingScroll));
        }
        pendingScroll = -1;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        show(child);
    }

    /** Scrolls the least that shows the whole child. */
    private void show(View child) {
        boolean across = getOrientation() == HORIZONTAL;
        int start = across ? child.getLeft() : child.getTop();
        int end = across ? child.getRight() : child.getBottom();
        int at = across ? getScrollX() : getScrollY();
        int size = across ? getWidth() : getHeight();
        int to = start < at ? start : end > at + size ? end - size : at;
        scrollTo(across ? to : 0, across ? 0 : to);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Rebinds at once within this call, while the library only requests a layout and rebinds
         * during it.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.bind(position);
            }
        }

        public final void notifyItemInserted(int position) {
            if (recyclerView != null) {
                recyclerView.insert(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.remove(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        RecyclerView owner;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The holder's place in the list, or -1 once it left it. */
        public final int getAdapterPosition() {
            return owner == null ? -1 : owner.holders.indexOf(this);
        }
    }
}
