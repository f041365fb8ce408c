/*
 * Binds a search-result row: avatar, name, mobile number and corporation name, each with keyword
 * matches painted red, plus a selection icon. Tapping the row flips selection on the bound
 * MtSearchDTO and asks the adapter to rebind that position, which redraws the icon through
 * setData.
 */
package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MtSearchHolder extends YsRvBaseHolder<MtSearchDTO> {
    @BindView(R2.id.ivSelector)
    MtTextView ivSelector;

    @BindView(R2.id.ivAvatar)
    TextCircleImageView ivAvatar;

    @BindView(R2.id.tvUserName)
    TextView tvUserName;

    @BindView(R2.id.tvDepartmentName)
    TextView tvDepartmentName;

    @BindView(R2.id.tvCompanyName)
    TextView tvCompanyName;

    /**
     * Holds the item bound last by setData, which onClick acts on.
     */
    private MtSearchDTO mtSearchDTO;

    public MtSearchHolder(View v, Context context) {
        super(v, context);
    }

    @OnClick(R2.id.llRoot)
    public void onClick() {
        // Managers cannot be toggled, so their rows ignore taps.
        if (!mtSearchDTO.isManager()) {
            mtSearchDTO.setSelected(!mtSearchDTO.isSelected());
            // Rebinding the position runs setData again, which redraws the selector from the new
            // state.
            getAdapter().notifyItemChanged(getAdapterPosition());
        }
    }

    @Override
    public void setData(MtSearchDTO data) {
        mtSearchDTO = data;
        // Cancelling any pending image load and clearing the drawable keeps a reused row from
        // showing the previous person's portrait. The name text stays as the fallback when there
        // is no portrait URL.
        Glide.with(context).clear(ivAvatar);
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(data.getData().getCorpNickname());
        if (!TextUtils.isEmpty(data.getData().account.getPortrait())) {
            Glide.with(context).load(data.getData().account.getPortrait()).
                    into(ivAvatar);
        }
        tvUserName.setText(matcherSearchTitle(
                context.getResources().getColor(R.color.ezm_red), data.getData().getCorpNickname(), data.
                        getKeyword()));
        tvDepartmentName.setText(matcherSearchTitle(
                context.getResources().getColor(R.color.ezm_red), data.getData().account.mobile, data.
                        getKeyword()));
        // The company line shows the signed-in user's corporation name, the same on every row.
        tvCompanyName.setText(matcherSearchTitle(
                context.getResources().getColor(R.color.ezm_red), EzmHelper.getInstance()
                        .getAccountData().corp.name, data.
                        getKeyword()));
        if (data.isSelected()) {
            // A selected manager gets the same ezm_c4 color as unselected rows, while selected
            // ordinary members get ezm_c1.
            if (data.isManager()) {
                ivSelector.setTextColor(context.getResources().getColor(R.color.ezm_c4));
            } else {
                ivSelector.setTextColor(context.getResources().getColor(R.color.ezm_c1));
            }
            ivSelector.setText(R.string.ezm_icon_selected);
        } else {
            ivSelector.setTextColor(context.getResources().getColor(R.color.ezm_c4));
            ivSelector.setText(R.string.ezm_icon_unselected);
        }
    }

    /**
     * Matches case-insensitively by lowercasing both strings, then places spans at the match
     * offsets on the original text. For example, str "Alice" and keyword "LI" become "alice" and
     * "li", giving one match at 1..3, so "li" turns red. An empty string or an empty keyword
     * yields empty text.
     */
    private static SpannableString matcherSearchTitle(int color, String str, String keyword) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(keyword)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(str);
        str = str.toLowerCase();
        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));

        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
