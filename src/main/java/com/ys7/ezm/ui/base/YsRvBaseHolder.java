package com.ys7.ezm.ui.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row holder: its @BindView fields are bound to itemView on construction; setData shows a row.
 */
public abstract class YsRvBaseHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;
    /** The adapter that built this holder; set by YsAdapterHelper, null for other adapters. */
    YsBaseAdapter adapter;

    public YsRvBaseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public YsBaseAdapter getAdapter() {
        return adapter;
    }

    public abstract void setData(T data);
}
