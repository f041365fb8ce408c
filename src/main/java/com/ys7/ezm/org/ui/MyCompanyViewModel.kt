/*
 * Keeps a paged list of the user's companies as LiveData, with loading and hasMore flags, and
 * patches list entries in place when a company name or a member nickname changes. The first read
 * of companyList creates it and starts a reset load. loadCompanyList(false) then appends the next
 * page. onCorpUpdated and onMemberUpdated edit the first matching item and re-set the same list so
 * observers redraw.
 */
package com.ys7.ezm.org.ui

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtBaseListData
import com.ys7.ezm.org.event.OrgCorpUpdateEvent
import com.ys7.ezm.org.event.OrgMemberUpdateEvent
import com.ys7.ezm.org.http.OrgApi
import com.ys7.ezm.org.http.response.MtListCompanyData
import com.ys7.ezm.org.ui.adapter.MyCompanyDTO
import com.ys7.ezm.org.util.CertUtil
import com.ys7.ezm.util.ErrorDealer
import com.ys7.ezm.util.LG
import com.ys7.ezm.util.UIUtil

class MyCompanyViewModel : ViewModel() {
    private val pageSize = 20
    /**
     * Holds the last page index that loaded successfully. A failed request leaves it unchanged, so
     * the next load-more asks for the same page again.
     */
    private var page = 0
    val companyList by lazy { MutableLiveData<MutableList<MtListCompanyData>>().also { loadCompanyList(true) } }

    /**
     * 正在加载企业列表
     */
    val loading = MutableLiveData(false)

    /**
     * 是否有更多企业
     */
    val hasMore = MutableLiveData(false)
    fun loadCompanyList(reset: Boolean) {
        // Example: after pages 0 and 1 have loaded, page is 1, so load-more requests page 2 and
        // reset requests page 0.
        val p = if (reset) {
            0
        } else {
            page + 1
        }
        loading.setValue(true)

        OrgApi.listMyCorporations(p, pageSize, object : YsCallback<BaseResponse<MtBaseListData<MtListCompanyData>>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                ErrorDealer.showNetworkError(e)
                loading.setValue(false)
            }

            override fun onNext(response: BaseResponse<MtBaseListData<MtListCompanyData>>) {
                loading.setValue(false)
                if (response.succeed()) {
                    page = p
                    if (response.data?.items.isNullOrEmpty().not()) {
                        if (companyList.value.isNullOrEmpty()) {
                            companyList.setValue(response.data!!.items as MutableList<MtListCompanyData>)
                        } else if (reset) {
                            companyList.setValue(response.data!!.items as MutableList<MtListCompanyData>)
                        } else {
                            // Appends into the existing list object and then re-sets that same
                            // instance, because observers are notified only through setValue, not
                            // by the mutation itself.
                            companyList.value?.addAll(response.data!!.items as MutableList<MtListCompanyData>)
                            companyList.setValue(companyList.value)
                        }
                    } else if (reset || companyList.value == null) {
                        companyList.setValue(ArrayList())
                        hasMore.setValue(false)
                    }
                    if (companyList.value.isNullOrEmpty().not()) {
                        // For example, 40 items loaded of a total of 45 sets hasMore to true. An
                        // empty list sets the flag to false.
                        hasMore.setValue(companyList.value!!.size < response.data!!.total)
                    }
                } else {
                    UIUtil.showNormalText(response.msg)
                }
            }

        })
    }

    fun openCertificate(dto: MyCompanyDTO, activity: Activity) {
        // dto.value must hold an MtListCompanyData or the cast throws ClassCastException; only its
        // corp_id is passed on.
        CertUtil.goCertWithAudit(activity, (dto.value as MtListCompanyData).corp_id, null)
    }

    /**
     * 更新企业名称
     */
    fun onCorpUpdated(event: OrgCorpUpdateEvent?) {
        // Expects the list to have loaded, since the !! throws if companyList.value is still null.
        // Only the first item with a matching corporation id is renamed.
        companyList.value!!.forEach {
            if (it.corporation.id.equals(event!!.corporation.id)) {
                it.corporation.name = event.corporation.name
                LG.log("onMessageEvent===OrgCorpUpdateEvent===" + it.corporation.name)
                companyList.setValue(companyList.value)
                return
            }
        }
    }

    /**
     * 更新昵称
     */
    fun onMemberUpdated(event: OrgMemberUpdateEvent?) {
        // Matches by corp_id, copies corpNickname into both the item's nickname and its
        // corporation's corp_nickname, and stops at the first match.
        companyList.value!!.forEach {
            if (it.corp_id == event!!.account.corp_id) {
                it.nickname = event.account.corpNickname
                it.corporation.corp_nickname = event.account.corpNickname
                companyList.setValue(companyList.value)
                LG.log("onMessageEvent===OrgCorpUpdateEvent===" + it.nickname)
                return
            }
        }
    }

}
