/*
 * Looks up RoomActivity's views in a source view and stores them in the activity's fields. It then
 * attaches a click listener to fifteen of them that forwards every click to target.onViewClicked.
 * The views given listeners are kept in clickViews so that unbind can take the listeners off
 * again. unbind also nulls every field it set, and it clears target first, so a second unbind
 * throws instead of repeating the work.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pellalio.vcs.board.DrawFrameLayout;
import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

/**
 * Binds RoomActivity's views and routes the room controls' clicks to onViewClicked. unbind()
 * reverses this and may run only once.
 */
public class RoomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is what marks the bindings as already
   * cleared.
   */
  private RoomActivity target;

  /**
   * Holds the views that were given click listeners, in the same order as clickIds, so that unbind
   * can remove exactly those listeners.
   */
  private View[] clickViews;

  @UiThread
  public RoomActivity_ViewBinding(RoomActivity target) {
    // With no source given, views are looked up from the activity window's decor view, so the
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    // Only the target field is saved here. Each listener below captures the final constructor
    // parameter instead, so clearing the field in unbind does not change what a still-attached
    // listener would call.
    this.target = target;

    // findRequiredViewAsType also casts the found view to the class given. A layout whose view has
    // a different type fails at this point, with the quoted field name in the error.
    target.vcsTextureView = Utils.findRequiredViewAsType(source, R.id.vcsTextureView, "field 'vcsTextureView'", EzmTextureView.class);
    // Fields bound through findRequiredView, such as this one, stay plain View with no cast.
    target.viewPoint = Utils.findRequiredView(source, R.id.viewPoint, "field 'viewPoint'");
    target.viewMqttErrorRoot = Utils.findRequiredView(source, R.id.viewMqttErrorRoot, "field 'viewMqttErrorRoot'");
    target.drawFrameLayout = Utils.findRequiredViewAsType(source, R.id.drawFrameLayout, "field 'drawFrameLayout'", DrawFrameLayout.class);
    target.flDrawParent = Utils.findRequiredViewAsType(source, R.id.flDrawParent, "field 'flDrawParent'", FrameLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.llViewTop = Utils.findRequiredViewAsType(source, R.id.llViewTop, "field 'llViewTop'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.llItemParent = Utils.findRequiredViewAsType(source, R.id.llItemParent, "field 'llItemParent'", LinearLayout.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tvFlow, "field 'tvFlow'", TextView.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.ivScale = Utils.findRequiredViewAsType(source, R.id.ivScale, "field 'ivScale'", AppCompatImageView.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.viewBottom, "field 'viewBottom'", LinearLayout.class);
    target.llPictureInPicture = Utils.findRequiredViewAsType(source, R.id.llPictureInPicture, "field 'llPictureInPicture'", LinearLayout.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tvLeave, "field 'tvLeave'", TextView.class);
    target.ivConfManage = Utils.findRequiredViewAsType(source, R.id.ivConfManage, "field 'ivConfManage'", AppCompatImageView.class);
    target.tvConfManage = Utils.findRequiredViewAsType(source, R.id.tvConfManage, "field 'tvConfManage'", TextView.class);
    target.llManage = Utils.findRequiredViewAsType(source, R.id.llManage, "field 'llManage'", LinearLayout.class);
    target.ivMicroState = Utils.findRequiredViewAsType(source, R.id.ivMicroState, "field 'ivMicroState'", AppCompatImageView.class);
    target.tvMicroState = Utils.findRequiredViewAsType(source, R.id.tvMicroState, "field 'tvMicroState'", TextView.class);
    target.llMicro = Utils.findRequiredViewAsType(source, R.id.llMicro, "field 'llMicro'", LinearLayout.class);
    target.ivCameraState = Utils.findRequiredViewAsType(source, R.id.ivCameraState, "field 'ivCameraState'", AppCompatImageView.class);
    target.tvCameraState = Utils.findRequiredViewAsType(source, R.id.tvCameraState, "field 'tvCameraState'", TextView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.llCamera, "field 'llCamera'", LinearLayout.class);
    // clCallOutRoot is kept as a plain View, while clCallingNumber on the next line must be a
    // CardView.
    target.clCallOutRoot = Utils.findRequiredView(source, R.id.clCallOutRoot, "field 'clCallOutRoot'");
    target.clCallingNumber = Utils.findRequiredViewAsType(source, R.id.clCallingNumber, "field 'clCallingNumber'", CardView.class);
    target.tvCallingNumber = Utils.findRequiredViewAsType(source, R.id.tvCallingNumber, "field 'tvCallingNumber'", TextView.class);
    target.clScreenVideoOff = Utils.findRequiredViewAsType(source, R.id.clScreenVideoOff, "field 'clScreenVideoOff'", LinearLayout.class);
    target.ivShareDesktopCover = Utils.findRequiredViewAsType(source, R.id.ivShareDesktopCover, "field 'ivShareDesktopCover'", ImageView.class);
    target.ivScreenAvatar = Utils.findRequiredViewAsType(source, R.id.ivScreenAvatar, "field 'ivScreenAvatar'", TextCircleImageView.class);
    target.tvScreenName = Utils.findRequiredViewAsType(source, R.id.tvScreenName, "field 'tvScreenName'", TextView.class);
    target.ivScreenAudioState = Utils.findRequiredViewAsType(source, R.id.ivScreenAudioState, "field 'ivScreenAudioState'", AppCompatImageView.class);
    target.ivScreenLevelState = Utils.findRequiredViewAsType(source, R.id.ivScreenLevelState, "field 'ivScreenLevelState'", AppCompatImageView.class);
    target.ivWindowAudioState = Utils.findRequiredViewAsType(source, R.id.ivWindowAudioState, "field 'ivWindowAudioState'", AppCompatImageView.class);
    target.tvScreenAccountStreamId = Utils.findRequiredViewAsType(source, R.id.tvScreenAccountStreamId, "field 'tvScreenAccountStreamId'", TextView.class);
    target.llLeftFloat = Utils.findRequiredView(source, R.id.llLeftFloat, "field 'llLeftFloat'");
    target.flFloatRoot = Utils.findRequiredView(source, R.id.flFloatRoot, "field 'flFloatRoot'");
    target.cvFloat = Utils.findRequiredViewAsType(source, R.id.cvFloat, "field 'cvFloat'", CardView.class);
    target.tvWatermark = Utils.findRequiredViewAsType(source, R.id.tvWatermark, "field 'tvWatermark'", TextView.class);
    target.ivSwitchCamera = Utils.findRequiredViewAsType(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", AppCompatImageView.class);
    target.ivKpsLevel = Utils.findRequiredViewAsType(source, R.id.ivKpsLevel, "field 'ivKpsLevel'", AppCompatImageView.class);
    target.ivSoundState = Utils.findRequiredViewAsType(source, R.id.ivSoundState, "field 'ivSoundState'", AppCompatImageView.class);
    target.tvCurrentName = Utils.findRequiredViewAsType(source, R.id.tvCurrentName, "field 'tvCurrentName'", TextView.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.viewTop, "field 'viewTop'", ConstraintLayout.class);
    target.flChatRoot = Utils.findRequiredViewAsType(source, R.id.flChatRoot, "field 'flChatRoot'", FrameLayout.class);
    target.llChatInputRoot = Utils.findRequiredViewAsType(source, R.id.llChatInputRoot, "field 'llChatInputRoot'", LinearLayout.class);
    target.viewTalkingRoot = Utils.findRequiredView(source, R.id.viewTalkingRoot, "field 'viewTalkingRoot'");
    // Several of these ids, such as ivSoundState, tvLeave and vcsTextureView, were also bound to
    // fields above. Looking them up again returns the same views, which now also get a click
    // listener.
    int[] clickIds = {
        R.id.ivSoundState,
        R.id.ivSwitchCamera,
        R.id.tvLeave,
        R.id.llMicro,
        R.id.llCamera,
        R.id.llShare,
        R.id.llManage,
        R.id.vcsTextureView,
        R.id.clScreenVideoOff,
        R.id.viewBottom,
        R.id.llPictureInPicture,
        R.id.ivScale,
        R.id.clCallingNumber,
        R.id.tvId,
        R.id.ivShareDesktopCover};
    // One slot per id: with fifteen ids, clickViews has fifteen entries, and clickViews[i] is the
    // view for clickIds[i].
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // Each id must be present in the layout. The quoted text names onViewClicked as the method
      // the missing view was needed for.
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      // The debouncing listener drops a repeat click that arrives before it resets, so a quick
      // double tap runs onViewClicked only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All fifteen views share one handler, so onViewClicked must tell them apart by the
          // clicked view, for example by its id.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local variable so the field can be cleared first while the fields below are
    // still reachable.
    RoomActivity target = this.target;
    // A second unbind fails here, because the previous call already set the target field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step fails, no second unbind will
    // run.
    this.target = null;

    target.vcsTextureView = null;
    target.viewPoint = null;
    target.viewMqttErrorRoot = null;
    target.drawFrameLayout = null;
    target.flDrawParent = null;
    target.flRoot = null;
    target.llViewTop = null;
    target.tvId = null;
    target.llShare = null;
    target.ivShare = null;
    target.tvShare = null;
    target.llItemParent = null;
    target.tvFlow = null;
    target.viewStatusBar = null;
    target.ivScale = null;
    target.viewBottom = null;
    target.llPictureInPicture = null;
    target.tvLeave = null;
    target.ivConfManage = null;
    target.tvConfManage = null;
    target.llManage = null;
    target.ivMicroState = null;
    target.tvMicroState = null;
    target.llMicro = null;
    target.ivCameraState = null;
    target.tvCameraState = null;
    target.llCamera = null;
    target.clCallOutRoot = null;
    target.clCallingNumber = null;
    target.tvCallingNumber = null;
    target.clScreenVideoOff = null;
    target.ivShareDesktopCover = null;
    target.ivScreenAvatar = null;
    target.tvScreenName = null;
    target.ivScreenAudioState = null;
    target.ivScreenLevelState = null;
    target.ivWindowAudioState = null;
    target.tvScreenAccountStreamId = null;
    target.llLeftFloat = null;
    target.flFloatRoot = null;
    target.cvFloat = null;
    target.tvWatermark = null;
    target.ivSwitchCamera = null;
    target.ivKpsLevel = null;
    target.ivSoundState = null;
    target.tvCurrentName = null;
    target.viewTop = null;
    target.flChatRoot = null;
    target.llChatInputRoot = null;
    target.viewTalkingRoot = null;
    // Relies on clickViews still holding every view from the constructor. A second call never gets
    // here because of the target check above.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Drops the references to the views after their listeners have been removed.
    clickViews = null;
  }
}
