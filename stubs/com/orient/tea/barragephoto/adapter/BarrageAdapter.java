// Stand-in for Muti-Barrage (com.orient.tea.barragephoto, not served): queues barrage items and makes their views for BarrageView.
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.orient.tea.barragephoto.listener.AdapterListener;
import com.orient.tea.barragephoto.model.DataSource;
import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.ArrayDeque;
import java.util.List;

/**
 * A subclass either overrides getView, or overrides getItemLayout and onCreateViewHolder (then
 * getView inflates the layout and binds a holder to it). Added items wait in a queue until the
 * BarrageView sends them across.
 */
public abstract class BarrageAdapter<T extends DataSource> {
    private final Context context;
    private final AdapterListener<T> listener;
    private final ArrayDeque<T> queue = new ArrayDeque<>();
    private BarrageView barrageView;

    public BarrageAdapter(Context context) {
        this(null, context);
    }

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void add(T item) {
        queue.add(item);
        if (barrageView != null) barrageView.itemsAdded();
    }

    public void addList(List<T> items) {
        queue.addAll(items);
        if (barrageView != null) barrageView.itemsAdded();
    }

    /** The view that flies across for one item. */
    public View getView(T item) {
        View root = LayoutInflater.from(context).inflate(getItemLayout(item), null);
        final BarrageViewHolder<T> holder = onCreateViewHolder(root, item.getType());
        holder.onBind(item);
        if (listener != null) root.setOnClickListener(v -> listener.onItemClick(holder, item));
        return root;
    }

    public BarrageViewHolder<T> onCreateViewHolder(View root, int type) {
        throw new UnsupportedOperationException("override getView, or getItemLayout and onCreateViewHolder");
    }

    public int getItemLayout(T item) {
        throw new UnsupportedOperationException("override getView, or getItemLayout and onCreateViewHolder");
    }

    /** Called by BarrageView.setAdapter. */
    public void attach(BarrageView view) {
        barrageView = view;
    }

    /** The next queued item, or null. Called by BarrageView. */
    public T poll() {
        return queue.poll();
    }

    public abstract static class BarrageViewHolder<T> {
        public BarrageViewHolder(View itemView) {
        }

        protected abstract void onBind(T data);
    }
}
