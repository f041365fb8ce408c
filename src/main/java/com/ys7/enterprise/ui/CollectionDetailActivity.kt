/*
 * Shows the detail page for one Collections entry: its title, its purpose, a scene text and a
 * RecyclerView of rows describing what is held for that entry. initView builds the lateinit
 * adapter that initData fills, so the adapter must exist before initData runs. When no personal
 * info extra is present, every entry shows only its static content text. When personal info is
 * present, rows are built from the account and corp data, with some fields masked or replaced by
 * asterisks.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys7.enterprise.R
import com.ys7.enterprise.ui.adapter.CCertDTO
import com.ys7.enterprise.ui.adapter.CCertHolder
import com.ys7.enterprise.ui.adapter.CNormalDTO
import com.ys7.enterprise.ui.adapter.CNormalHolder
import com.ys7.enterprise.ui.adapter.CPicAvatarDTO
import com.ys7.enterprise.ui.adapter.CPicAvatarHolder
import com.ys7.enterprise.ui.adapter.CPicDTO
import com.ys7.enterprise.ui.adapter.CPicHolder
import com.ys7.enterprise.util.Collections
import com.ys7.enterprise.util.Permissions
import com.ys7.enterprise.util.PhoneUtil
import com.ys7.ezm.http.response.MtPersonalInfoResponse
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.util.SPUtil
import com.ys7.ezm.widget.rv.BaseAdapter
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.DtoStyle

class CollectionDetailActivity : YsBaseActivity() {

    private lateinit var adapter: BaseAdapter
    /**
     * Rows collected while initData runs, then passed to the adapter in a single update.
     */
    private val dtoList = mutableListOf<BaseDto<*>>()

    override fun initData() {
        // The cast throws if the extra is absent; both launch methods always put it.
        val collection = intent.getSerializableExtra(EXTRA_COLLECTION) as Collections
        // Null when the page was opened through launch rather than launchWithPersonalInfo.
        val personalInfo = intent.getParcelableExtra<MtPersonalInfoResponse>(EXTRA_PERSONAL_INFO)

        findViewById<TextView>(R.id.tvTitle).text = "「${getString(collection.resId)}」收集情况"
        findViewById<TextView>(R.id.tvPurpose).text = collection.purpose

        // For Microphone and Camera, scene gets one line per permission item: its title plus a
        // status label chosen by the boolean stored under the item's name (default false). Two
        // items give two lines with a trailing newline. Other entries use their fixed scene text.
        var scene = ""
        when (collection) {
            Collections.Microphone -> {
                Permissions.Microphone.items.forEach {
                    val status = (if (SPUtil.getBooleanValue(it.name, false)) {
                        "已收集"
                    } else {
                        "未收集"
                    })
                    scene += "${it.title}($status)\n"
                }
                findViewById<TextView>(R.id.tvScene).text = scene
            }
            Collections.Camera -> {
                Permissions.Camera.items.forEach {
                    val status = (if (SPUtil.getBooleanValue(it.name, false)) {
                        "已收集"
                    } else {
                        "未收集"
                    })
                    scene += "${it.title}($status)\n"
                }
                findViewById<TextView>(R.id.tvScene).text = scene
            }
            else -> {
                findViewById<TextView>(R.id.tvScene).text = collection.scene
            }
        }

        // Without personal info a single static row is shown whatever the entry.
        if (personalInfo == null) {
            dtoList.add(CNormalDTO(collection.content))
        } else {
            when (collection) {
                Collections.EsName -> {
                    var str = ""
                    // Each corp adds one line of account name and corp name; a null corp list
                    // leaves str empty, yet an empty row is still added.
                    personalInfo.corp?.forEach {
                        str += "${it.account_name}(${it.corp_name})\n"
                    }
                    dtoList.add(CNormalDTO(str))
                }
                // When cert_status equals 1 the value is shown as asterisks; any other status
                // falls back to the static content. IdentityNo and Face follow the same rule.
                Collections.RealName -> if (personalInfo.account.cert_status == 1) {
                    dtoList.add(CNormalDTO("******"))
                } else {
                    dtoList.add(CNormalDTO(collection.content))
                }
                Collections.IdentityNo -> if (personalInfo.account.cert_status == 1) {
                    dtoList.add(CNormalDTO("******"))
                } else {
                    dtoList.add(CNormalDTO(collection.content))
                }
                Collections.Face -> if (personalInfo.account.cert_status == 1) {
                    dtoList.add(CNormalDTO("******"))
                } else {
                    dtoList.add(CNormalDTO(collection.content))
                }
                // The mobile number is shown only in its masked form.
                Collections.PhoneNo -> dtoList.add(CNormalDTO(PhoneUtil.maskPhone(personalInfo.account.mobile)))
                Collections.Email -> {
                    // The account name counts as an email only if PhoneUtil accepts it; it is then
                    // shown masked.
                    val content = if (PhoneUtil.isEmail(personalInfo.account.name)) {
                        PhoneUtil.maskEmail(personalInfo.account.name)
                    } else {
                        collection.content
                    }
                    dtoList.add(CNormalDTO(content))
                }
                Collections.Nickname -> dtoList.add(CNormalDTO(personalInfo.account.nickname))
                // A non-empty portrait gives a picture row; otherwise the static text row is used.
                Collections.Avatar -> if (!TextUtils.isEmpty(personalInfo.account.getPortrait())) {
                    dtoList.add(CPicAvatarDTO(personalInfo.account.getPortrait()))
                } else {
                    dtoList.add(CNormalDTO(collection.content))
                }
                // Each corp with a certificate adds a picture row followed by its cert row; if no
                // corp has one, the static content row is added once.
                Collections.Prove -> {
                    var hasCert = false
                    personalInfo.corp?.forEach {
                        if (!TextUtils.isEmpty(it.certificate_incumbency)) {
                            hasCert = true
                            dtoList.add(CPicDTO(it.certificate_incumbency))
                            dtoList.add(CCertDTO(it))
                        }
                    }
                    if (!hasCert) {
                        dtoList.add(CNormalDTO(collection.content))
                    }
                }
                // Same pattern as Prove, but with an address text row for each corp that has a
                // non-empty address.
                Collections.Location -> {
                    var hasCert = false
                    personalInfo.corp?.forEach {
                        if (!TextUtils.isEmpty(it.corp_address)) {
                            hasCert = true
                            dtoList.add(CNormalDTO(it.corp_address))
                            dtoList.add(CCertDTO(it))
                        }
                    }
                    if (!hasCert) {
                        dtoList.add(CNormalDTO(collection.content))
                    }
                }
                else -> {
                }
            }
        }
        // Entries not matched above reach this point with an empty list.
        adapter.update(dtoList)
    }

    override fun initView() {
        // Every DTO type that initData may add (normal, avatar, picture, cert) has a layout and
        // holder registered here.
        adapter = BaseAdapter(this,
                arrayListOf(
                        DtoStyle(CCertDTO::class, R.layout.ezm_item_collection_cert, CCertHolder::class),
                        DtoStyle(CNormalDTO::class, R.layout.ezm_item_collection_normal, CNormalHolder::class),
                        DtoStyle(CPicDTO::class, R.layout.ezm_item_collection_pic, CPicHolder::class),
                        DtoStyle(CPicAvatarDTO::class, R.layout.ezm_item_collection_pic_avatar, CPicAvatarHolder::class)
                ))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun provideLayoutId(): Int {
        return R.layout.activity_collection_detail
    }

    companion object {
        const val EXTRA_COLLECTION = "KEY_COLLECTION"
        private const val EXTRA_PERSONAL_INFO = "KEY_PERSONAL_INFO"

        /**
         * Opens the page with static content only, since no personal info extra is put.
         */
        @JvmStatic
        fun launch(context: Context, collection: Collections) {
            context.startActivity(Intent(context, CollectionDetailActivity::class.java)
                    .putExtra(EXTRA_COLLECTION, collection))
        }

        @JvmStatic
        fun launchWithPersonalInfo(context: Context, collection: Collections, personalInfo: MtPersonalInfoResponse) {
            context.startActivity(Intent(context, CollectionDetailActivity::class.java)
                    .putExtra(EXTRA_COLLECTION, collection)
                    .putExtra(EXTRA_PERSONAL_INFO, personalInfo))
        }
    }
}
