/*
 * Displays live meeting network statistics in a full-screen dialog: the local send figures, a
 * table with one row per received link, and a screen-sharing panel. Callers push data through the
 * update and set methods. Most of these write to views bound in onCreate, so they must run after
 * the dialog has been created, and several also return early while it is not showing. Received
 * rows are keyed by link id, both in rowsByLinkId and in each row's tag. The update methods index
 * into the fixed cell order: nickname, lrl, lrd, recv, comp, recv minus audio, audio, losf,
 * receive level.
 */
package com.ys7.ezm.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.entity.MtRecvInfo;
import com.ys7.ezm.entity.MtUploadInfo;
import com.ys7.ezm.util.LG;

import java.util.List;
import java.util.Map;

/**
 * Description: 统计显示弹窗
 */
public class MonitorDialog extends Dialog {
    
    /**
     * Maps a link id to its table row so later updates rewrite cells instead of adding rows; each
     * row's tag holds the same id as an Integer.
     */
    private SparseArray<TableRow> rowsByLinkId = new SparseArray<>();
    /**
     * Link id to display name; a link without a non-empty name here never gets a row.
     */
    private Map<Integer, String> nicknames;

    private LayoutInflater inflater;
    /**
     * Set in setSharingType; decides which share update, if any, may write to the share panel.
     */
    private Models.SharingType sharingType;

    /**
     * These are kept from the constructor or a setter. onCreate writes them to their labels, and
     * setAvgLost or setDownLevel after binding updates them.
     */
    private float avgLost;
    private int downLevel;

