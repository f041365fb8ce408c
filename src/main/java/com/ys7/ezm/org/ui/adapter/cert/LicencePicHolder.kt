/*
 * Binds the licence picture row: it shows the title, shows the upload tip and button only when the
 * DTO is enabled, and loads corp_license_pic through Glide when that URL is present. Upload taps
 * reach the DTO's listener as a Licence request. Taps on the picture open PinchImageActivity on
 * the same URL.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ys7.ezm.org.databinding.EzmOrgItemCertLicencePicBinding
import com.ys7.ezm.org.ui.PinchImageActivity
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class LicencePicHolder(
    itemView: View,
    adapter: RecyclerView.Adapter<*>,
) : BaseHolder<LicencePicDTO>(itemView, adapter) {

    private val binding: EzmOrgItemCertLicencePicBinding = EzmOrgItemCertLicencePicBinding.bind(itemView)

    /**
     * Does nothing when the DTO has no listener.
     */
    private fun onLicenceClick(dto: LicencePicDTO, view: View) {
        dto.listener?.request(CertRequestPicListener.Type.Licence)
    }

    private fun onPicClick(dto: LicencePicDTO, holder: LicencePicHolder, view: View) {
        // Null or blank URLs are ignored, so a tap on an empty picture area opens nothing.
        if (!dto.value.corp_license_pic.isNullOrBlank()) {
            PinchImageActivity.launch(holder.getRootView().context, 0, dto.value.corp_license_pic)
        }
    }

    override fun bind2(data: BaseDto<*>) {
        data as LicencePicDTO
        binding.tvName.setText(data.nameResId)
        if (data.enabled) {
            binding.tvUploadTip.visibility = View.VISIBLE
            binding.btnUpload.visibility = View.VISIBLE

            binding.btnUpload.setOnClickListener { view -> onLicenceClick(data, view) }
        } else {
            binding.tvUploadTip.visibility = View.GONE
            binding.btnUpload.visibility = View.GONE
            // Holders are reused for other rows, so this clears any listener left over from an
            // earlier bind.
            binding.btnUpload.setOnClickListener(null)
        }
        if (!data.value.corp_license_pic.isNullOrBlank()) {
            binding.layoutPic.visibility = View.VISIBLE
            Glide.with(binding.ivPic).load(data.value.corp_license_pic).into(binding.ivPic)
        } else {
            binding.layoutPic.visibility = View.GONE
        }
        binding.layoutPic.setOnClickListener { onPicClick(data, this, it) }
    }
}
