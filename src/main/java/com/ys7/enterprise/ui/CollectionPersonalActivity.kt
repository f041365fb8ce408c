/*
 * Shows one user's personal data, taken from the MtPersonalInfoResponse that start puts in the
 * intent, and builds a plain-text copy of the same data that the user can save to a file. initView
 * sets up the export button and the BaseAdapter. It must run before initData, because initData
 * calls update on the lateinit mAdapter. initData fills the views and, field by field, appends a
 * heading line and then a value line to stringBuilder. The export button asks the system to create
 * a document, and onActivityResult writes the collected text into it.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.ys7.enterprise.R
import com.ys7.enterprise.ui.adapter.CCertDTO
import com.ys7.enterprise.ui.adapter.CCertHolder
import com.ys7.enterprise.ui.adapter.CNormalDTO
import com.ys7.enterprise.ui.adapter.CNormalHolder
import com.ys7.enterprise.ui.adapter.CPicDTO
import com.ys7.enterprise.ui.adapter.CPicHolder
import com.ys7.enterprise.util.PhoneUtil
import com.ys7.ezm.http.response.MtPersonalInfoResponse
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.widget.rv.BaseAdapter
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.DtoStyle
import kotlinx.android.synthetic.main.activity_collection_detail_personal.*
import java.io.IOException
import java.nio.charset.Charset

/**
 * @Description 个人信息采集
 */
class CollectionPersonalActivity : YsBaseActivity() {


    companion object {
        /**
         * start writes the extra under this key and initData reads it back.
         */
        private const val KEY_PERSONAL_INFO = "KEY_PERSONAL_INFO"

        // 请求码常量
        private const val REQUEST_CREATE_DOCUMENT = 100

        @JvmStatic
        fun start(context: Context, personalInfo: MtPersonalInfoResponse) {
            val intent = Intent(context, CollectionPersonalActivity::class.java)
                .putExtra(KEY_PERSONAL_INFO, personalInfo)
            context.startActivity(intent)
        }
    }
    private lateinit var mAdapter: BaseAdapter
    /**
     * Rows for the certificate list. Each corp that has a certificate adds a picture row followed
     * by a cert row, and if no corp has one, a single placeholder row is added.
     */
    private val dtoList = mutableListOf<BaseDto<*>>()

    // 存储采集数据用于导出
    private val stringBuilder = StringBuilder()

    override fun provideLayoutId(): Int {
        return R.layout.activity_collection_detail_personal
    }

