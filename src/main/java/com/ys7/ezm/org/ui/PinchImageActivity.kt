/*
 * Shows one picture, taken either from a drawable resource id or from a remote URL carried in the
 * launching intent. launch packs both extras. preOnCreate inflates the view binding and sets it as
 * content. initData then reads the extras and fills the image view.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.ys7.ezm.org.databinding.EzmOrgActivityPinchImageBinding
import com.ys7.ezm.ui.base.YsBaseActivity

class PinchImageActivity : YsBaseActivity() {
    companion object {
        private const val resIdKey = "KEY_RES_ID"
        private const val pictureUrlKey = "KEY_PICTURE_URL"

        @JvmStatic
        fun launch(context: Context, resId: Int, pictureUrl: String?) {
            val intent = Intent(context, PinchImageActivity::class.java)
                    .putExtra(resIdKey, resId)
                    .putExtra(pictureUrlKey, pictureUrl)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: EzmOrgActivityPinchImageBinding

    override fun provideLayoutId(): Int = 0

    override fun initData() {
        val resId = intent.getIntExtra(resIdKey, 0)
        // A positive resId wins. 0 is also the default when the extra is absent, so launch(ctx, 0,
        // url) falls through to loading the URL.
        if(resId > 0) {
            binding.ivPicture.setImageResource(resId)
        } else {
            val url = intent.getStringExtra(pictureUrlKey)
            // With no resource and a null or blank URL, the image view is left empty.
            if(!url.isNullOrBlank()) {
                Glide.with(this)
                        .load(url)
                        .into(binding.ivPicture)
            }
        }
    }

    override fun initView() {
    }

    override fun preOnCreate() {
        super.preOnCreate()
        binding = EzmOrgActivityPinchImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
