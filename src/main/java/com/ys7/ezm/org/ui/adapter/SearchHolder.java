/*
 * Renders one search result row from a SearchDTO, tinting each case-insensitive match of its
 * keyword red in the name, phone and company, and showing the external badge when member_type is
 * 1. onClick reads the DTO stored by setData to choose the external-member page or the
 * organisation member page, so setData must run before any click.
 */
package com.ys7.ezm.org.ui.adapter;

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
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.ui.ExternalMemberInfoActivity;
import com.ys7.ezm.org.ui.OrgMemberActivity;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.TextCircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHolder extends YsRvBaseHolder<SearchDTO> {


    @BindView(R2.id.ivAvatar)
    TextCircleImageView ivAvatar;
    @BindView(R2.id.tvUserName)
    TextView tvUserName;
    @BindView(R2.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R2.id.tvPhone)
    TextView tvPhone;
    @BindView(R2.id.cvExternalFlag)
    View cvExternalFlag;
    private SearchDTO searchDTO;

    public SearchHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @OnClick(R2.id.llRoot)
    public void onClick() {
        if (this.searchDTO.getData().member_type==1){
            ExternalMemberInfoActivity.Companion.start(context,searchDTO.getData());
        }else {
            OrgMemberActivity.start(context, searchDTO.getData());
        }

    }

    @Override
    public void setData(SearchDTO data) {
        this.searchDTO = data;
        // Clearing any pending Glide request and the old drawable first stops a recycled row from
        // showing the previous member's portrait. The nickname text is then set, and a portrait
        // loads only when the account has a non-empty one.
        Glide.with(context).clear(ivAvatar);
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(data.getData().getCorpNickname());
        if (searchDTO.getData().account != null && !TextUtils.isEmpty(searchDTO.getData().account.getPortrait())) {
            Glide.with(context).load(searchDTO.getData().account.getPortrait()).into(ivAvatar);
        }

        tvUserName.setText(matcherSearchTitle(context.getResources().getColor(R.color.ezm_red), data.getData().getCorpNickname(), data.getKeyword()));

        // With no account the phone is passed as null, which matcherSearchTitle turns into an
        // empty string.
        tvPhone.setText(matcherSearchTitle(context.getResources().getColor(R.color.ezm_red), searchDTO.getData().account == null ? null : searchDTO.getData().account.mobile, data.getKeyword()));

        tvCompanyName.setText(matcherSearchTitle(context.getResources().getColor(R.color.ezm_red), searchDTO.getData().corporation.name, data.getKeyword()));
        if (searchDTO.getData().member_type==1){
            cvExternalFlag.setVisibility(View.VISIBLE);
        } else {
            cvExternalFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Returns text with every match of keyword coloured. Empty text or an empty keyword yields an
     * empty string, so a field shows blank rather than plain text when no keyword is set. Matching
     * runs on a lowercased copy while the spans go on the original, e.g. text "Alice" with keyword
     * "LI" colours indices 1 to 3.
     */
    private static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        text = text.toLowerCase();
        // the keyword is matched literally, not as a regular expression
        Pattern pt = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        Matcher m = pt.matcher(text);
        int start = 0;
        while (m.find()) {
            start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


}
