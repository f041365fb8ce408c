/*
 * Shows the account page with the nickname, avatar and app version taken from EzmHelper's current
 * account, plus four entries that open screens through MineViewModel. The avatar string lives in
 * the view model's LiveData, and its observer redraws the avatar view. An MtAvatarEvent delivered
 * on the main thread pushes a fresh portrait and nickname from the account data. Click listeners
 * read viewModel only when tapped, while the event handler needs both viewModel and binding to be
 * set.
 */
package com.ys7.enterprise.ui.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.ys7.enterprise.R
import com.ys7.enterprise.databinding.FragmentMineBinding
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.event.MtAvatarEvent
import com.ys7.ezm.ui.base.YsBaseFragment
import com.ys7.ezm.util.AndroidUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : YsBaseFragment() {

    private lateinit var viewModel: MineViewModel
    private lateinit var binding: FragmentMineBinding

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun initView() {
        // Needs the fragment's view to exist already, and binds to the inflated fragment_mine
        // layout.
        binding = view?.let { FragmentMineBinding.bind(it) }!!
        binding.run {
            this@MineFragment.let {
                // Each listener skips navigation when the fragment has no activity.
                avatarLayout.setOnClickListener { _ ->
                    it.activity?.let { it1 -> viewModel.openPersonal(it1) }
                }
                setsLayout.setOnClickListener { _ ->
                    it.activity?.let { it1 -> viewModel.openSettings(it1) }
                }
                myCompanyLayout.setOnClickListener { _ ->
                    it.activity?.let { it1 -> viewModel.openCompany(it1) }
                }
                aboutLayout.setOnClickListener { _ ->
                    it.activity?.let { it1 -> viewModel.openAbout(it1) }
                }
            }
        }
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        viewModel.run {
            this@MineFragment.let {
                // Inside the observer, it is the portrait string: the old image is cleared and the
                // nickname is shown as text before Glide loads the new image.
                avatar.observe(it, Observer {
                    binding.avatarView.setImageDrawable(null)
                    binding.avatarView.setText(
                        EzmHelper.getInstance().accountData
                            .account.nickname
                    )
                    Glide.with(this@MineFragment).load(it).into(binding.avatarView)
                })
                binding.versionText.setText(
                    "V" + AndroidUtil.getVersionName(activity) +
                            "(2023041110)"
                )
                // This value is set after the observer is attached, so the first portrait goes
                // through the same redraw path.
                avatar.setValue(EzmHelper.getInstance().accountData.account.portrait)
                binding.nickNameText.setText(
                    EzmHelper.getInstance().accountData
                        .account.nickname
                )
            }

        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Returning true opts into the base class's event bus handling, which onMessageEvent relies
     * on.
     */
    override fun registerEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MtAvatarEvent?) {
        viewModel.avatar.setValue(EzmHelper.getInstance().accountData.account.portrait)
        binding.nickNameText.setText(
            EzmHelper.getInstance().accountData
                .account.nickname
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
