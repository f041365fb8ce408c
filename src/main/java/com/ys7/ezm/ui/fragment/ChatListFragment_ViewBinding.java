/*
 * Wires ChatListFragment's views. The constructor looks up four required views by id, stores them
 * in the fragment's fields, and routes tvNickName clicks through a debouncing listener to onClick.
 * unbind nulls those fields and removes the click listener. Because target is cleared first, a
 * second unbind call throws IllegalStateException.
 */
package com.ys7.ezm.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  private View tvNickNameView;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNickName, "field 'tvNickName' and method 'onClick'");
    target.tvNickName = Utils.castView(view, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    tvNickNameView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etInput = null;
    target.tvPrivate = null;
    target.tvNickName = null;

    // The view is kept in its own field, so its listener can still be removed after the fragment's
    // field is nulled.
    tvNickNameView.setOnClickListener(null);
    tvNickNameView = null;
  }
}
