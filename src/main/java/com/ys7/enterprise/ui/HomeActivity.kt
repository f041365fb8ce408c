/*
 * Runs the home screen: a pull-to-refresh list, buttons to join, start or schedule meetings, a
 * side drawer of account pages, and one-off dialogs. Data comes from HomeViewModel through
 * LiveData observers set up in initData, which then calls viewModel.init(). Refresh gestures,
 * resumes and EventBus events call back into the view model to reload or load more. Most actions
 * first pass ensureLoggedIn, and starting or scheduling a meeting also needs a non-empty corp id.
 * The static start helpers launch the screen in a new task, optionally with a URI for schema
 * handling or a restart action that onNewIntent turns into a dialog.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ys7.enterprise.R
import com.ys7.enterprise.util.DialogUtil
import com.ys7.enterprise.util.LanActionUtil
import com.ys7.enterprise.util.SchemaUtil
import com.ys7.enterprise.util.WebLoader
import com.ys7.ezm.application.EzmCallback
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.constant.MtSets
import com.ys7.ezm.entity.DebugConfig
import com.ys7.ezm.entity.MtCallTarget
import com.ys7.ezm.entity.RoomParam
import com.ys7.ezm.event.MtCreateEvent
import com.ys7.ezm.event.MtLanActionEvent
import com.ys7.ezm.event.MtSwitchCropEvent
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.MeetingApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.bean.MtConference
import com.ys7.ezm.org.ui.ContactsActivity
import com.ys7.ezm.org.ui.MyCompanyActivity
import com.ys7.ezm.org.ui.OrgCreateCropActivity
import com.ys7.ezm.ui.CreateMeetingActivity
import com.ys7.ezm.ui.HistoryActivity
import com.ys7.ezm.ui.SetsActivity
import com.ys7.ezm.ui.adapter.home.EmptyDTO
import com.ys7.ezm.ui.adapter.home.EmptyHolder
import com.ys7.ezm.ui.adapter.home.ShortCutDTO
import com.ys7.ezm.ui.adapter.home.ShortCutHolder
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.base.YsBaseAdapter
import com.ys7.ezm.ui.base.YsDtoStyle
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.ui.widget.pulltorefresh.IPullToRefresh
import com.ys7.ezm.ui.widget.pulltorefresh.LoadingLayout
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshBase
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshFooterMt
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshHeader
import com.ys7.ezm.util.EzmPermissionItem
import com.ys7.ezm.util.LG
import com.ys7.ezm.util.PermissionDialog
import com.ys7.ezm.util.SPUtil
import com.ys7.ezm.util.UDPClient

import kotlinx.android.synthetic.main.activity_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.jvm.JvmStatic

/**
 * 首页
 * - 页面交互逻辑
 * - 数据展示
 */
