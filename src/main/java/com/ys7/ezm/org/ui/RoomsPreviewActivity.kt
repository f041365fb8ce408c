/*
 * Confirmation screen for adding a meeting room. It shows the serial from the passed RoomsBean and
 * the current corporation name, and lets the user edit the room name and pick a role through
 * dialogs. These edits live only in the text views tvName and tvRole, and submit reads them back
 * from there. The server reply decides the next screen: success opens the success screen, and
 * failure opens the failure screen with the server message.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.bean.MtCorporationAccount
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgActivityRoomsPreviewBinding
import com.ys7.ezm.org.entity.RoomsBean
import com.ys7.ezm.org.http.OrgApi
import com.ys7.ezm.org.ui.widget.ChooseRoleDialog
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.util.ErrorDealer

/**
 * 添加会议室的确认界面
 */
class RoomsPreviewActivity : YsBaseActivity() {
    companion object {
        private const val roomsBeanKey = "KEY_ROOMS_BEAN"

        @JvmStatic
        fun launch(context: Context, roomsBean: RoomsBean) {
            val intent = Intent(context, RoomsPreviewActivity::class.java)
                    .putExtra(roomsBeanKey, roomsBean)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: EzmOrgActivityRoomsPreviewBinding
    /**
     * Null when the intent lacks the extra; then tvSn stays empty and submit sends a null id.
     */
    private var roomsBean: RoomsBean? = null

    override fun provideLayoutId(): Int = 0

    override fun initData() {
        roomsBean = intent.getParcelableExtra(roomsBeanKey)
        binding.tvSn.text = roomsBean?.sn
        binding.tvEsName.text = EzmHelper.getInstance().accountData.corp.name

        binding.llName.setOnClickListener {
            showNameDialog()
        }

        binding.llRole.setOnClickListener {
            showRoleDialog()
        }

        binding.btnOk.setOnClickListener {
            submit()
        }
    }

    override fun initView() {
    }

    override fun preOnCreate() {
        super.preOnCreate()
        binding = EzmOrgActivityRoomsPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * 显示修改名字的弹窗
     */
    private fun showNameDialog() {
        val layout = View.inflate(this, R.layout.ezm_org_dialog_rooms_input, null)
        // The !! calls throw if the dialog layout lacks these ids.
        val et = layout.findViewById<EditText>(R.id.etInput)!!
        layout.findViewById<AppCompatImageView>(R.id.ivDelete)!!.setOnClickListener {
            et.setText("")
        }
        // The dialog starts with the current name, so the user edits it rather than retyping it.
        et.setText(binding.tvName.text)
        EZDialog.Builder(this)
                .setCustomView(layout)
                .setNegativeButtonRes(R.string.ezm_cancel, null)
                .setPositiveButtonRes(R.string.ezm_confirm) { dialog, _ ->
                    val intNewName = et.text.toString().trim()
                    // Input is trimmed first, so "  Room A  " becomes "Room A". Blank input or an
                    // unchanged name leaves tvName as it is.
                    if (intNewName.isNotBlank() && intNewName != binding.tvName.text) {
                        binding.tvName.text = intNewName
                    }
                    // Keep-open mode is set below, so the positive button must dismiss the dialog
                    // itself.
                    dialog.dismiss()
                }
                .setTitleRes(R.string.ezm_org_rooms_name)
                .setKeepOpenOnClick(true)
                .create()
                .show()
    }

    /**
     * 显示选择设备角色的弹窗
     */
    private fun showRoleDialog() {
        // The listener only sets the role text; submit later maps that text back to a code.
        val dialog = ChooseRoleDialog(this, object : ChooseRoleDialog.OnSelectRoleListener {
            override fun onSelectManager() {
                binding.tvRole.setText(R.string.ezm_org_add_role_manager)
            }

            override fun onSelectNormal() {
                binding.tvRole.setText(R.string.ezm_org_add_role_normal)
            }
        })
        dialog.show()
    }

    /**
     * 提交绑定
     */
    private fun submit() {
        showWaitingDialog()
        val esId = EzmHelper.getInstance().accountData.corp.id
        val userId = roomsBean?.id
        // The role is derived from the shown text: the normal-role string gives 0, and any other
        // text, the manager string included, gives 2.
        val role = if(binding.tvRole.text == getString(R.string.ezm_org_add_role_normal)) {
            0
        } else {
            2
        }
        OrgApi.addMemberById(
                esId,
                userId,
                role,
                binding.tvName.text.toString(),
                object : YsCallback<BaseResponse<MtCorporationAccount>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Both outcomes clear the waiting dialog shown at the start of submit.
                dismissWaitingDialog()
                ErrorDealer.showNetworkError(e)
            }

            override fun onNext(t: BaseResponse<MtCorporationAccount>) {
                dismissWaitingDialog()
                if (t.succeed()) {
                    RoomsAddSuccessActivity.launch(this@RoomsPreviewActivity)
                } else {
                    // t.msg is passed on as the reason shown by the failure screen.
                    RoomsAddFailActivity.launch(this@RoomsPreviewActivity, t.msg)
                }
            }

        })
    }
}
