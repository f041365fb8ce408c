/*
 * Row holder that edits a conference title and content. Each text watcher copies its field into
 * the bound data. The content field shows a running count out of 100, and the title field shows a
 * clear icon while it has text. setData fills both fields, puts the cursor at the end and applies
 * the DTO's enabled flag. It must run before editing, since the watchers write through
 * titleContentDTO.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.MtTextView;

public class TitleContentHolder extends YsRvBaseHolder<TitleContentDTO> {

    @BindView(R2.id.etContent)
    EditText etContent;
    @BindView(R2.id.etName)
    EditText etName;
    @BindView(R2.id.tvContentCount)
    TextView tvContentCount;
    @BindView(R2.id.iconClear)
    MtTextView iconClear;

    private TitleContentDTO titleContentDTO;

    public TitleContentHolder(View view, Context context) {
        super(view, context);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                titleContentDTO.getData().title = etName.getText().toString();
                // INVISIBLE keeps the icon's layout space while it is hidden.
                iconClear.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE);

            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                titleContentDTO.getData().content = etContent.getText().toString();
                // The count is the current length over a fixed 100; typing 7 characters shows
                // "7/100".
                tvContentCount.setText("" + editable.length() + "/100");
            }
        });

        // Keeps the parent from taking over drags that start on the content field, so the field
        // can scroll its own text; returning false still lets the EditText handle the touch.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v == etContent) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);  //不允许父控件拦截触摸事件
                    // ACTION_MASK strips the pointer index bits, so the comparison also holds for
                    // multi-touch events.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) { //如果抬起手指，重新允许父控件拦截
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        iconClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text goes through the title watcher, which sets title to "" and
                // hides the icon.
                etName.setText("");
            }
        });
    }

    @Override
    public void setData(TitleContentDTO data) {
        titleContentDTO = data;
        // With no data, the holder returns before touching the fields or their enabled state.
        if (titleContentDTO.getData() == null) {
            return;
        }

        if (titleContentDTO.getData().title != null) {
            // setText fires the watcher, which writes the same title back and updates the clear
            // icon.
            etName.setText(titleContentDTO.getData().title);
            etName.setSelection(titleContentDTO.getData().title.length());
        }

        if (titleContentDTO.getData().content != null) {
            etContent.setText(titleContentDTO.getData().content);
            etContent.setSelection(titleContentDTO.getData().content.length());

            // Content "hello" gives "5/100"; the watcher fired by setText above sets the same
            // count.
            tvContentCount.setText(titleContentDTO.getData().content.length() + "/100");
        }

        etName.setEnabled(titleContentDTO.isEnabled());
        etContent.setEnabled(titleContentDTO.isEnabled());
    }
}