class HomeActivity : YsBaseActivity() {
    companion object {
        /**
         * Static, so it is shared by every instance in the process. initView sets it true and
         * onDestroy sets it false, so destroying any instance clears it.
         */
        private var viewReady = false
        fun isViewReady() = viewReady

        /**
         * Lets other code override the flag outside the initView/onDestroy pair.
         */
        fun setViewReady(isReady: Boolean) {
            viewReady = isReady
        }

        @JvmStatic
        fun startHome(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is what lets callers pass a non-Activity context, such as the
            // application or a service.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        fun startHomeWithUri(context: Context, uri: Uri?) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The URI travels as intent data. initData passes the launching intent to
            // SchemaUtil.handleSchema, and onNewIntent does the same for later intents.
            intent.data = uri
            context.startActivity(intent)
        }

        /**
         * @param restartAction 重启操作
         */
        @JvmStatic
        fun startHomeWithAction(context: Context, restartAction: String?) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The key must match the string read in onNewIntent exactly. Only "KEY_KICK_OUT" and
            // "KEY_MEETING_END" produce a dialog; null or any other value is ignored.
            intent.putExtra("KET_RESTART_ACTION", restartAction)
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily on first access and retained across configuration changes, so LiveData values
     * survive rotation.
     */
    private val viewModel by viewModels<HomeViewModel>()
    /**
     * Null until initView builds it; the items observer uses a safe call.
     */
    private var adapter: YsBaseAdapter? = null
    /**
     * Time of the previous unconsumed back press in milliseconds. Starting at 0 means the first
     * press always shows the toast, because the gap is far above 2000.
     */
    private var lastBackPressTime: Long = 0L
    /**
     * Makes checkUncaughtExit run only on this instance's first onResume, not on every return to
     * the screen.
     */
    private var exitChecked = false
    /**
     * Id of the tapped drawer row. It is read once the drawer finishes closing, then reset to 0 so
     * a plain close of the drawer navigates nowhere.
     */
    private var clickedViewId: Int = 0


    /**
     * 检查是否有未恢复的房间可以重新进入
     */
    private fun checkUncaughtExit() {
        // The prompt appears only when saved room info exists and available() returns true. Both
        // buttons clear the saved info first, so the prompt is not offered again.
        val exception = MtSets.getSavedRoomInfo()
        if (exception != null && exception.available()) {
            LG.info("checkUncaughtExit===$exception")
            EZDialog.Builder(this)
                .setMessageRes(R.string.ys_mt_home_rejoin_msg)
                .setPositiveButtonRes(R.string.ys_mt_home_rejoin_txt) { dialog: DialogInterface?, which: Int ->
                    MtSets.setSavedRoomInfo(null)
                    // Rebuilds join parameters from the saved conference number and password.
                    val roomParam = RoomParam().apply {
                        this.roomNo = exception.conf_no
                        this.password = exception.password
                    }
                    EzmHelper.getInstance().openRoomPage(this@HomeActivity, roomParam, object : EzmCallback{
                        override fun onError(code: String, message: String) {

                        }

                        override fun onSuccess(conference: MtConference?, targets: ArrayList<MtCallTarget?>?) {

                        }
                    })
                }.setNegativeButtonRes(R.string.ezm_cancel) { dialog: DialogInterface?, which: Int ->
                    MtSets.setSavedRoomInfo(null)
                }.setCancelable2(false)
                .show()
        }
    }

    /**
     * 是否已加入企业
     */
    private fun isEnterpriseAccount() =
        !TextUtils.isEmpty(EzmHelper.getInstance().accountData.corp.id)

    /**
     * 确保用户已登录，未登录时打开登录页
     */
    private fun ensureLoggedIn(): Boolean {
        // The login page opens asynchronously, so re-reading isLogin here still returns false for
        // a logged-out user. The caller's action is then dropped, and the user must tap again
        // after logging in.
        if (!EzmSDK.isLogin()) {
            LoginActivity.start(this)
        }
        return EzmSDK.isLogin()
    }

    /**
     * Shown when the account has no corp id. Only the positive button leads on, opening the page
     * that creates an organisation; cancel just dismisses.
     */
    private fun showCreateCropDialog() {
        EZDialog.Builder(this)
            .setTitleRes(R.string.ys_mt_home_create_crop_title)
            .setNegativeButtonRes(R.string.ezm_cancel, null)
            .setPositiveButtonRes(R.string.ys_mt_home_create_crop_pos) { _, _ ->
                OrgCreateCropActivity.start(this)
            }.show()
    }

    /**
     * Builds a message with clickable agreement links and shows it in a dialog that cannot be
     * cancelled. Agreeing reports version state 1 to the server, but only when logged in;
     * declining does nothing beyond closing.
     */
    private fun showPrivacyAgreement() {
        // 隐私协议点击事件处理
        val protocolClickableSpan: ClickableSpan = object : ClickableSpan() {
            // Opens the protocol page inside the app's web loader.
            override fun onClick(widget: View) {
                WebLoader.openUrl(
                    this@HomeActivity,
                    "https://service.example/policy?id=330&f=app&policy=1"
                )
            }

            // Draws the link in colour ezm_c1 and removes the default ClickableSpan underline; the
            // other two spans style themselves the same way.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.ezm_c1)
                ds.isUnderlineText = false
            }
        }
        // Covers the first occurrence of the privacy text, which appears twice in the formatted
        // message.
        val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebLoader.openUrl(
                    this@HomeActivity,
                    "https://service.example/policy?id=550&f=app&policy=1"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.ezm_c1)
                ds.isUnderlineText = false
            }
        }
        // A separate span object for the last occurrence of the privacy text; it opens the same
        // page as the previous span.
        val privacyClickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebLoader.openUrl(
                    this@HomeActivity,
                    "https://service.example/policy?id=550&f=app&policy=1"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.ezm_c1)
                ds.isUnderlineText = false
            }
        }

        // 内容协议设置点击事件
        val prifix: String =
            resources.getString(R.string.ys_p_agreement_protocol_hik)
        val link: String =
            resources.getString(R.string.ys_p_agreement_privacy_hik)
        // The format arguments are (link, prifix, link), so the finished text normally holds the
        // privacy text twice and the protocol text once, in the order set by the format string.
        val hint: String =
            resources.getString(R.string.ys_ezm_agreement, link, prifix, link)
        val builder = SpannableString(hint)
        // Precondition: prifix must occur in hint. If it does not, indexOf returns -1 and setSpan
        // rejects the negative start.
        var start = hint.indexOf(prifix)
        builder.setSpan(
            protocolClickableSpan,
            start,
            start + prifix.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Finds the first occurrence of link.
        start = hint.indexOf(link)
        builder.setSpan(
            privacyClickableSpan,
            start,
            start + link.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Finds the last occurrence. If link appears only once, this range equals the previous one
        // and both spans cover the same text.
        start = hint.lastIndexOf(link)
        // 最后一个匹配项
        builder.setSpan(
            privacyClickableSpan2,
            start,
            start + link.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Cancelable is false, so only the two buttons can dismiss the dialog.
        EZDialog.Builder(this)
            .setTitleRes(R.string.ys_ezm_agreement_title)
            .setMessage(builder)
            .setPositiveButtonRes(R.string.ys_p_agreement_agree) { dialog, which ->
                if (EzmSDK.isLogin()){
                    // Reports the agreement state to the server; the response body is not used.
                    MeetingApi.setVersionState(1, object : YsCallback<BaseResponse<*>>() {
                        override fun onNext(baseResponse: BaseResponse<*>) {

                        }
                    })
                }
            }
            .setNegativeButtonRes(R.string.ys_p_agreement_no2) { dialog, which ->

            }
            .setCancelable2(false)
            .show()
        // show() returns at once, so this runs before the user picks a button. The first-setup
        // flag is cleared whatever the later choice.
        SPUtil.putBoolean("KEY_FIRST_SETUP_FLAG", false)
    }

    override fun provideLayoutId() = R.layout.activity_home

    override fun registerEventBus() = true

    /**
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MtCreateEvent?) {
        // Called on the main thread; any meeting-created event reloads the list from the first
        // page.
        viewModel.reload()
    }

    /**
     * 切换企业后刷新列表
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MtSwitchCropEvent?) {
        // Switching enterprise changes which data applies, so the list is reloaded.
        viewModel.reload()
    }

    override fun initView() {
        // 状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        // Sizes the placeholder view to the status bar height, so content starts below it.
        ImmersionBar.setStatusBarView(this, viewStatusBar)

        // 首页列表
        pullToRefreshRecyclerView.setLoadingLayoutCreator(object :
            PullToRefreshBase.LoadingLayoutCreator {
            override fun createLoadingLayout(
                context: Context,
                isHeader: Boolean,
                orientation: PullToRefreshBase.Orientation
            ): LoadingLayout {
                // The top pull uses the standard header and the bottom pull uses the meeting
                // footer.
                return if (isHeader) PullToRefreshHeader(this@HomeActivity)
                else PullToRefreshFooterMt(this@HomeActivity)
            }
        })
        // BOTH allows pull-down refresh and pull-up load. The footer is later enabled or disabled
        // by hasMoreLiveData.
        pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH)
        // The pull direction picks reload or loadMore. The spinner stops only when
        // loadingFinishedLiveData reports true.
        pullToRefreshRecyclerView.setOnRefreshListener { refreshView, isRefreshFromTop ->
            if (isRefreshFromTop) viewModel.reload()
            else viewModel.loadMore()
        }
        val recyclerView = pullToRefreshRecyclerView.refreshableView
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Maps each DTO class to its item layout and view holder, so the adapter picks a row type
        // from the class of each list item.
        val styles: ArrayList<YsDtoStyle> = object : ArrayList<YsDtoStyle>() {
            init {
                // 功能快捷方式
                add(
                    YsDtoStyle(
                        ShortCutDTO::class.java,
                        R.layout.ys_mt_item_home_shortcut,
                        ShortCutHolder::class.java
                    )
                )
                // 空布局
                add(
                    YsDtoStyle(
                        EmptyDTO::class.java,
                        R.layout.ys_mt_item_home_empty,
                        EmptyHolder::class.java
                    )
                )
            }
        }
        // Created here, before initData attaches the observer that feeds it items.
        adapter = YsBaseAdapter(this, styles)
        recyclerView.adapter = adapter

        // 加入会议
        llJoin.setOnClickListener {
            // Joining needs login only; unlike the immediate and scheduled meeting buttons, it
            // does not check for a corp id.
            if (ensureLoggedIn()) {
                EzmSDK.with(EzmHelper.getInstance().token)
                    .openJoinPage(this@HomeActivity, null, true, object : EzmCallback{
                        override fun onError(code: String, message: String) {

                        }

                        override fun onSuccess(conference: MtConference?, targets: ArrayList<MtCallTarget?>?) {

                        }
                    })
            }
        }
        // 即刻会议
        llImmediate.setOnClickListener {
            if (ensureLoggedIn()) {
                // A logged-in user without an enterprise gets the create-organisation prompt
                // instead of a meeting.
                if (!isEnterpriseAccount()) {
                    showCreateCropDialog()
                } else {
                    EzmSDK.with(EzmHelper.getInstance().token).openImmediatePage(this@HomeActivity, object : EzmCallback{
                        override fun onError(code: String, message: String) {

                        }

                        override fun onSuccess(conference: MtConference?, targets: ArrayList<MtCallTarget?>?) {

                        }
                    })
                }
            }
        }
        // 预约会议
        llReserve.setOnClickListener {
            if (ensureLoggedIn()) {
                if (!isEnterpriseAccount()) {
                    showCreateCropDialog()
                } else {
                    CreateMeetingActivity.launch(this@HomeActivity, null, false, null)
                }
            }
        }
        // 扫一扫
        ivScan.setOnClickListener {
            if (ensureLoggedIn()) {
                // The scanner opens only from onGranted; cancelling the rationale leaves the user
                // on this screen.
                PermissionDialog.showRationaleDialog(this@HomeActivity,
                    EzmPermissionItem.CameraScan, object : PermissionDialog.Callback {
                        override fun onGranted() {
                            ScanActivity.start(this@HomeActivity)
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }
        // 侧边栏
        ivHeader.setOnClickListener {
            drawerRoot.openDrawer(Gravity.START)
        }
        // 未登录前往登录
        btnGoLogin.setOnClickListener {
            // This button sits in cvGoLogin, which onResume shows only while logged out.
            LoginActivity.start(this@HomeActivity)
        }
        // The tapped id is recorded and the drawer closed. Navigation waits for onDrawerClosed, so
        // the new page opens after the drawer has fully closed.
        val onClickListener = View.OnClickListener { v: View ->
            clickedViewId = v.id
            drawerRoot.closeDrawer(Gravity.START)
        }
        llDrawerHead.setOnClickListener(onClickListener)
        llDrawerHistory.setOnClickListener(onClickListener)
        llDrawerContacts.setOnClickListener(onClickListener)
        llDrawerEnterprises.setOnClickListener(onClickListener)
        llDrawerSecurity.setOnClickListener(onClickListener)
        llDrawerAbout.setOnClickListener(onClickListener)
        llDrawerSets.setOnClickListener(onClickListener)
        drawerRoot.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
            // Every drawer target except settings goes through ensureLoggedIn; settings opens even
            // when logged out.
            override fun onDrawerClosed(drawerView: View) {
                // 需要登录的操作
                if (clickedViewId == llDrawerHead.id) {
                    if (ensureLoggedIn()) {
                        PersonalActivity.start(this@HomeActivity)
                    }
                } else if (clickedViewId == llDrawerHistory.id) {
                    if (ensureLoggedIn()) HistoryActivity.launch(this@HomeActivity)
                } else if (clickedViewId == llDrawerContacts.id) {
                    if (ensureLoggedIn()) ContactsActivity.start(this@HomeActivity)
                } else if (clickedViewId == llDrawerEnterprises.id) {
                    if (ensureLoggedIn()) MyCompanyActivity.start(this@HomeActivity)
                } else if (clickedViewId == llDrawerSecurity.id) {
                    if (ensureLoggedIn()) SecurityActivity.start(this@HomeActivity)
                } else if (clickedViewId == llDrawerAbout.id) {
                    if (ensureLoggedIn()) AboutActivity.start(this@HomeActivity)
                } else if (clickedViewId == llDrawerSets.id) {
                    SetsActivity.launch(this@HomeActivity)
                }
                // Cleared after each close, so closing by swipe or back does not repeat the last
                // navigation.
                clickedViewId = 0
            }
        })
        // Set only after every view and listener above is wired.
        viewReady = true;
    }

    override fun onDestroy() {
        super.onDestroy()
        viewReady = false;
    }

    /**
     * Observers use this activity as lifecycle owner, so they get values only while it is started
     * and are removed on destroy.
     */
    override fun initData() {
        viewModel.itemsLiveData.observe(this) { list ->
            adapter?.update(list)
        }
        viewModel.hasMoreLiveData.observe(this) { hasMore ->
            pullToRefreshRecyclerView.setFooterRefreshEnabled(hasMore)
        }
        // Only a true value stops the refresh animation; false leaves it running.
        viewModel.loadingFinishedLiveData.observe(this) { finished ->
            if (finished) {
                pullToRefreshRecyclerView.onRefreshComplete()
            }
        }
        // True means first setup, which shows the privacy agreement. showPrivacyAgreement then
        // clears the stored flag.
        viewModel.firstSetupFlagLiveData.observe(this) { isNewSetup ->
            if (isNewSetup) {
                showPrivacyAgreement()
            }
        }
        viewModel.greetingLiveData.observe(this) { greeting ->
            tvName.text = greeting
            tvNameDrawer.text = greeting
        }
        // A null or blank URL shows the guest icon. Any other value clears the drawable and is
        // passed to setText. Only values starting with "http" are also loaded by Glide; for
        // example "AB" gets setText only.
        viewModel.avatarUrlLiveData.observe(this) { avatarUrl ->
            if (avatarUrl.isNullOrBlank()) {
                ivHeader.setImageResource(R.drawable.ic_home_guest)
                ivHeaderDrawer.setImageResource(R.drawable.ic_home_guest)
            } else {
                ivHeader.setImageDrawable(null)
                ivHeader.setText(avatarUrl)
                ivHeaderDrawer.setImageDrawable(null)
                ivHeaderDrawer.setText(avatarUrl)

                if (avatarUrl?.startsWith("http") == true) {
                    Glide.with(this).load(avatarUrl).into(ivHeader)
                    Glide.with(this).load(avatarUrl).into(ivHeaderDrawer)
                }
            }
        }
        viewModel.corpNameLiveData.observe(this) { corpName ->
            if (corpName.isNullOrEmpty()) {
                tvEsNameDrawer.visibility = View.GONE
            } else {
                tvEsNameDrawer.visibility = View.VISIBLE
                tvEsNameDrawer.text = corpName
            }
        }
        // Called after every observer is attached, so the first values the view model publishes
        // reach the views.
        viewModel.init()

        // 处理 schema 跳转
        SchemaUtil.handleSchema(intent, this)
        // 监听 lan action
        if (DebugConfig.getInstance().isLanListen) {
            // LAN listening starts only when the debug config enables it. Incoming actions come
            // back as MtLanActionEvent, which onMessageEvent below handles.
            UDPClient.start()
        }

    }

    override fun onResume() {
        super.onResume()
        // The flag is set before the check, so checkUncaughtExit runs at most once per instance.
        if (!exitChecked) {
            exitChecked = true
            checkUncaughtExit()
        }

        // The server is started on every resume unless the helper handles release automatically.
        if (!EzmHelper.getInstance().isAutoRelease) {
            EzmHelper.getInstance().startServer()
        }
        // Re-read on each resume, so returning from the login page hides the login card.
        cvGoLogin.visibility = if (EzmSDK.isLogin()) View.GONE else View.VISIBLE
        // Runs on each resume, so the list and greeting catch up after other pages change account
        // or data.
        viewModel.ensureLoaded()
        viewModel.updateGreeting()
    }

    /**
     * setIntent is not called, so getIntent() still returns the launching intent; only the intent
     * passed in here is handled.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 重启进入进行弹窗
        val restartAction = intent.getStringExtra("KET_RESTART_ACTION")
        if (restartAction != null) {
            if (restartAction == "KEY_KICK_OUT") {
                DialogUtil.showKickOutDialog(this)
            } else if (restartAction == "KEY_MEETING_END") {
                DialogUtil.showMeetingEndDialog(this)
            }
        }
        // 处理 schema 跳转
        SchemaUtil.handleSchema(intent, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTime = System.currentTimeMillis()
            // Example: a first press at 10000 ms shows the toast and stores 10000. A second at
            // 11500 gives a 1500 ms gap, which is within 2000, so the app stops the server and
            // exits. A press at 12500 instead toasts again and stores 12500.
            if (currentTime - lastBackPressTime <= 2000) {
                // 再次按返回键且时间间隔在 2 秒内，退出应用
                EzmHelper.getInstance().stopServer()
                System.exit(0)
            } else {
                showToast(R.string.ys_exit_app_tip)
                lastBackPressTime = currentTime
            }
            // Returning true consumes the back key, so default handling never finishes this
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MtLanActionEvent?) {
        // The event may be null; it is passed to LanActionUtil as received.
        LanActionUtil.handleLanAction(this, event)
    }
}
