/*
 * Binds the incumbency certificate row. When certificate_incumbency is set, the holder loads that
 * image with Glide. In enabled mode it also shows an upload button, which asks the DTO's
 * CertRequestPicListener for a picture, and a link that opens a bundled sample image. Tapping the
 * loaded image opens it in PinchImageActivity. The holder reads the record but never writes to it.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgItemCertIncumbencyPicBinding
import com.ys7.ezm.org.ui.PinchImageActivity
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class IncumbencyHolder(itemView: View, adapter: RecyclerView.Adapter<*>) :
    BaseHolder<IncumbencyDTO>(itemView, adapter) {
    private var binding = EzmOrgItemCertIncumbencyPicBinding.bind(itemView)
    override fun bind2(data: BaseDto<*>) {
        val dto: IncumbencyDTO = data as IncumbencyDTO
        binding.tvName.setText(dto.nameResId)
        val incumbency: String? = dto.value.certificate_incumbency
        // A null or blank URL hides the whole image block, so a blank string counts as no picture.
        if (incumbency == null || incumbency.isBlank()) {
            binding.layoutIncumbency.visibility = View.GONE
        } else {
            binding.layoutIncumbency.visibility = View.VISIBLE
            Glide.with(binding.ivIncumbency)
                .load(dto.value.certificate_incumbency)
                .into(binding.ivIncumbency)
        }
        // In disabled mode the click listeners are cleared as well as hidden, so a recycled holder
        // keeps no handler from an earlier enabled row.
        if (dto.isEnabled) {
            binding.tvUploadTip.visibility = View.VISIBLE
            binding.btnUpload.visibility = View.VISIBLE
            binding.btnUpload.setOnClickListener { v: View ->
                onPickClick(dto, v)
            }
            binding.tvExample.visibility = View.VISIBLE
            binding.tvExample.setOnClickListener { v: View ->
                onPreviewClick(this@IncumbencyHolder, v)
            }
        } else {
            binding.tvUploadTip.visibility = View.GONE
            binding.btnUpload.visibility = View.GONE
            binding.btnUpload.setOnClickListener(null)
            binding.tvExample.visibility = View.GONE
            binding.tvExample.setOnClickListener(null)
        }
        // Set in both modes, so a read-only row can still open its picture.
        binding.layoutIncumbency.setOnClickListener { v: View ->
            onImageClick(dto, this@IncumbencyHolder, v)
        }
    }

    /**
     * Null-safe on both dto and listener; with no listener the tap does nothing.
     */
    private fun onPickClick(dto: IncumbencyDTO?, v: View) {
        dto?.listener?.request(CertRequestPicListener.Type.Incumbency)
    }

    // Shows the bundled sample image of an incumbency certificate
    private fun onPreviewClick(holder: IncumbencyHolder, view: View) {
        val context: Context = holder.getItemView().context
        PinchImageActivity.launch(context, R.drawable.ezm_image_incumbency, null)
    }

    /**
     * Returns early for a null or blank URL. Otherwise it launches with resource id 0 and the URL,
     * the reverse of onPreviewClick, which passes a drawable id and null.
     */
    private fun onImageClick(dto: IncumbencyDTO, holder: IncumbencyHolder, v: View) {
        val imgUrl: String? = dto.value.certificate_incumbency
        if (imgUrl == null || imgUrl.isBlank()) {
            return
        }
        val context: Context = holder.getItemView().context
        PinchImageActivity.launch(context, 0, dto.value.certificate_incumbency)
    }
}
