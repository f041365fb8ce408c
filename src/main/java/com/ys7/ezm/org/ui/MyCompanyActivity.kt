/*
 * Lists the user's companies in a pull-to-refresh RecyclerView whose state is held by
 * MyCompanyViewModel. Three LiveData values are observed. loading drives the waiting dialog and
 * ends any pull animation. hasMore turns footer loading on or off. Each companyList emission
 * rebuilds the adapter rows. EventBus events about corp or member changes are forwarded to the
 * view model. A create-or-quit event reloads the list the same way a header pull does.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgActivityMyCompanyBinding
import com.ys7.ezm.org.event.OrgCorpCreateOrQuitEvent
import com.ys7.ezm.org.event.OrgCorpUpdateEvent
import com.ys7.ezm.org.event.OrgMemberUpdateEvent
import com.ys7.ezm.org.http.response.MtListCompanyData
import com.ys7.ezm.org.ui.adapter.MyCompanyDTO
import com.ys7.ezm.org.ui.adapter.MyCompanyEmptyDTO
import com.ys7.ezm.org.ui.adapter.MyCompanyEmptyHolder
import com.ys7.ezm.org.ui.adapter.MyCompanyHolder
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.pulltorefresh.IPullToRefresh
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshBase
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshFooter
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshHeader
import com.ys7.ezm.widget.rv.BaseAdapter
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.DtoStyle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCompanyActivity : YsBaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCompanyActivity::class.java))
        }
    }

    /**
     * The layout comes from this binding, inflated in preOnCreate, rather than from
     * provideLayoutId, which returns 0.
     */
    private lateinit var binding: EzmOrgActivityMyCompanyBinding
    private lateinit var adapter: BaseAdapter
    private val viewModel by viewModels<MyCompanyViewModel>()
    /**
     * Reused across updates: it is cleared and refilled on every companyList emission before being
     * handed to the adapter.
     */
    private val dtoList = mutableListOf<BaseDto<*>>()

    override fun preOnCreate() {
        super.preOnCreate()
        binding = EzmOrgActivityMyCompanyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun registerEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrgCorpUpdateEvent?) {
        viewModel.onCorpUpdated(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrgMemberUpdateEvent?) {
        viewModel.onMemberUpdated(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrgCorpCreateOrQuitEvent?) {
        // Passes true, the same value onRefresh passes for a header pull.
        viewModel.loadCompanyList(true)
    }

    override fun provideLayoutId(): Int = 0

    override fun initData() {
        viewModel.hasMore.observe(this) { onFooterEnabledChanged(it) }
        viewModel.loading.observe(this) { onLoadingChanged(it) }
        viewModel.companyList.observe(this) { onCompanyListChanged(it) }
    }

    override fun initView() {
        binding.titleBar.setRightClickListener { onCreateCorpClicked(it) }
        // Each DtoStyle binds a DTO class to its item layout and holder, so the adapter picks a
        // row type from the class of each DTO in dtoList.
        adapter = BaseAdapter(
            this, listOf(
                DtoStyle(
                    MyCompanyDTO::class,
                    R.layout.ezm_org_item_my_company,
                    MyCompanyHolder::class
                ),
                DtoStyle(
                    MyCompanyEmptyDTO::class,
                    R.layout.ezm_org_item_corp_empty,
                    MyCompanyEmptyHolder::class
                )
            )
        )
        (binding.pullToRefreshRecyclerView.refreshableView as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@MyCompanyActivity)
            adapter = this@MyCompanyActivity.adapter
        }
        // The creator's context and orientation arguments are ignored. Both layouts are built with
        // the activity as their context.
        binding.pullToRefreshRecyclerView.setLoadingLayoutCreator { context, isHeader, orientation ->
            if (isHeader) PullToRefreshHeader(this) else PullToRefreshFooter(this)
        }
        binding.pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH)
        binding.pullToRefreshRecyclerView.setOnRefreshListener(this::onRefresh)
    }

    private fun onLoadingChanged(loading: Boolean) {
        // Runs on every loading change, so a header or footer pull animation stops whether loading
        // has started or finished.
        binding.pullToRefreshRecyclerView.onRefreshComplete()
        if (loading) {
            showWaitingDialog()
        } else {
            dismissWaitingDialog()
        }
    }

    private fun onFooterEnabledChanged(hasMore: Boolean) {
        binding.pullToRefreshRecyclerView.setFooterRefreshEnabled(hasMore)
    }

    private fun onCompanyListChanged(list: MutableList<MtListCompanyData>) {
        dtoList.clear()
        // An empty list yields a single MyCompanyEmptyDTO("") row and disables pulling. A later
        // non-empty emission, for example after a create-or-quit event reloads, switches the mode
        // back to BOTH.
        when (list.size) {
            0 -> {
                binding.pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.DISABLED)
                dtoList.add(MyCompanyEmptyDTO(""))
            }
            else -> {
                binding.pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH)
                list.forEach {
                    // Each row gets its own listener. A certificate tap hands that row's DTO and
                    // this activity to the view model.
                    dtoList.add(MyCompanyDTO(it, object : MyCompanyDTO.OnCertListener {
                        override fun onCertClick(dto: MyCompanyDTO) {
                            viewModel.openCertificate(dto, this@MyCompanyActivity)
                        }
                    }))
                }
            }
        }
        adapter.update(dtoList)
    }

    private fun onCreateCorpClicked(view: View) {
        OrgCreateCropActivity.start(this)
    }

    private fun onRefresh(refreshView: PullToRefreshBase<RecyclerView>, isHeader: Boolean) {
        // A pull on the header (refresh) resets the list; a pull on the footer loads the next page.
        viewModel.loadCompanyList(isHeader)
    }

}
