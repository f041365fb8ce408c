/*
 * Shows one company's details for the signed-in member and lets them rename the company, change
 * their nickname in it, and dismiss or leave it, with the options set by the member's role.
 * start() parcels the MtListCompanyData into the intent, and initData() reads it back and wires
 * the view-binding widgets to handlers in the companion object. Each edit goes through an input
 * dialog, a validating save step and an OrgApi call. On success it patches the in-memory item and
 * the screen and posts an EventBus event for other screens. Any OrgCorpCreateOrQuitEvent received
 * closes this screen.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.bean.MtCorporation
import com.ys7.ezm.http.response.bean.MtCorporationAccount
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgActivityCompanyInfoBinding
import com.ys7.ezm.org.event.OrgCorpCreateOrQuitEvent
import com.ys7.ezm.org.event.OrgCorpUpdateEvent
import com.ys7.ezm.org.event.OrgMemberUpdateEvent
import com.ys7.ezm.org.http.OrgApi
import com.ys7.ezm.org.http.response.MtListCompanyData
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.util.ErrorDealer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrgCompanyInfoActivity : YsBaseActivity() {

    /**
     * The content view comes from view binding in preOnCreate rather than from this id.
     */
    override fun provideLayoutId() = 0

    private lateinit var binding: EzmOrgActivityCompanyInfoBinding

    override fun preOnCreate() {
        super.preOnCreate()
        // binding is lateinit, so every later access depends on this assignment having run,
        // including the save callbacks in the companion.
        binding = EzmOrgActivityCompanyInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
    }

    override fun initData() {
        // Opening the screen without this extra throws here. start() supplies it under
        // KEY_COMPANY_INFO_NAME.
        val data = intent.getParcelableExtra<MtListCompanyData>(KEY_COMPANY_INFO_NAME)!!
        binding.tvCompanyName.text = data.corporation.name
        // Role 1 gets the delete label and an editable company name row. Every other role gets the
        // quit label and a locked name row.
        if (data.role == 1){
            binding.tvAction.setText(R.string.ezm_org_es_info_delete)
            binding.layoutCompanyName.isEnabled = true
            binding.ivCompanyNameArrow.visibility = View.VISIBLE
            binding.layoutCompanyName.setOnClickListener {
                showEditCorpNameDialog(this, data, it)
            }
        } else {
            binding.tvAction.setText(R.string.ezm_org_es_info_quit)
            binding.layoutCompanyName.isEnabled = false
            binding.ivCompanyNameArrow.visibility = View.INVISIBLE
        }
        binding.tvNickname.setText(data.nickname)
        // 展示自己的手机号码
        binding.tvMobile.setText(EzmHelper.getInstance().accountData.account.mobile)
        // Nickname editing needs role > 0. For example, role 2 can edit the nickname but not the
        // company name, and role 0 can edit neither.
        if (data.role > 0){
            binding.layoutNickname.isEnabled = true
            binding.ivNicknameArrow.visibility = View.VISIBLE
            binding.layoutNickname.setOnClickListener {
                showEditNicknameDialog(this, data, it)
            }
        } else {
            binding.layoutNickname.isEnabled = false
            binding.ivNicknameArrow.visibility = View.INVISIBLE
        }
        binding.tvAction.setOnClickListener {
            onItemActionClick(data,this,it)
        }
    }

    override fun registerEventBus(): Boolean {
        return true
    }

    /**
     * Closes this screen whenever a company is created or quit, including the event this screen
     * posts itself after leaving a company.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrgCorpCreateOrQuitEvent?) {
        finish()
    }

    companion object {
        const val KEY_COMPANY_INFO_NAME = "KEY_COMPANY_INFO"
        /**
         * Stores the item as a Parcelable extra under KEY_COMPANY_INFO_NAME, the key that initData
         * reads back.
         */
        fun start(context: Context, companyInfo: MtListCompanyData){
            val intent = Intent(context,OrgCompanyInfoActivity::class.java)
            intent.putExtra(KEY_COMPANY_INFO_NAME,companyInfo)
            context.startActivity(intent)
        }

        /**
         * 处理操作按钮的点击事件
         */
        private fun onItemActionClick(companyInfo: MtListCompanyData, activity: OrgCompanyInfoActivity, view: View) {
            // Role 1 is sent to DismissHintActivity with the corp id instead of leaving. Every
            // other role confirms in a dialog whose positive button calls quitCompany.
            if (companyInfo.role == 1) {
                DismissHintActivity.launch(activity,companyInfo.corp_id)
            } else {
                // 退出企业
                EZDialog.Builder(activity)
                    .setTitleRes(R.string.ezm_org_es_info_quit_title)
                    .setMessageRes(R.string.ezm_org_es_info_quit_msg)
                    .setNegativeButtonRes(R.string.ezm_cancel, null)
                    .setPositiveButtonRes(R.string.ezm_confirm) { dialog, _ ->
                        quitCompany(activity, companyInfo, dialog)
                    }
                    .create().show()
            }
        }

        /**
         * 退出企业
         */
        private fun quitCompany(activity: OrgCompanyInfoActivity, companyInfo: MtListCompanyData, dialog: DialogInterface) {
            // The waiting dialog is dismissed first on both the error path and the response path.
            activity.showWaitingDialog()
            OrgApi.leaveCorporation(companyInfo.corp_id, EzmHelper.getInstance().accountData.account.id, object : YsCallback<BaseResponse<Any>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorDealer.showNetworkError(e)
                    activity.dismissWaitingDialog()
                }

                override fun onNext(t: BaseResponse<Any>) {
                    activity.dismissWaitingDialog()
                    if (t.succeed()) {
                        // Compares against the company the current account data is using. Leaving
                        // that company calls the SDK listener's logout instead of just closing
                        // this screen.
                        if (companyInfo.corp_id.equals(EzmHelper.getInstance().accountData.corp.id)) {
                            // 如果当前退出的企业是正在使用的企业
                            EzmSDK.getEzmListener().logout()
                        } else {
                            // Lets other screens refresh their company lists. This activity also
                            // receives the event through onMessageEvent.
                            EventBus.getDefault().post(OrgCorpCreateOrQuitEvent())
                            activity.finish()
                        }
                    } else {
                        activity.showToast(t.msg)
                    }
                }

            })
        }

        /**
         * 编辑企业名称弹框
         */
        private fun showEditCorpNameDialog(activity: OrgCompanyInfoActivity, companyInfo: MtListCompanyData, view: View?) {
            // Builds the input dialog by hand. The delete icon clears the field, and a TextWatcher
            // hides the icon whenever the text is blank.
            val inputView = View.inflate(activity, R.layout.ezm_org_dialog_input, null)
            val etInput = inputView.findViewById<EditText>(R.id.etInput)!!
            val ivDelete = inputView.findViewById<AppCompatImageView>(R.id.ivDelete)!!
            ivDelete.setOnClickListener { clearCorpNameInput(etInput, it) }
            // setText runs before the watcher is attached, so the prefilled name does not trigger
            // it and the icon's first visibility comes from the layout.
            etInput.setText(companyInfo.corporation.name)
            etInput.setHint(R.string.ezm_org_es_cert_name_hint)
            etInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNullOrBlank()) {
                        ivDelete.visibility = View.GONE
                    } else {
                        ivDelete.visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
            // Keep-open-on-click is set, and saveCorpName dismisses the dialog itself only after
            // the input passes validation, so rejected input leaves the dialog up for correction.
            EZDialog.Builder(activity)
                .setCustomView(inputView)
                .setNegativeButtonRes(R.string.ezm_cancel, null)
                .setPositiveButtonRes(R.string.ezm_confirm) { dialog, _ -> saveCorpName(etInput, activity, companyInfo, dialog) }
                .setTitleRes(R.string.ezm_org_es_info_edit_corp_title)
                .setKeepOpenOnClick(true)
                .create().show()
        }

        /**
         * 清除企业名称的输入
         */
        private fun clearCorpNameInput(etInput: EditText, view: View?) {
            // Setting empty text fires the watcher, which hides the delete icon.
            etInput.setText("")
        }

        /**
         * 保存企业名称
         */
        private fun saveCorpName(etInput: EditText,activity:OrgCompanyInfoActivity, companyInfo: MtListCompanyData, dialog: DialogInterface) {
            // Example: "  A  " trims to "A", length 1, and is rejected. A 33-character name is
            // rejected too. Names of 2 to 32 characters pass.
            val newName = etInput.text.toString().trim()
            if (newName.isBlank()) {
                activity.showToast(R.string.ezm_org_input_es_name_alert)
                return
            }
            if (newName.length < 2 || newName.length > 32) {
                activity.showToast(R.string.ezm_org_input_es_name_length_alert)
                return
            }
            dialog.dismiss()
            // An unchanged name closes the dialog without sending a request.
            if (!companyInfo.corporation.name.equals(newName)) {
                activity.showWaitingDialog()
                OrgApi.updateCorporation(companyInfo.corp_id, newName, object : YsCallback<BaseResponse<MtCorporation>>() {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ErrorDealer.showNetworkError(e)
                        activity.dismissWaitingDialog()
                    }

                    override fun onNext(t: BaseResponse<MtCorporation>) {
                        activity.dismissWaitingDialog()
                        if (t.succeed()) {
                            // Updates the in-memory item and the label only after the server
                            // accepts. The posted OrgCorpUpdateEvent carries the server's
                            // MtCorporation, which MyCompanyViewModel.onCorpUpdated matches by
                            // corporation id.
                            companyInfo.corporation.name = newName
                            activity.binding.tvCompanyName.text = newName
                            EventBus.getDefault().post(OrgCorpUpdateEvent(t.data))
                        } else {
                            activity.showToast(t.msg)
                        }
                    }

                })
            }
        }



        /**
         * 编辑我的昵称弹框
         */
        private fun showEditNicknameDialog(activity: OrgCompanyInfoActivity, companyInfo: MtListCompanyData, view: View?) {
            val inputView = View.inflate(activity, R.layout.ezm_org_dialog_input, null)
            val etInput = inputView.findViewById<EditText>(R.id.etInput)!!
            val ivDelete = inputView.findViewById<AppCompatImageView>(R.id.ivDelete)!!
            // The text is set before the watcher is attached, so the prefilled nickname does not
            // toggle the delete icon.
            etInput.setText(companyInfo.nickname)
            etInput.setHint(R.string.ezm_org_input_nickname_alert)
            etInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNullOrBlank()) {
                        ivDelete.visibility = View.GONE
                    } else {
                        ivDelete.visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
            ivDelete.setOnClickListener { clearNicknameInput(etInput, it) }
            EZDialog.Builder(activity)
                .setCustomView(inputView)
                .setNegativeButtonRes(R.string.ezm_cancel, null)
                .setPositiveButtonRes(R.string.ezm_confirm) { dialog, _ -> saveNickname(etInput, activity, companyInfo, dialog) }
                .setTitleRes(R.string.ezm_org_es_info_edit_nickname_title)
                .setKeepOpenOnClick(true)
                .create().show()
        }

        /**
         * 清除昵称的输入
         */
        private fun clearNicknameInput(etInput: EditText, view: View?) {
            etInput.setText("")
        }

        /**
         * 保存昵称
         */
        private fun saveNickname(etInput: EditText, activity: OrgCompanyInfoActivity, companyInfo: MtListCompanyData, dialog: DialogInterface) {
            // Only blank input is rejected here; unlike company names, nicknames have no length
            // check.
            val newName = etInput.text.toString().trim()
            if (newName.isBlank()) {
                activity.showToast(R.string.ezm_org_input_nickname_alert)
                return
            }
            dialog.dismiss()
            // A nickname equal to the current one skips the request after the dialog is dismissed.
            if (!companyInfo.nickname.equals(newName)) {
                activity.showWaitingDialog()
                // Sends the company id, the signed-in account id and the member's current role
                // along with the new nickname.
                OrgApi.updateMemberBasic(companyInfo.corp_id,EzmHelper.getInstance().accountData.account.id,companyInfo.role,newName, object : YsCallback<BaseResponse<MtCorporationAccount>>() {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ErrorDealer.showNetworkError(e)
                        activity.dismissWaitingDialog()
                    }

                    override fun onNext(t: BaseResponse<MtCorporationAccount>) {
                        activity.dismissWaitingDialog()
                        if (t.succeed()) {
                            companyInfo.nickname = newName
                            activity.binding.tvNickname.text = newName
                            // Only role 1 posts OrgMemberUpdateEvent, which
                            // MyCompanyViewModel.onMemberUpdated handles. Other roles change only
                            // this screen and the in-memory item.
                            if (companyInfo.role == 1) {
                                EventBus.getDefault().post(OrgMemberUpdateEvent(t.data))
                            }
                        } else {
                            activity.showToast(t.msg)
                        }
                    }

                })
            }
        }
    }
}