    @BindView(R.id.tlReceive)
    TableLayout tlReceive;
    @BindView(R.id.tvSelfKbps)
    TextView tvSelfKbps;
    @BindView(R.id.tvSelfDelay)
    TextView tvSelfDelay;
    @BindView(R.id.tvSelfLostBefore)
    TextView tvSelfLostBefore;
    @BindView(R.id.tvSelfLostAfter)
    TextView tvSelfLostAfter;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.tvFps)
    TextView tvFps;
    @BindView(R.id.tvBitrate)
    TextView tvBitrate;
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    @BindView(R.id.tvMode)
    TextView tvMode;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvResolution)
    TextView tvResolution;
    @BindView(R.id.tvNicknameRow)
    TextView tvNicknameRow;
    @BindView(R.id.tvAvgLost)
    TextView tvAvgLost;
    @BindView(R.id.tvSendLevel)
    TextView tvSendLevel;
    @BindView(R.id.tvDownLevel)
    TextView tvDownLevel;
    /**
     * Both are created in onCreate and shared by every new row and cell. cellParams' width and
     * height are reset from the nickname header cell each time a row is built.
     */
    private TableLayout.LayoutParams tableParams;
    private TableRow.LayoutParams cellParams;

    public MonitorDialog(@NonNull Context context, int downLevel, float avgLost,
                         Map<Integer, String> nicknames) {
        super(context, R.style.ezmCommonDialog);

        this.downLevel = downLevel;
        this.avgLost = avgLost;
        this.nicknames = nicknames;

        // Zero decor padding plus MATCH_PARENT in both directions makes the dialog cover the whole
        // window.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true);

        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新总丢包率
     */
    public void setAvgLost(float avgLost) {
        this.avgLost = avgLost;
        if (tvAvgLost != null) {
            // Rounds to two decimals, so 3.14159 becomes 3.14. The null check lets this run before
            // binding; the stored value is applied later.
            String lostStr = String.format("%.2f", avgLost);
            tvAvgLost.setText(getContext().getString(R.string.ys_mt_room_dialog_monitor_receive_avg_lost_format, lostStr));
        }
    }

    /**
     * 移除linkId对应的行
     */
    public void removeRow(int linkId) {
        // Scans the table for the first child whose tag equals linkId as an Integer, removes it
        // from both the map and the table, and stops. Untagged children are skipped, and an
        // unknown id changes nothing.
        for (int i = 0; i < tlReceive.getChildCount(); i++) {
            TableRow row = (TableRow) tlReceive.getChildAt(i);
            if (row.getTag() != null && Integer.valueOf(linkId).equals(row.getTag())) {
                if (rowsByLinkId.indexOfKey(linkId) >= 0) {
                    rowsByLinkId.remove(linkId);
                }
                tlReceive.removeView(row);
                break;
            }
        }
    }

    /**
     * 更新接收信息
     */
    public void updateRecvInfo(final SparseArray<MtRecvInfo> infos) {
        // Does nothing before binding or while hidden, so no rows are built for a dialog that is
        // not on screen.
        if (tlReceive == null || !isShowing()) {
            return;
        }
        try {
            for (int index = 0; index < infos.size(); index++) {
                final MtRecvInfo recvInfo = infos.valueAt(index);
                TableRow row = rowsByLinkId.get(recvInfo.linkid);
                // Rewrites cells 1 to 7 of an existing row in table order. Cell 5 shows recv minus
                // audio; for example, recv 120 and audio 20 give 100. Cell 0, the nickname, and
                // cell 8, the receive level, are left alone.
                if (null != row) {
                    //lrl
                    FrameLayout llCell = (FrameLayout) row.getChildAt(1);
                    ((TextView) llCell.getChildAt(0)).setText(recvInfo.getLrl());
                    //lrd
                    llCell = (FrameLayout) row.getChildAt(2);
                    ((TextView) llCell.getChildAt(0)).setText(recvInfo.getLrd());
                    //recv
                    llCell = (FrameLayout) row.getChildAt(3);
                    ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.recv));
                    //comp
                    llCell = (FrameLayout) row.getChildAt(4);
                    ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.comp));
                    //recv - audio
                    llCell = (FrameLayout) row.getChildAt(5);
                    ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.recv - recvInfo.audio));
                    //audio
                    llCell = (FrameLayout) row.getChildAt(6);
                    ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.audio));
                    //losf
                    llCell = (FrameLayout) row.getChildAt(7);
                    ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.losf));

                } else {
                    // New rows are built in a posted runnable, after layout, so tvNicknameRow has
                    // a measured width and height to copy into the cells.
                    tlReceive.post(new Runnable() {
                        @Override
                        public void run() {
                            // Several updates may post for the same link before the first runnable
                            // runs; this check keeps the first row and drops the rest.
                            if (null != rowsByLinkId.get(recvInfo.linkid)) {
                                return;
                            }
                            TableRow newRow = new TableRow(getContext());
                            newRow.setLayoutParams(tableParams);
                            newRow.setTag(recvInfo.linkid);
                            cellParams.width = tvNicknameRow.getWidth();
                            cellParams.height = tvNicknameRow.getHeight();
                            //昵称
                            FrameLayout llCell = (FrameLayout) inflater.inflate(
                                    R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                            // Without a non-empty nickname nothing is added or stored, so the
                            // link's next update posts again and retries.
                            String nickname = nicknames.get(recvInfo.linkid);
                            boolean useNickname = !TextUtils.isEmpty(nickname);
                            if (useNickname) {
                                ((TextView) llCell.getChildAt(0)).setText(nickname);
                            }
                            if (useNickname) {
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //lrl
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(recvInfo.getLrl());
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //lrd
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(recvInfo.getLrd());
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //recv
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.recv));
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //comp
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.comp));
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //recv - audio
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.recv - recvInfo.audio));
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //audio
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.audio));
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //losf
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(String.valueOf(recvInfo.losf));
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);
                                //接收级别
                                llCell = (FrameLayout) inflater.inflate(
                                        R.layout.ys_mt_dialog_monitor_item_receive2, null, true);
                                ((TextView) llCell.getChildAt(0)).setText(String.valueOf(0));
                                // The last cell, index 8, starts at 0 until updateRecvLevel writes
                                // the real level.
                                llCell.setLayoutParams(cellParams);
                                newRow.addView(llCell);

                                // Registered only after all nine cells are added, so an in-place
                                // update never indexes a row with missing cells.
                                rowsByLinkId.put(recvInfo.linkid, newRow);
                                tlReceive.addView(newRow);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception in the loop is logged and ends the pass; rows already updated keep
            // their new values.
            LG.log("MonitorDialog===onRecvInfo===Exception:" + e.getMessage());
        }
    }

    public void updateShareStats(double fps, int kbps, int width, int height) {
        // Frame rate and bitrate apply only to video-mode sharing, ST_Desktop; picture mode
        // reports through updateShareCost instead.
        if (sharingType != Models.SharingType.ST_Desktop) {
            return;
        }
        // Fps is rounded to a whole number, so 29.6 shows as 30.
        tvFps.setText(Math.round(fps) + "");
        tvResolution.setText(getContext().getResources().getString(
                R.string.ys_mt_room_dialog_monitor_share_format, width, height));
        try {
            tvBitrate.setText(kbps + "");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void updateSendInfo(List<MtUploadInfo> infos) {
        if (!isShowing()) {
            return;
        }
        try {
            if (infos != null && infos.size() > 0) {

                // Only the first entry is shown; an empty or null list leaves the previous figures
                // in place.
                MtUploadInfo sendInfo = infos.get(0);

                tvSelfKbps.setText(sendInfo.getSpeed());
                tvSelfDelay.setText(sendInfo.getDelay());
                tvSelfLostBefore.setText(sendInfo.getLossR());
                tvSelfLostAfter.setText(sendInfo.getLossC());
            }
        } catch (Exception e) {
            LG.log("MonitorDialog===onSendInfo===Exception:" + e.getMessage());
        }
    }

    public void updateShareCost(long cost, int width, int height) {
        // Writes only while the share panel is visible and the sharing type is picture mode.
        if (llShare.getVisibility() != View.VISIBLE
            || sharingType != Models.SharingType.ST_Desktop_Picture){
            return;
        }
        tvCost.setText(cost + "");
        tvResolution.setText(getContext().getResources().getString(
                R.string.ys_mt_room_dialog_monitor_share_format, width, height));
    }

    /**
     * 设置共享类型
     */
    public void setSharingType(Models.SharingType sharingTyp, boolean locally) {
        // Resets every share field to "--" so figures from a previous sharing session do not
        // linger; the views must already be bound.
        this.sharingType = sharingTyp;
        tvCost.setText("--");
        tvFps.setText("--");
        tvBitrate.setText("--");
        tvResolution.setText("--");
        // Both desktop types show the panel, and locally picks the send or receive label for the
        // target; any other type hides the panel.
        if (sharingType == Models.SharingType.ST_Desktop || sharingType == Models.SharingType.ST_Desktop_Picture) {
            tvTarget.setText(locally ? R.string.ys_mt_room_dialog_monitor_target_send
                    : R.string.ys_mt_room_dialog_monitor_target_receive);
            if (sharingType == Models.SharingType.ST_Desktop) {
                tvMode.setText(R.string.ys_mt_room_dialog_monitor_mode_video);
            } else {
                tvMode.setText(R.string.ys_mt_room_dialog_monitor_mode_picture);
            }
            llShare.setVisibility(View.VISIBLE);
        } else {
            llShare.setVisibility(View.GONE);
        }
    }

    /**
     * 更新下行
     */
    public void setDownLevel(int downLevel) {
        this.downLevel = downLevel;
        if (tvDownLevel != null) {
            tvDownLevel.setText(getContext().getString(
                    R.string.ys_mt_room_dialog_monitor_down_level_format, String.valueOf(this.downLevel)));
        }

    }

    /**
     * 更新接收级别
     */
    public void updateRecvLevel(int levLow, int linkId) {
        LG.log("updateRecvLevel===status:" + levLow);
        for (int i = 0; i < tlReceive.getChildCount(); i++) {
            TableRow row = (TableRow) tlReceive.getChildAt(i);
            LG.log("updateRecvLevel===row.getTag():" + row.getTag());
            // Compares the tag's string form with linkId's, so a row tagged with the Integer
            // linkId matches; the first match is updated and the loop ends.
            if (row.getTag() != null && String.valueOf(linkId).equals(row.getTag().toString())) {
                // Only negative levels are shown, as their magnitude: levLow -3 shows 3, while 0
                // or any positive value shows 0.
                LG.log("updateRecvLevel===update:" + Math.abs(Math.min(levLow, 0)));
                // Index 8 is the receive-level cell, which new rows create with 0.
                FrameLayout llCell = (FrameLayout) row.getChildAt(8);
                ((TextView) llCell.getChildAt(0)).setText(String.valueOf(Math.abs(Math.min(levLow, 0))));
                break;
            }
        }
    }

    /**
     * 更新发送 low res
     */
    public void setSendLevel(int levLow) {
        // Same mapping as the receive level: -2 shows 2, and 0 or positives show 0. This needs the
        // view bound.
        tvSendLevel.setText(String.valueOf(Math.abs(Math.min(levLow, 0))));
    }

    @OnClick(R.id.btnClose)
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_monitor);
        ButterKnife.bind(this);

        // Both parameter objects must exist before any row-building runnable runs. updateRecvInfo
        // posts those only after tlReceive is bound, which happens just above.
        tableParams = new TableLayout.LayoutParams();
        tableParams.width = TableLayout.LayoutParams.MATCH_PARENT;
        tableParams.height = TableLayout.LayoutParams.WRAP_CONTENT;

        cellParams = new TableRow.LayoutParams();
        cellParams.weight = 1f;
        cellParams.bottomMargin = 1;
        cellParams.topMargin = 1;
        cellParams.leftMargin = 1;
        cellParams.rightMargin = 1;
        // Runs after binding, so the null checks inside both setters pass and the labels get
        // written.
        setDownLevel(downLevel);
        setAvgLost(avgLost);
    }

}
