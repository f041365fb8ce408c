/*
 * Shows a conference's meeting length and lets the user pick one from a fixed wheel of options.
 * The constructor builds the picker once per holder and fills it with twelve lengths, from 30
 * minutes to 6 hours in half-hour steps. A click preselects the option equal to the current
 * duration and opens the picker. Confirming writes the chosen seconds into the conference and
 * updates the text. setData must run before any click or selection, because both read the stored
 * DTO.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.picker.pickerview.builder.OptionsPickerBuilder;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.CustomListener;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnOptionsSelectListener;
import com.ys7.ezm.ui.widget.picker.pickerview.view.OptionsPickerView;
import com.ys7.ezm.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  会议时长 Holder
 */
public class DurationHolder extends YsRvBaseHolder<DurationDTO> {
    @BindView(R2.id.tvDuration)
    TextView tvDuration;
    @BindView(R2.id.clRoot)
    View clRoot;

    /**
     * The row's current item. The picker callback writes into its conference, so it must be set
     * before the picker is confirmed.
     */
    private DurationDTO durationDTO;
    private OptionsPickerView mPicker;
    /**
     * The picker's first option index is used directly as an index into this list, so its order
     * must match the list handed to setPicker.
     */
    private List<DurationData> mDurationData = new ArrayList<>();  // 细分至半小时（30分钟、1小时、1.5小时、2小时等）

    public DurationHolder(View view, Context context) {
        super(view, context);

        if (mPicker == null) {
            mPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only options1 matters, because setPicker receives a single list; the text
                    // and stored seconds come from the same entry.
                    tvDuration.setText(mDurationData.get(options1).getPickerViewText());
                    durationDTO.getData().duration = mDurationData.get(options1).getDuration();
                }
            }).setLayoutRes(R.layout.ys_mt_dialog_choose_meeting_duration, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    v.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPicker.dismiss();
                        }
                    });
                    v.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only Ok calls returnData, which hands the wheel selection to the
                            // callback above. Cancel only dismisses, so the duration stays
                            // unchanged.
                            mPicker.dismiss();
                            mPicker.returnData();
                        }
                    });
                }
            }).setOutSideCancelable(false).build();

            DurationData durationData0 = new DurationData();
            durationData0.setDuration(30 * 60);
            mDurationData.add(durationData0);

            // Each pass adds a whole and a half hour. i=1 adds 3600 and 5400, and i=5 adds 18000
            // and 19800, before the final 21600.
            for (int i = 1; i < 6; i++) {
                DurationData durationData1 = new DurationData();
                durationData1.setDuration(i * 3600);
                mDurationData.add(durationData1);

                DurationData durationData2 = new DurationData();
                durationData2.setDuration((long)((i + 0.5) * 3600));
                mDurationData.add(durationData2);
            }

            DurationData durationData3 = new DurationData();
            durationData3.setDuration(3600 * 6);
            mDurationData.add(durationData3);
            mPicker.setPicker(mDurationData);
        }
    }

    @OnClick({R2.id.clRoot})
    public void onClick() {
        // 取消软键盘
        AndroidUtil.hideKeyboard((Activity) context);

        // If no option equals the stored duration, nothing is preselected here and the wheel keeps
        // its previous position.
        for (int i = 0; i < mDurationData.size(); i++) {
            if (mDurationData.get(i).getDuration() == durationDTO.getData().duration) {
                mPicker.setSelectOptions(i);
                break;
            }
        }
        mPicker.show();
    }

    @Override
    public void setData(DurationDTO dto) {
        durationDTO = dto;
        // A disabled root does not perform clicks, so a read-only row never opens the picker.
        clRoot.setEnabled(dto.getEnabled());

        if (dto.getData().duration == 0) {  // 未设置时默认 30 分钟
            dto.getData().duration = 30 * 60;
        }
        // Uses the same three-way choice as DurationData.getPickerViewText, e.g. 9000 seconds
        // shows 2.5 through the second format, so the bound text matches the picked text.
        if (dto.getData().duration == 30 * 60) {
            tvDuration.setText(context.getResources().getString(R.string.ys_mt_duration_30));
        } else if (dto.getData().duration % 3600 == 0) {
            tvDuration.setText(String.format(EzmSDK.getContext().getResources().getString(R.string.ys_mt_duration_format_half), (double) dto.getData().duration / 3600));
        } else {
            tvDuration.setText(String.format(EzmSDK.getContext().getResources().getString(R.string.ys_mt_duration_format_full), (double) dto.getData().duration / 3600));
        }

    }
}
