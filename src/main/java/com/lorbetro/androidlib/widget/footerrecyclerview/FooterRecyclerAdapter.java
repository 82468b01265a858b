package com.lorbetro.androidlib.widget.footerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbetro.androidlib.util.DensityUtil;

/**
 * Wraps a list adapter and adds one footer row after its items that shows the paging state:
 * 0 normal (blank), 1 loading, 2 no more data, 3 load failed, 4 hidden.
 */
public class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_THE_END = 2;
    public static final int STATE_NET_ERROR = 3;
    public static final int STATE_GONE = 4;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private int state = STATE_NORMAL;

    public FooterRecyclerAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Changes the inner adapter reports reach the list through this one.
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
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(0xFF999999);
            return new RecyclerView.ViewHolder(footer) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        String text = state == STATE_LOADING ? "加载中..." : state == STATE_THE_END ? "没有更多了"
                : state == STATE_NET_ERROR ? "加载失败" : "";
        footer.setText(text);
        footer.setVisibility(state == STATE_GONE ? View.GONE : View.VISIBLE);
        int padding = text.isEmpty() ? 0 : DensityUtil.dp2px(12F);
        footer.setPadding(0, padding, 0, padding);
    }
}
