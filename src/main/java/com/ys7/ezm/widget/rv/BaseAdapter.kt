/*
 * Drives a RecyclerView from a list of BaseDto items using DtoStyle entries. getItemViewType maps
 * each item's runtime class to a style index. onCreateViewHolder uses that index to inflate the
 * style's layout and build its holder by reflection. onBindViewHolder then hands the item to the
 * holder's bind2.
 */
package com.ys7.ezm.widget.rv

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class BaseAdapter (
    val context: Context,
    val styles: List<DtoStyle>
) : RecyclerView.Adapter<BaseHolder<out BaseDto<*>>>() {

    private var data: List<BaseDto<*>>? = null

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: BaseHolder<out BaseDto<*>>, position: Int) {
        holder.bind2(data!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<out BaseDto<*>> {
        val style = styles[viewType]
        val kc = style.holderClazz
        val view = layoutInflater.inflate(style.layoutId, parent, false)
        // Build the holder through its (View, Adapter) constructor if it has one
        kc.constructors.forEach {
            // The first two-parameter constructor found is called with (view, this), without
            // checking its parameter types.
            if (it.parameters.size == 2) {
                return it.call(view, this)
            }
        }
        // This holder has an empty bind2 and is used when no two-parameter constructor exists.
        return object : BaseHolder<BaseDto<*>>(view, this) {
            override fun bind2(dto: BaseDto<*>) {

            }
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * Returns the index of the first style whose dtoClazz equals the item's exact class. A
     * subclass of a listed DTO, or an unlisted class, gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        styles.forEachIndexed { index, dtoStyle ->
            val kc = dtoStyle.dtoClazz
            if (kc == data!![position]::class) {
                return index
            }
        }
        return 0
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun update(data: List<BaseDto<*>>?) {
        this.data = data
        notifyDataSetChanged()
    }
}
