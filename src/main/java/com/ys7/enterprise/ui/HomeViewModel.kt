/*
 * Builds the home screen's list of conferences for the current corporation and publishes it
 * through LiveData fields the screen observes, along with the greeting, avatar, corporation name
 * and paging state. init computes the card width and triggers the first refresh. reload, loadMore
 * and ensureLoaded all go through loadConferences, which either shows a single empty placeholder
 * or pages through MeetingApi twenty items at a time. The private itemList, pageOffset and
 * loadedCount are shared across these calls: a refresh resets them, while a load-more appends to
 * them.
 */
package com.ys7.enterprise.ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.MeetingApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtInvolvedResponseData
import com.ys7.ezm.ui.adapter.home.EmptyDTO
import com.ys7.ezm.ui.adapter.home.ShortCutDTO
import com.ys7.ezm.ui.base.YsBaseDto
import com.ys7.ezm.util.ErrorDealer
import com.ys7.ezm.util.SPUtil
import com.ys7.ezm.util.UIUtil
import com.ys7.ezm.util.ViewUtil
import java.util.Calendar

class HomeViewModel : ViewModel() {

    /**
     * Every assignment after construction passes the shared itemList itself rather than a new
     * list, so observers hold the same instance that later loads keep mutating.
     */
    val itemsLiveData = MutableLiveData<List<YsBaseDto<*>>>(mutableListOf())
    private val itemList: MutableList<YsBaseDto<*>> = mutableListOf()

    val avatarUrlLiveData = MutableLiveData<String?>(null)

    val corpNameLiveData = MutableLiveData<String?>(null)

    val hasMoreLiveData = MutableLiveData(false)

    val greetingLiveData = MutableLiveData<String?>(null)

    val loadingFinishedLiveData = MutableLiveData(false)

    val firstSetupFlagLiveData = MutableLiveData(false)

    /**
     * Offset of the last page that loaded successfully; it only advances in onNext, so a failed
     * load-more retries the same offset.
     */
    private var pageOffset = 0
    /**
     * Running count of conferences appended since the last refresh, compared with the server total
     * to set hasMoreLiveData.
     */
    private var loadedCount = 0
    /**
     * Width handed to every ShortCutDTO; it is set in init, so init must run before the first
     * conference load or cards receive 0.
     */
    private var cardWidth = 0
    private var initialized = false

    /**
     * Without a login, or with an empty corporation id, no request is made; the list becomes one
     * EmptyDTO and loading is reported finished.
     */
    private fun loadConferences(isRefresh: Boolean) {
        if (!EzmSDK.isLogin() || TextUtils.isEmpty(EzmHelper.getInstance().accountData.corp.id)) {
            itemList.clear()
            itemList.add(EmptyDTO(null))
            itemsLiveData.value = itemList
            loadingFinishedLiveData.value = true
            return
        }
        // A refresh always asks for offset 0, and a load-more asks for the next page. Example:
        // after a refresh pageOffset is 0, so loadMore requests 20, and once that succeeds the
        // next loadMore requests 40.
        val reqOffset = if (isRefresh) 0 else pageOffset + 20

        MeetingApi.listConferencesPage(
            EzmHelper.getInstance().accountData.corp.id,
            reqOffset,
            20,
            object : YsCallback<BaseResponse<MtInvolvedResponseData>>() {
                override fun onError(e: Throwable) {
                    loadingFinishedLiveData.value = true
                    ErrorDealer.showNetworkError(e)
                    // Only a failed refresh clears the list; a failed load-more leaves the items
                    // already shown and the paging state untouched.
                    if (isRefresh) {
                        loadedCount = 0
                        pageOffset = 0
                        hasMoreLiveData.value = false
                        itemList.clear()
                        itemList.add(EmptyDTO(null))
                        itemsLiveData.value = itemList
                    }
                }

                override fun onNext(response: BaseResponse<MtInvolvedResponseData>) {
                    loadingFinishedLiveData.value = true
                    if (response.succeed()) {
                        if (isRefresh) {
                            loadedCount = 0
                            itemList.clear()
                        }
                        // Set only after a successful response, so the offset matches the pages
                        // actually appended to itemList.
                        pageOffset = reqOffset
                        val conferences = response.data?.items
                        if (conferences != null && conferences.isNotEmpty()) {
                            loadedCount += conferences.size
                            for (rc in conferences) {
                                val rightNow = Calendar.getInstance()
                                rightNow.timeInMillis = rc.begin_time * 1000
                                itemList.add(ShortCutDTO(rc, cardWidth))
                            }
                        } else if (isRefresh) {
                            itemList.add(EmptyDTO(null))
                        }
                        itemsLiveData.value = itemList
                        // Example: with a total of 45, loadedCount goes 20, then 40, then 45, so
                        // hasMore stays true until the third page turns it false.
                        hasMoreLiveData.value =
                            loadedCount < response.data!!.total
                    } else {
                        UIUtil.showNormalText(response.msg)
                    }
                }
            }
        )
    }

    fun loadMore() {
        loadConferences(false)
    }

    /**
     * A logged-in user loads once, guarded by initialized; a logged-out user reloads on every
     * call, which re-shows the placeholder.
     */
    fun ensureLoaded() {
        if (!initialized && EzmSDK.isLogin()) {
            initialized = true
            reload()
        } else if (!EzmSDK.isLogin()) {
            reload()
        }
    }

    fun reload() {
        loadConferences(true)
    }

    fun updateCorpName() {
        if (EzmSDK.isLogin()) {
            corpNameLiveData.value = EzmHelper.getInstance().accountData.corp.name
        } else {
            corpNameLiveData.value = null
        }
    }

    fun updateGreeting() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Picks one of three prefixes by hour of day: 4 to 11 gets the first, 12 to 17 the second,
        // and 18 to 3 the third. For example, hour 13 falls in 4..17 but not in 4..11, so it gets
        // the second.
        val id = when (hour) {
            in 4..17 -> {
                if (hour in 4..11)
                    "早上好，"
                else "下午好，"
            }
            else -> {
                "晚上好，"
            }
        }

        if (EzmSDK.isLogin()) {
            val nickname = EzmHelper.getInstance().accountData.account.nickname
            greetingLiveData.value = "${id}${nickname}"
            val avatarString =
                EzmHelper.getInstance().accountData.account.portrait
            // When the account has no portrait the nickname is posted instead, so observers of
            // this field can receive either a portrait string or a name.
            avatarUrlLiveData.value = if (TextUtils.isEmpty(avatarString))
                nickname
            else
                avatarString
        } else {
            greetingLiveData.value = "${id}游客"
            avatarUrlLiveData.value = null
        }

        updateCorpName()
    }

    fun init() {
        cardWidth = ViewUtil.getScreenWidth(EzmSDK.getContext()) -
                ViewUtil.dp2px(EzmSDK.getContext(), 132f)

        // Marking initialized here makes a later ensureLoaded skip its own reload, since this
        // method already reloads below.
        if (EzmSDK.isLogin()) {
            initialized = true
        } else {
            // The stored flag defaults to true when absent, so a logged-out first launch raises
            // firstSetupFlagLiveData; nothing here writes the flag back.
            val firstSetup =
                SPUtil.getBooleanValue("KEY_FIRST_SETUP_FLAG", true)
            if (firstSetup) {
                firstSetupFlagLiveData.value = true
            }
        }

        reload()
    }
}
