/*
 * Item animator that slides added setting rows down and removed rows up, with the distance set by
 * each row's index. Each row's model comes from its toggle button's tag, and the model's index is
 * looked up in adapterItems, which the adapter sets on each expand or collapse. positionOffset is
 * subtracted from that index before it is used.
 */
package de.velleren.connected.usersettings.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class PrivacyByDesignAnimator extends DefaultItemAnimator {
    List<PrivacyByDesignItemModel> adapterItems;
    int removingCount = 0;
    public int positionOffset = 0;

    public PrivacyByDesignAnimator() {
        // All four kinds of animation last 800 ms.
        long duration = 800;
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }

    @Override
    public final boolean animateAdd(final RecyclerView.ViewHolder aHolder) {
        View holder = aHolder.itemView;
        PrivacyByDesignItemModel model = (PrivacyByDesignItemModel) ((PrivacyByDesignViewHolder) aHolder).toggleButton.getTag();
        int delta = adapterItems.indexOf(model) - positionOffset;
        // Starts the row delta heights above its layout position and slides it back. Height 100
        // and delta 3 give a start 300 px up and a 300 px slide, ending at translation 0.
        aHolder.itemView.setY(holder.getTop() - holder.getHeight() * delta);
        aHolder.itemView.animate().setDuration(getAddDuration()).translationYBy(holder.getHeight()*delta).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator aAnimation) {
                // The view's property animator is reused by later animations, so this listener is
                // cleared before the add is reported finished.
                aHolder.itemView.animate().setListener(null);
                dispatchAddFinished(aHolder);
            }
        });

        // Z is minus the index, so later rows draw beneath earlier ones while they slide.
        ViewCompat.setTranslationZ(holder, -adapterItems.indexOf(model));
        return true;
    }


    @Override
    public final boolean animateRemove(final RecyclerView.ViewHolder aHolder) {
        View holder = aHolder.itemView;
        PrivacyByDesignItemModel model = (PrivacyByDesignItemModel) ((PrivacyByDesignViewHolder) aHolder).toggleButton.getTag();
        int delta = (adapterItems.indexOf(model) - positionOffset);

        ViewCompat.setTranslationZ(holder, -adapterItems.indexOf(model));
        // Slides up by delta heights from the current position, for example 200 px for delta 2 at
        // height 100.
        aHolder.itemView.animate().setDuration(getRemoveDuration()).translationYBy(-holder.getHeight() * delta).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator aAnimation) {
                // The slid-out view is reset and its removal reported, so RecyclerView takes it out
                // of the list and recycles its holder.
                removingCount--;
                aHolder.itemView.animate().setListener(null);
                aHolder.itemView.setTranslationY(0);
                dispatchRemoveFinished(aHolder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return true;
    }
}
