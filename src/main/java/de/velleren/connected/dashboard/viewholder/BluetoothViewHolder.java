/*
 * Dashboard row that follows the Bluetooth state. bind subscribes to the provider's state stream,
 * and each value marks the status icon selected or not and animates the row. A true state slides
 * the row off the left edge over 600 ms, then runs a 300 ms animator from its height down to 0. A
 * false state slides it back in. The subscription is kept in stateSubscription so recycle can end
 * it. bind overwrites that field without ending an earlier subscription, so recycle must run
 * between binds.
 */
package de.velleren.connected.dashboard.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;

import rx.Subscription;

public final class BluetoothViewHolder extends BaseDashboardViewHolder {

  boolean stateReceived;

  @BindView(R.id.statusImageView)
  ImageView statusImageView;

  private BluetoothProvider bluetoothProvider;
  private Subscription stateSubscription;

  protected BluetoothViewHolder(View itemView, BluetoothProvider bluetoothProvider) {
    super(itemView);
    this.bluetoothProvider = bluetoothProvider;
    ButterKnife.bind(this, itemView);
  }

  @Override
  public final void bind(DashboardItem item) {
    stateReceived = true;
    // Runs for each emitted state; the boolean r both sets the icon's selected state and picks
    // which animation runs.
    stateSubscription = bluetoothProvider.getBluetoothState().subscribe(SafeObserver.e("get state problem", (r) -> {
      statusImageView.setSelected(r);
      // When the state is true the item slides out and collapses; otherwise it slides back in.
      if (r) {
        if (!stateReceived) {
          itemView.getLayoutParams().height = 0;
        }
        // Goes from 0 to minus the measured width, e.g. a 1080 px wide row ends at -1080, just
        // past the left edge.
        ValueAnimator moveAnimator = ValueAnimator
            .ofFloat(0, -itemView.getWidth())
            .setDuration(600);
        moveAnimator.addUpdateListener((valueAnimator) -> itemView.setTranslationX((Float) valueAnimator.getAnimatedValue()));
        moveAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // Starts only after the slide ends and counts from the row's measured height down to
            // 0; each update only requests a new layout.
            final ValueAnimator fadeAnimator = ValueAnimator
                .ofInt(itemView.getHeight(), 0)
                .setDuration(300);
            fadeAnimator.addUpdateListener((valueAnimator) -> {
              itemView.requestLayout();
            });
            fadeAnimator.start();

          }
        });
        moveAnimator.start();
      } else {
        itemView.requestLayout();
        // Starts at minus the width held in the layout params, not the measured width that the
        // slide-out uses.
        ValueAnimator moveAnimator = ValueAnimator
            .ofFloat(-itemView.getLayoutParams().width, 0)
            .setDuration(600);
        moveAnimator.addUpdateListener((valueAnimator) -> itemView.setTranslationX((Float) valueAnimator.getAnimatedValue()));
        moveAnimator.start();
      }
      // Runs for both states right after the animators start; the new height takes effect on the
      // next layout pass.
      itemView.getLayoutParams().height = 0;
    }));
  }

  @Override
  public final void recycle() {
    // The null and isUnsubscribed checks let recycle run twice, or before any bind, without error.
    if (stateSubscription != null && !stateSubscription.isUnsubscribed()) {
      stateSubscription.unsubscribe();
      stateSubscription = null;
    }
  }
}
