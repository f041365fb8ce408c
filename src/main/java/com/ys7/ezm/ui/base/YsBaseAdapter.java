package com.ys7.ezm.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter for mixed item types. YsAdapterHelper, built from the YsDtoStyle list, maps
 * each item's runtime class to a view type, gives that type's layout and creates the matching
 * holder, which then receives the item through setData.
 */
public class YsBaseAdapter extends RecyclerView.Adapter<YsRvBaseHolder<YsBaseDto>> {
    private final YsAdapterHelper ysAdapterHelper;
    private LayoutInflater layoutInflater;
    private Context context;
    /**  数据 */
    private List<YsBaseDto> mData;

    /**
     * 构造函数
     *
     * @param context       上下文
     * @param ysAdapterHelper 数据与视图的绑定关系
     */
    public YsBaseAdapter(Context context, List<YsDtoStyle> ysAdapterHelper) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.ysAdapterHelper = new YsAdapterHelper(ysAdapterHelper);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ysAdapterHelper.getItemViewType(mData.get(position).getClass());
    }

    public List<YsBaseDto> getmData() {
        return mData;
    }

    public void setmData(List<YsBaseDto> mData) {
        // Replaces the list without notifying; update is the call that redraws.
        this.mData = mData;
    }

    public void update(List<YsBaseDto> data) {
        mData = data;
        // Full refresh: every visible row is bound again, whatever changed.
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull YsRvBaseHolder<YsBaseDto> holder, int position) {
        holder.setData(mData.get(position));
    }

    @NonNull
    @Override
    public YsRvBaseHolder<YsBaseDto> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ysAdapterHelper.newInstance(viewType,
                layoutInflater.inflate(ysAdapterHelper.getLayoutId(viewType), parent, false), context, this);
    }
}
