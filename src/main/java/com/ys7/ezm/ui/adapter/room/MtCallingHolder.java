/*
 * Shows one outgoing call invitation with its status and up to two buttons, and turns button taps
 * into requests on the VcsServer singleton. setData picks the status text and which buttons appear
 * from the invitation status. onClick then decides what the left button does from the label
 * setData gave it, so the two must stay in step. The right button re-sends the invitation under a
 * new call id and reports that id to the SDK listener.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.ReflectionUtils;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;

public class MtCallingHolder extends YsRvBaseHolder<MtCallingDTO> {
    @BindView(R2.id.ivAvatar)
    TextCircleImageView ivAvatar;

    @BindView(R2.id.tvName)
    TextView tvName;

    @BindView(R2.id.tvStatus)
    TextView tvStatus;

    @BindView(R2.id.btnLeft)
    Button btnLeft;

    @BindView(R2.id.btnRight)
    Button btnRight;

    /**
     * Holds the item from the last setData, which onClick acts on.
     */
    private MtCallingDTO callingDTO;

    public MtCallingHolder(View v, Context context) {
        super(v, context);
    }

    @OnClick({R2.id.btnLeft, R2.id.btnRight})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            // The left button's action depends on its current label: only the Waiting state labels
            // it Cancel, and every other state that shows it labels it Delete.
            if (TextUtils.equals(btnLeft.getText().toString(), context
                    .getResources().getString(R.string.ys_mt_room_call_btn_cancel))) {
                // Cancelling sends a copy of the waiting account, with status Canceled, for the
                // room it was invited to.
                VcsServer.getInstance().callCancelAccounts(callingDTO.getData().getRoomNo(), new
                        ArrayList<Register.WaitingAccount>() {{
                            add(callingDTO.getData().toBuilder().setStatus(Register.InviteStatus
                                    .Canceled).build());
                        }});
            } else {
                // Deleting sends a remove request that names the current user as the actor, the
                // invitation's call id, and the invited account as the target.
                VcsServer.getInstance().callRemoveAccounts(callingDTO.getData().getRoomNo(), new
                        ArrayList<Register.RemoveAccount>() {{
                            add(Register.RemoveAccount.newBuilder().setAccountId(EzmHelper
                                    .getInstance().getAccountData().account.id).setCallId
                                    (callingDTO.getData().getCallId()).setTargetId(callingDTO
                                    .getData().getId()).build());
                        }});
            }
        } else if (id == R.id.btnRight) {
            // Every retry or call gets a fresh id, so the new invitation is distinct from earlier
            // ones.
            String callId = EzmSDK.randomUUID();
            try {
                // Writes the new id straight into the held object's callId_ field, so later reads
                // of this row's data, such as a delete, use the new id. A failure is only printed,
                // and the call still goes out.
                ReflectionUtils.setFieldValue(callingDTO.getData(), "callId_", callId);
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
            // The request is built from a copy with status Waiting and the new id, not from the
            // held object's own status.
            VcsServer.getInstance().call(callingDTO.getData().getRoomNo(), false, callingDTO
                    .getData().toBuilder().setStatus(Register.InviteStatus.Waiting).setCallId
                            (callId).build());
            // Tells the SDK listener which account was called again, along with the new id and the
            // conference.
            EzmSDK.getEzmListener().onReCall(callingDTO.getData().getId(), callId, callingDTO
                    .getConference());
        }
    }

    @Override
    public void setData(MtCallingDTO data) {
        callingDTO = data;
        // The same display name feeds both the avatar fallback text and the name line.
        String name = RoomPresenterUtil.getWaitingDisplayName(data.getData());
        Glide.with(context).clear(ivAvatar);
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(name);
        if (!TextUtils.isEmpty(data.getData().getPortrait())) {
            Glide.with(context).load(data.getData().getPortrait()).into
                    (ivAvatar);
        }
        // A non-empty call id is passed as the keyword to highlight in red within the name;
        // otherwise the name is shown plain.
        if (!TextUtils.isEmpty(data.getCallId())) {
            tvName.setText(ViewUtil.highlightKeyword(context.getResources().getColor(R.color.ezm_red), name, data
                    .getCallId()));
        } else {
            tvName.setText(name);
        }
        // Accepted hides both buttons, and Waiting shows only Cancel. Invite shows Delete and
        // Call. Rejected, Timeout, Error, Busy and Canceled show Delete and Retry.
        switch (data.getData().getStatus()) {
            case Accepted:
                tvStatus.setText(R.string.ys_mt_room_call_status_accepted);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            case Rejected:
                tvStatus.setText(R.string.ys_mt_room_call_status_rejected);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.ys_mt_room_call_btn_delete);
                btnRight.setText(R.string.ys_mt_room_call_btn_retry);
                btnRight.setVisibility(View.VISIBLE);
                break;
            case Timeout:
                tvStatus.setText(R.string.ys_mt_room_call_status_timeout);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.ys_mt_room_call_btn_delete);
                btnRight.setText(R.string.ys_mt_room_call_btn_retry);
                btnRight.setVisibility(View.VISIBLE);
                break;
            case Waiting:
                tvStatus.setText(R.string.ys_mt_room_call_status_waiting);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.ys_mt_room_call_btn_cancel);
                btnRight.setVisibility(View.GONE);
                break;
            case Error:
                tvStatus.setText(R.string.ys_mt_room_call_status_error);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.ys_mt_room_call_btn_delete);
                btnRight.setText(R.string.ys_mt_room_call_btn_retry);
                btnRight.setVisibility(View.VISIBLE);
                break;
            case Busy:
                tvStatus.setText(R.string.ys_mt_room_call_status_busy);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.ys_mt_room_call_btn_delete);
                btnRight.setText(R.string.ys_mt_room_call_btn_retry);
                btnRight.setVisibility(View.VISIBLE);
                break;
            case Invite:
                tvStatus.setText(R.string.ys_mt_room_call_status_invited);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.ys_mt_room_call_btn_delete);
                btnRight.setText(R.string.ys_mt_room_call_btn_call);
                btnRight.setVisibility(View.VISIBLE);
                break;
            case Canceled:
                tvStatus.setText(R.string.ys_mt_room_call_status_canceled);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.ys_mt_room_call_btn_delete);
                btnRight.setText(R.string.ys_mt_room_call_btn_retry);
                btnRight.setVisibility(View.VISIBLE);
                break;
        }
    }
}
