/*
 * RecyclerView adapter base that owns a list of items and binds each position by handing its item
 * to the holder's bind. After each change it sends a matching notify call to keep RecyclerView in
 * step. Subclasses supply the layout for a view type and create holders, typically inflating with
 * getView. Matching in addOrUpdate and remove uses equals through List.indexOf, so the first equal
 * item wins.
 */
package com.brirevio.telkomsel.de.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends BaseViewHolder>  extends RecyclerView.Adapter<VH>{

    public interface OnItemClickListener {
        public abstract void onItemClick(View view, int position);
    }

    protected Context context;
    protected List<T> items;
    /**
     * Only stored here; holders or subclasses read it through getOnItemClickListener.
     */
    protected OnItemClickListener onItemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract int getItemResourceLayout(int viewType);

    protected View getView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(getItemResourceLayout(viewType),parent, false);
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(this.items.get(position));
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Appends and reports the new last position; for example, reaching size 3 reports position 2.
     */
    private void add (T t){
        this.items.add(t);
        notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Returns the live backing list, so changes made through it bypass the notify calls.
     */
    public List<T> getItemAll() {
        return this.items;
    }

    public void addAll(List<T> items) {
        for (T t: items) {
            add(t);
        }
    }

    /**
     * Replaces the first equal item in place and reports a change at its index, or appends when
     * none matches.
     */
    public void addOrUpdate(T t) {
        int index = this.items.indexOf(t);
        if (index >= 0) {
            this.items.set(index, t);
            notifyItemChanged(index);
        } else {
            add(t);
        }
    }

    /**
     * Same matching per item, but one notifyDataSetChanged at the end refreshes everything,
     * including rows the appends already announced.
     */
    public void addOrUpdate(List<T> items) {
        for (T t: items) {
            int index = this.items.indexOf(t);
            if (index >= 0) {
                this.items.set(index, t);
            } else {
                add(t);
            }
        }
        notifyDataSetChanged();
    }

    public void remove (T t){
        final int index = this.items.indexOf(t);
        if (index > -1) {
            this.items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * index must be between 0 and the current size, or List.add throws IndexOutOfBoundsException.
     */
    public void insert (T t, int index){
        this.items.add(index, t);
        notifyItemInserted(index);
    }

    /**
     * The size is read before clearing so the removal range covers the old rows; for example, 5
     * items report positions 0 through 4.
     */
    public void clear (){
        int removedCount = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, removedCount);
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