    override fun initData() {
        val personalInfo = intent.getParcelableExtra<MtPersonalInfoResponse>(KEY_PERSONAL_INFO)
        // If the extra is missing, no view is filled and the export text stays empty.
        if (null != personalInfo) {
            // 头像
            stringBuilder.append(getString(R.string.ys_mt_my_avatar)).append("\n")
            // A non-empty portrait shows the image and exports the URL. A null or empty one hides
            // the image, shows the tip and exports the 未收集 placeholder instead.
            if (!TextUtils.isEmpty(personalInfo.account.portrait)) {
                ivAvatar.visibility = View.VISIBLE
                tvAvatarTip.visibility = View.GONE
                Glide.with(this).load(personalInfo.account.portrait).into(ivAvatar)
                stringBuilder.append(personalInfo.account.portrait).append("\n")
            } else {
                ivAvatar.visibility = View.GONE
                tvAvatarTip.visibility = View.VISIBLE
                tvAvatarTip.text = "未收集"
                stringBuilder.append("未收集").append("\n")
            }

            //昵称
            stringBuilder.append(getString(R.string.ys_mt_my_change_nickname)).append("\n")
            tvNickname.text = personalInfo.account.nickname
            stringBuilder.append(personalInfo.account.nickname).append("\n")

            //名称
            stringBuilder.append(getString(R.string.ys_mt_my_name_in_company2)).append("\n")
            // Each corp adds one "account_name(corp_name)" line. For example, two corps give two
            // lines, each ending in a newline.
            var esName = ""
            // A null corp skips this whole block, so the heading is exported with no value line
            // and tvNicknameEs keeps its layout text. An empty list leaves esName empty, which
            // gives the placeholder.
            personalInfo.corp?.apply {
                forEach {
                    esName += ("${it.account_name}(${it.corp_name})\n")
                }
                if (TextUtils.isEmpty(esName)) {
                    tvNicknameEs.text = "未收集"
                    stringBuilder.append("未收集").append("\n")
                } else {
                    tvNicknameEs.text = esName
                    stringBuilder.append(esName).append("\n")
                }
            }

            //手机号
            stringBuilder.append(getString(R.string.ys_mt_my_phone)).append("\n")
            if (TextUtils.isEmpty(personalInfo.account.mobile)) {
                tvMobile.text = "未收集"
                stringBuilder.append("未收集").append("\n")
            } else {
                // The screen shows the number masked by PhoneUtil.maskPhone, while the export gets
                // the full number.
                tvMobile.text = PhoneUtil.maskPhone(personalInfo.account.mobile)
                stringBuilder.append(personalInfo.account.mobile).append("\n")
            }

            //邮箱
            stringBuilder.append(getString(R.string.ys_collection_basic_email)).append("\n")
            // The email comes from account.name, and only when that contains '@'. The screen shows
            // it masked, while the export gets it in full.
            if (personalInfo.account.name.contains("@")) {
                tvEmail.text = PhoneUtil.maskEmail(personalInfo.account.name)
                stringBuilder.append(personalInfo.account.name).append("\n")
            } else {
                tvEmail.text = "未收集"
                stringBuilder.append("未收集").append("\n")
            }

            //在职证明
            var hasCert = false
            stringBuilder.append(getString(R.string.ys_mt_my_certificate_incumbency)).append("\n")
            // hasCert becomes true at the first corp with a non-empty certificate_incumbency. A
            // null corp, or no certificates at all, leaves it false.
            personalInfo.corp?.forEach { export ->
                if (!TextUtils.isEmpty(export.certificate_incumbency)) {
                    hasCert = true
                    dtoList.add(CPicDTO(export.certificate_incumbency))
                    dtoList.add(CCertDTO(export))
                    stringBuilder.append(export.certificate_incumbency).append("\n")
                }
            }

            if (!hasCert) {
                dtoList.add(CNormalDTO("未收集"))
                stringBuilder.append("未收集").append("\n")
            }
            // Hands the certificate rows built above to the list.
            mAdapter.update(dtoList)

            // 应用版本
            stringBuilder.append(getString(R.string.ys_collection_detail_version)).append("\n")
            // The version written to the export is a fixed literal in the code.
            stringBuilder.append("1.0.0.04111016").append("\n")
        }
    }

    override fun initView() {
        // 导出按钮点击事件
        titleBar.setNavRight("导出")
        // The export label is put on the title bar's right view, and the click listener is
        // attached to that same view.
        titleBar.ivNavRight.textSize = 14f
        titleBar.ivNavRight.setOnClickListener { createExportDocument() }

        // Pairs each DTO class that initData puts in dtoList with an item layout and a holder
        // class.
        mAdapter = BaseAdapter(
            this,
            listOf(
                DtoStyle(
                    CCertDTO::class,
                    R.layout.ezm_item_collection_cert,
                    CCertHolder::class
                ),
                DtoStyle(
                    CNormalDTO::class,
                    R.layout.ezm_item_collection_normal,
                    CNormalHolder::class
                ),
                DtoStyle(CPicDTO::class, R.layout.ezm_item_collection_pic, CPicHolder::class),
            )
        )
        recyclerView.adapter = mAdapter
    }

    // 创建导出文档
    private fun createExportDocument() {
        // The system picker lets the user choose where to save. CATEGORY_OPENABLE, the MIME type
        // and EXTRA_TITLE shape the request and the suggested file name, and the chosen Uri comes
        // back in onActivityResult.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "text/plain"
            putExtra(Intent.EXTRA_TITLE, "个人信息.txt")
        }
        startActivityForResult(intent, REQUEST_CREATE_DOCUMENT)
    }

    // 处理文档创建结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelling the picker does not give RESULT_OK, so nothing is written.
        if (requestCode == REQUEST_CREATE_DOCUMENT && resultCode == RESULT_OK) {
            data?.data?.also { uri ->
                try {
                    // openOutputStream can return null, and in that case nothing is written. use
                    // closes the stream even if the write throws.
                    val outputStream = contentResolver.openOutputStream(uri)
                    if (outputStream != null) {
                        // 使用GBK编码
                        outputStream.use {
                            // The whole text is encoded as GBK and written in one call.
                            it.write(stringBuilder.toString().toByteArray(Charset.forName("GBK")))
                        }
                    }
                } catch (e: IOException) {
                    // An IOException is only printed, and the user gets no message.
                    e.printStackTrace()
                }
            }
        }
    }
}
