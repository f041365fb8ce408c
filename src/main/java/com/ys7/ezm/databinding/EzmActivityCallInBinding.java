/*
 * Binds the incoming-call layout to typed fields: icons, labels and row containers for audio-in,
 * video-in and hang-up, plus avatar, name, title, tip and a scale icon. inflate inflates the
 * layout and passes its root to bind, which looks up each child in a fixed order and throws a
 * NullPointerException naming the first missing id. No nested binding is involved, so every check
 * happens in this one method.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class EzmActivityCallInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so this field and getRoot return one and the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView audioInIcon;

  @NonNull
  public final TextCircleImageView avatarImage;

  @NonNull
  public final ImageView hangUpIcon;

  @NonNull
  public final ImageView scaleIcon;

  @NonNull
  public final ImageView videoInIcon;

  @NonNull
  public final LinearLayout audioInLayout;

  @NonNull
  public final LinearLayout hangUpLayout;

  @NonNull
  public final LinearLayout videoInLayout;

  @NonNull
  public final TextView audioInLabel;

  @NonNull
  public final TextView callInTitleText;

  @NonNull
  public final TextView hangUpLabel;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView videoInLabel;

  private EzmActivityCallInBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ImageView audioInIcon,
      @NonNull TextCircleImageView avatarImage, @NonNull ImageView hangUpIcon,
      @NonNull ImageView scaleIcon, @NonNull ImageView videoInIcon,
      @NonNull LinearLayout audioInLayout, @NonNull LinearLayout hangUpLayout,
      @NonNull LinearLayout videoInLayout, @NonNull TextView audioInLabel,
      @NonNull TextView callInTitleText, @NonNull TextView hangUpLabel, @NonNull TextView nameText,
      @NonNull TextView tipText, @NonNull TextView videoInLabel) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.audioInIcon = audioInIcon;
    this.avatarImage = avatarImage;
    this.hangUpIcon = hangUpIcon;
    this.scaleIcon = scaleIcon;
    this.videoInIcon = videoInIcon;
    this.audioInLayout = audioInLayout;
    this.hangUpLayout = hangUpLayout;
    this.videoInLayout = videoInLayout;
    this.audioInLabel = audioInLabel;
    this.callInTitleText = callInTitleText;
    this.hangUpLabel = hangUpLabel;
    this.nameText = nameText;
    this.tipText = tipText;
    this.videoInLabel = videoInLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzmActivityCallInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmActivityCallInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always receives the layout's own root, which matters because the
    // container field is taken from that root; with attachToParent true the parent must not be
    // null.
    View root = inflater.inflate(R.layout.ezm_activity_call_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmActivityCallInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The container is the root itself rather than a child, so it needs no lookup and can never
      // be reported missing; a root that is not a FrameLayout fails at this cast.
      FrameLayout containerLayout = (FrameLayout) rootView;

      // From here each view is looked up in field order and checked for null; id is set first so
      // that a break reports exactly that view.
      id = R.id.ivAudioIn;
      ImageView audioInIcon = rootView.findViewById(id);
      if (audioInIcon == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // This lookup is assigned to the custom TextCircleImageView type, so a view with this id of
      // another type fails with a ClassCastException.
      TextCircleImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivHangUp;
      ImageView hangUpIcon = rootView.findViewById(id);
      if (hangUpIcon == null) {
        break missingId;
      }

      id = R.id.ivScale;
      ImageView scaleIcon = rootView.findViewById(id);
      if (scaleIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoIn;
      ImageView videoInIcon = rootView.findViewById(id);
      if (videoInIcon == null) {
        break missingId;
      }

      id = R.id.llAudioIn;
      LinearLayout audioInLayout = rootView.findViewById(id);
      if (audioInLayout == null) {
        break missingId;
      }

      id = R.id.llHangUp;
      LinearLayout hangUpLayout = rootView.findViewById(id);
      if (hangUpLayout == null) {
        break missingId;
      }

      id = R.id.llVideoIn;
      LinearLayout videoInLayout = rootView.findViewById(id);
      if (videoInLayout == null) {
        break missingId;
      }

      id = R.id.tvAudioIn;
      TextView audioInLabel = rootView.findViewById(id);
      if (audioInLabel == null) {
        break missingId;
      }

      id = R.id.tvCallInTitle;
      TextView callInTitleText = rootView.findViewById(id);
      if (callInTitleText == null) {
        break missingId;
      }

      id = R.id.tvHangUp;
      TextView hangUpLabel = rootView.findViewById(id);
      if (hangUpLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // Last check; once it passes, all fourteen looked-up views are present and non-null.
      id = R.id.tvVideoIn;
      TextView videoInLabel = rootView.findViewById(id);
      if (videoInLabel == null) {
        break missingId;
      }

      // The root is cast again here, but a non-FrameLayout root would already have failed at the
      // container cast above.
      return new EzmActivityCallInBinding((FrameLayout) rootView, containerLayout, audioInIcon,
          avatarImage, hangUpIcon, scaleIcon, videoInIcon, audioInLayout, hangUpLayout,
          videoInLayout, audioInLabel, callInTitleText, hangUpLabel, nameText, tipText,
          videoInLabel);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
