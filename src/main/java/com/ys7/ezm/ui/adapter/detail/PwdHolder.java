/*
 * Row holder for a password field: it shows the room password when password access is on and
 * copies each edit of the field back into the bound conference's room.password. setData must run
 * before the user types, because the text watcher writes through the pwdDTO field that setData
 * stores.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class PwdHolder extends YsRvBaseHolder<PwdDTO> {

    @BindView(R2.id.etPassword)
    EditText etPassword;
    PwdDTO pwdDTO;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public PwdHolder(View view, Context context) {
        super(view, context);

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the one that setText in setData causes, so
                // the stored password follows the field's text.
                pwdDTO.getData().room.password = etPassword.getText().toString();
            }
        });


        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true marks every editor action as handled, so the keyboard's action
                // key does nothing further here.
                return true;
            }
        });

    }


    @Override
    public void setData(PwdDTO data) {
        // Stored before setText below, so the watcher fired by setText writes into this DTO's
        // room.
        pwdDTO = data;

        // When access_pwd is false, the field's current text is left as it is.
        if (pwdDTO.getData().room.access_pwd) {
            etPassword.setText(pwdDTO.getData().room.password);
        }
    }

}
