/*
 * Passes every position below the wrapped adapter's count through to it, and answers the one extra
 * position, equal to that count, with a centred TextView footer. The wrapped adapter's change
 * events are forwarded at the same positions, which holds because the footer sits after all
 * wrapped items. The footer state lives in this adapter and is rebound through notifyItemChanged
 * whenever it is set. The footer holder is built in code, so no layout resource is involved.
 */
package com.lorbetro.androidlib.widget.footerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a list adapter and adds one footer row after its items, which shows the paging state set
 * through {@link FooterRecyclerHelper}: 0 idle, 1 loading, 2 no more items, 3 load failed,
 * 4 nothing shown. The footer is there only while the wrapped adapter has items.
 */
public class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer's view type. The wrapped adapter must not use this value itself, or its rows
     * would be created and bound as footers.
     */
    static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    /**
     * Starts at 0, which bind shows as empty text.
     */
    private int footerState = 0;

    public FooterRecyclerAdapter(RecyclerView.Adapter innerAdapter) {
        this.inner = innerAdapter;
        // Changes the wrapped adapter reports itself reach the list through this wrapper.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is reported as a full data change rather than as a move.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    int getFooterState() {
        return footerState;
    }

    void setFooterState(int state) {
        footerState = state;
        // With no wrapped items, getItemCount is 0 and there is no footer row to refresh. The
        // state is still stored and shows once items arrive.
        if (inner.getItemCount() > 0) {
            notifyItemChanged(inner.getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        int count = inner.getItemCount();
        // For example, 10 items give 11 rows with the footer at position 10. 0 items give 0 rows,
        // so an empty list shows no footer.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position is the wrapped count, the first index past the wrapped items.
        if (position == inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            // 16 dp of padding on every side, converted with the screen density.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(footer);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides here, not the position, so a footer holder always gets the
        // footer state.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(footerState);
        } else {
            // The raw adapter type makes this call unchecked, which the annotation on the method
            // silences.
            inner.onBindViewHolder(holder, position);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }

        void bind(int state) {
            TextView text = (TextView) itemView;
            // States 0, 4 and any unknown value fall to the default and clear the text.
            switch (state) {
                case 1:
                    text.setText("加载中…");
                    break;
                case 2:
                    text.setText("没有更多了");
                    break;
                case 3:
                    text.setText("加载失败");
                    break;
                default:
                    text.setText("");
                    break;
            }
        }
    }
}
