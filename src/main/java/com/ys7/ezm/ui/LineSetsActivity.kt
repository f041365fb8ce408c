/*
 * Lists server line groups fetched with MeetingApi.listLineGroups and lets the user pick one,
 * which is applied through EzmHelper when the title bar's right button is tapped. The fetch
 * callback fills dtoList and pushes it to the adapter that initView creates. Each row gets
 * clickListener, which records selectedGroup and rewrites is_default on every row so the tapped
 * group is marked. Confirming compares the choice with MtSets.getLineGroup() and calls
 * setServerLine only when they differ.
 */
package com.ys7.ezm.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.R
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.application.SwitchLineListener
import com.ys7.ezm.constant.MtSets
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.MeetingApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtBaseListData
import com.ys7.ezm.http.response.bean.MtLineGroup
import com.ys7.ezm.ui.adapter.room.MtLineDTO
import com.ys7.ezm.ui.adapter.room.MtLineHolder
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.base.YsBaseAdapter
import com.ys7.ezm.ui.base.YsBaseDto
import com.ys7.ezm.ui.base.YsDtoStyle
import com.ys7.ezm.ui.widget.MtTitleBar
import com.ys7.ezm.util.ErrorDealer
import com.ys7.ezm.util.UIUtil

class LineSetsActivity : YsBaseActivity() {

    /**
     * Null until initView runs. Calls go through ?. so they are skipped while it is null.
     */
    var adapter: YsBaseAdapter? = null
    val dtoList = ArrayList<YsBaseDto<*>>()
    /**
     * Updates only the local list: rows whose id equals the tapped group's id get is_default 1 and
     * all others get 0. Nothing is applied until the user confirms.
     */
    val clickListener: OnLineClickListener = object : OnLineClickListener {
        override fun onLineClick(lineGroup: MtLineGroup) {
            selectedGroup = lineGroup
            for (dto in dtoList) {
                if (dto is MtLineDTO) {
                    if (TextUtils.equals(dto.data.id, lineGroup.id)) {
                        dto.data.is_default = 1
                    } else {
                        dto.data.is_default = 0
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Group the user tapped. It stays null if no row is tapped, and confirming then just closes
     * the screen.
     */
    var selectedGroup: MtLineGroup? = null

    override fun initData() {
        showWaitingDialog()
        MeetingApi.listLineGroups(object : YsCallback<BaseResponse<MtBaseListData<MtLineGroup>>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                dismissWaitingDialog()
                ErrorDealer.showNetworkError(e)
            }

            override fun onNext(t: BaseResponse<MtBaseListData<MtLineGroup>>) {
                dismissWaitingDialog()
                if (t.succeed()) {
                    // A null or empty list leaves the adapter as it was.
                    if (t.data.items != null && t.data.items.size > 0) {
                        val lineGroupId = EzmHelper.getInstance().lineGroupId
                        for (lineGroup in t.data.items) {
                            // When EzmHelper holds no line group id, each group keeps the
                            // is_default value the server sent.
                            if (lineGroupId != null) {
                                if (TextUtils.equals(lineGroupId, lineGroup.id)) {
                                    lineGroup.is_default = 1
                                } else {
                                    lineGroup.is_default = 0
                                }
                            }
                            dtoList.add(MtLineDTO(lineGroup, clickListener))
                        }
                        adapter?.update(dtoList)
                    }
                } else {
                    showToast(t.msg)
                }
            }
        })
    }

    override fun initView() {
        val activity = this
        findViewById<MtTitleBar>(R.id.titleBar).setRightClickListener { onConfirmLineSwitch(activity, it) }
        adapter = YsBaseAdapter(
            this, listOf(
                YsDtoStyle(
                    MtLineDTO::class.java, R.layout.ys_mt_item_server_line,
                    MtLineHolder::class.java
                )
            )
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun onConfirmLineSwitch(
        activity: LineSetsActivity,
        v: View
    ) {
        // The stored id is read from MtSets here, while the list marks its rows using EzmHelper's
        // lineGroupId.
        val lineGroupId = MtSets.getLineGroup()?.id
        if (activity.selectedGroup != null) {
            // Choosing the line already stored just closes the screen. With no stored line, any
            // choice triggers a switch.
            if (lineGroupId != null) {
                if (TextUtils.equals(lineGroupId, activity.selectedGroup!!.id)) {
                    activity.finish()
                    return
                }
            }
            activity.showWaitingDialog(activity.getString(R.string.ys_mt_my_line_switch), false)
            // On success the screen finishes. On failure it stays open after showing a message, so
            // the user can pick again.
            EzmHelper.getInstance().setServerLine(activity.selectedGroup, object : SwitchLineListener {
                override fun onSuccess() {
                    activity.dismissWaitingDialog()
                    activity.showToast(R.string.ys_mt_my_line_switch_success)
                    activity.finish()
                }

                override fun onFailure(msg: String?) {
                    activity.dismissWaitingDialog()
                    UIUtil.showNormalResource(R.string.ys_mt_my_line_switch_fail)
                }
            })
        } else {
            activity.finish()
        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.ys_mt_activity_line_sets
    }

    /**
     * Implemented by clickListener and given to each MtLineDTO so that rows can report taps back
     * to this screen.
     */
    interface OnLineClickListener {
        fun onLineClick(lineGroup: MtLineGroup)
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LineSetsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
