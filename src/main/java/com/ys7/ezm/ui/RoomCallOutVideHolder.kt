/*
 * Drives the outgoing-call overlay of a room: it binds the call-out layout, plays a sound while
 * the overlay is shown, and shows the callee's name and avatar. The presenter given to
 * setPresenter is the way back to the room, for leaving, picture-in-picture, the room number and
 * the activity state. showTarget stores the call target that cancelCall later reads to send a
 * Canceled invite for that one account. The root view's visibility is the shared state: show and
 * hide switch it, and hangUp sends a cancel only while the overlay is visible.
 */
package com.ys7.ezm.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.pellalio.vcs.Register
import com.pellalio.vcs.VcsServer
import com.ys7.ezm.R
import com.ys7.ezm.databinding.YsMtRoomsCallOutBinding
import com.ys7.ezm.entity.MtCallTarget
import com.ys7.ezm.ui.contract.RoomContract
import com.ys7.ezm.util.LG
import com.ys7.ezm.util.LanguageHelper
import com.ys7.ezm.util.MediaPlayerUtil
import com.ys7.ezm.util.PermissionUtil
import com.ys7.ezm.util.UIUtil
import java.util.Locale

@SuppressLint("NewApi")
class RoomCallOutVideHolder(contentView: View) : RoomContract.CallOutView {

    private val rootView = contentView
    private var presenter: RoomContract.Presenter? = null
    private var callTarget: MtCallTarget? = null
    private var binding: YsMtRoomsCallOutBinding = YsMtRoomsCallOutBinding.bind(contentView)
    private val mediaPlayer = MediaPlayerUtil()

    init {
        rootView.setOnClickListener(::onRootClick)
        binding.ivCallOutHangUp.setOnClickListener(::onHangUpClick)
        binding.ivCallOutScale.setOnClickListener(::onScaleClick)
    }
    // ===============================================
    // UIEvent
    // ===============================================

    // Swallows clicks on the call-out overlay
    private fun onRootClick(v: View){
    }

    private fun onHangUpClick(view: View) {
        // Cancels the pending invite and stops the sound first, then asks the presenter to leave
        // with the reason text "Hang Up".
        cancelCall()
        presenter?.leaveRoom("Hang Up")
    }

    private fun onScaleClick(view: View) {
        LG.d(LG.format("ivCallOutScale"))
        // enterPictureInPicture runs only once drawing over other apps is allowed. If permission is denied,
        // the call screen stays as it is.
        if (PermissionUtil.getInstance().canDrawOverlays(rootView.context)) {
            presenter?.enterPictureInPicture()
        } else {
            // The root view's context must be an Activity here, or this cast throws.
            PermissionUtil.getInstance().requestOverlayPermission(rootView.context as Activity
            ) { granted: Boolean ->
                if (granted) {
                    presenter?.enterPictureInPicture()
                }
            }
        }
    }

    private fun cancelCall() {
        // The toast appears on every cancel, even when nothing is sent to the server below.
        UIUtil.showNormalRes(R.string.ys_mt_room_call_toast_self_canceled)
        // Without both a presenter and a stored target, no cancel request is sent, but the sound
        // is still stopped at the end.
        if (presenter != null && callTarget != null){
            VcsServer.getInstance().callCancelAccounts(presenter!!.getRoomNo(),
                listOf(
                    Register.WaitingAccount.newBuilder()
                        .setId(callTarget!!.getAccountId())
                        .setNickname(callTarget!!.getNickname())
                        .setPortrait(callTarget!!.getPortrait())
                        .setRoomNo(presenter!!.getRoomNo())
                        .setCallId(callTarget!!.getCallId() ?: "")
                        .setStatus(Register.InviteStatus.Canceled).build()))

        }
        mediaPlayer.stopPlayVoice()
    }

    // ===============================================
    // UI 切换
    // ===============================================

    private fun showAudioLayout(){
        // Audio calls get an opaque dark background, while video calls use a transparent one so
        // the view beneath shows through.
        binding.contentLayout.setBackgroundColor(Color.parseColor("#0C1F2D"))
        binding.tvCallOutTitle.setText(R.string.ys_mt_room_call_title_audio)
    }

    private fun showVideoLayout(){
        binding.contentLayout.setBackgroundColor(rootView.context.getColor(R.color.ezm_transparent))
        binding.tvCallOutTitle.setText(R.string.ys_mt_room_call_title_video)
    }

    // ===============================================
    // 暴露接口
    // ===============================================

    override fun isShowing(): Boolean {
        return rootView.visibility == View.VISIBLE
    }

    override fun setPresenter(presenter: RoomContract.Presenter?) {
        this.presenter = presenter
    }


    override fun showTarget(target: MtCallTarget) {
        this.callTarget = target
        // The check uses Locale.equals, so a locale with a country, such as en_US, does not match
        // Locale.ENGLISH and the default nickname is used.
        var nickname = if (LanguageHelper.getLocale() == Locale.ENGLISH) {
            target.getNicknameEn()
        } else {
            target.getNickname()
        }

        // An empty English nickname falls back to the default one.
        if (nickname.isNullOrEmpty()) {
            nickname = target.getNickname()
        }
        LG.d("setTargetAccount===nickname:" + nickname + " portrait:" + target.getPortrait())
        binding.tvCallOutTargetName.setText(nickname)
        // The name is set as the avatar's text first, so it stays in place when no portrait image
        // is loaded.
        binding.ivCallOutAvatar.setText(nickname)

        // When the portrait is non-empty, setPresenter must already have been called, because the
        // presenter is dereferenced with !! here.
        if (!TextUtils.isEmpty(target.getPortrait())
            && !presenter!!.isActivityFinishing()) {
            Glide.with(rootView)
                .load(target.getPortrait())
                .into(binding.ivCallOutAvatar)
        }
    }

    override fun hangUp() {
        mediaPlayer.stopPlayVoice()
        // A hidden overlay sends no cancel, so hanging up after hide only stops the sound.
        if (isShowing()){
            cancelCall()
        }
    }

    override fun show(isVideo: Boolean) {
        // The sound starts before the overlay is made visible.
        mediaPlayer.playVoiceLocal(rootView.context, R.raw.ezm_audio_call_in, true)
        rootView.visibility = View.VISIBLE
        if (isVideo) showVideoLayout() else showAudioLayout()
    }

    override fun hide() {
        mediaPlayer.stopPlayVoice()
        // After GONE, isShowing returns false, so a later hangUp will not cancel again.
        rootView.visibility = View.GONE
    }

    fun getRootView(): View {
        return rootView
    }

}
