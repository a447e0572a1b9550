/*
 * Turns horizontal drags on RecyclerView rows into a swipe that slides a row's content view
 * sideways, then either settles it open near the far edge or springs it back to zero. Every touch
 * event, intercepted or not, goes through handleTouchEvent. ACTION_DOWN finds the row under the
 * finger and asks the SwipeListener whether it may move, ACTION_MOVE translates it once the drag
 * passes the touch slop, and ACTION_UP or ACTION_CANCEL picks the end position and resets the
 * gesture fields. A scroll listener keeps the scrolling flag up to date so that dragging the list
 * itself starts no swipe. The activity's triplogAddRefuel button is hidden or restored as rows
 * open and close, and expandedHolder, set through expand, is collapsed when another row is
 * touched.
 */
package de.velleren.connected.triplog.overview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import de.velleren.connected.R;
import de.velleren.connected.triplog.overview.viewholders.TripViewHolder;

/**
 * A {@link RecyclerView} item swipe listener implementation.
 * The class implements the basic logic to swipe one of the visible collection items.
 * Whether an item may be swiped is decided by
 * {@link SwipeListener}
 */
public class TripViewHolderSwipeListener implements RecyclerView.OnItemTouchListener, TriplogOverviewActivity.ExpandedTile {
    // Cached ViewConfiguration and system-wide constant values
    private int slopOffset;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Duration in milliseconds of every settle animation below, taken from the platform's short
     * animation time.
     */
    private long animationDuration;
    /**
     * Starts at 1 so the first event reads the RecyclerView's width; any value below 2 is read
     * again on each event, which covers a list not yet laid out with width 0.
     */
    private int viewWidth = 1;

    private RecyclerView recyclerView;
    private View contentView;
    private float deltaX;
    private float downX;
    private float downY;
    /**
     * Gap in pixels left between an open tile and the list edge, read from a dimension resource in
     * the constructor.
     */
    private float expandedOffset;
    private int touchedPosition;
    /**
     * Adapter position whose opening animation is running; it is set on ACTION_UP and reset to -1
     * when that animation ends, so a new ACTION_DOWN on the same row is ignored in the meantime.
     */
    private int expandedPosition = RecyclerView.NO_POSITION;
    /**
     * Non-null only between an ACTION_DOWN on a swipeable row and the matching ACTION_UP or
     * ACTION_CANCEL; the other branches test it to know whether a gesture is being tracked.
     */
    private VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * Becomes true once a drag passes the slop test in ACTION_MOVE and stays true until the
     * gesture ends; opening on ACTION_UP requires it.
     */
    private boolean swiping;
    // true while the user drags the list
    boolean scrolling;
    private View itemView;
    /**
     * Holder of the row last hit on ACTION_DOWN; the animation end callbacks read this field when
     * they fire, not when they were created.
     */
    TripViewHolder touchedHolder;
    private TripViewHolder expandedHolder;
    private SwipeListener listener;
    private TriplogOverviewActivity activity;

    public TripViewHolderSwipeListener(RecyclerView recyclerView, SwipeListener listener, TriplogOverviewActivity activity) {
        this.activity = activity;
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The system minimum fling speed is shifted left by 4, which multiplies it by 16, so a
        // system value of 50 px/s becomes 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() << 4;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        this.recyclerView = recyclerView;
        this.listener = listener;
        this.expandedOffset = recyclerView.getContext().getResources().getDimension(R.dimen.velleren_11BU);
        // This takes RecyclerView's single scroll-listener slot, so a later setOnScrollListener
        // call elsewhere would replace it.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView rv, int newState) {
                scrolling = (newState == RecyclerView.SCROLL_STATE_DRAGGING);
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Returns true only from ACTION_MOVE while a swipe is in progress, which makes
        // RecyclerView send the rest of the gesture to onTouchEvent instead of scrolling.
        return handleTouchEvent(motionEvent);
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Receives events after interception; the result is ignored because the gesture is already
        // claimed.
        handleTouchEvent(motionEvent);
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void expand(TripViewHolder viewHolder) {
        // Only records the open holder; the next ACTION_DOWN on another row calls its collapse and
        // clears this field.
        this.expandedHolder = viewHolder;
    }

    @Override
    public final void collapse() {
        // Shows the refuel button again when it was GONE; an INVISIBLE button is left as it is.
        if (activity.triplogAddRefuel.getVisibility() != View.INVISIBLE) {
            activity.triplogAddRefuel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides which items of the collection may be swiped.
     */
    public interface SwipeListener {
        /**
         * Indicates if the item will be able to swipe
         *
         * @param position the position of the item in the collection
         * @return if the swipe action will be performed for this item
         */
        boolean canSwipe(int position);
    }

    private boolean handleTouchEvent(MotionEvent event) {
        if (viewWidth < 2) {
            viewWidth = recyclerView.getWidth();
        }
        // Stays true unless the touched row is the open one; after the hit test it decides whether
        // the refuel button is restored.
        boolean swipeNotExpanded = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A press during a list drag starts no swipe: no tracker is obtained, so the later
                // MOVE and UP events skip the gesture.
                if (!scrolling) {

                    // touch event coordinates to RecyclerView coordinate system
                    Rect rect = new Rect();
                    int childCount = recyclerView.getChildCount();
                    int[] listViewCoordinates = new int[2];
                    recyclerView.getLocationOnScreen(listViewCoordinates);
                    // Raw screen coordinates minus the list's screen origin give the list-relative
                    // coordinates that getHitRect uses for child bounds; a touch at raw (300, 900)
                    // on a list placed at (0, 200) tests (300, 700).
                    int x = (int) event.getRawX() - listViewCoordinates[0];
                    int y = (int) event.getRawY() - listViewCoordinates[1];

                    // search needed view underneath touch event
                    for (int i = 0; i < childCount; i++) {
                        View child = recyclerView.getChildAt(i);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            itemView = child;
                            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                            // Only TripViewHolder rows update touchedHolder; touching any other
                            // row type collapses the open row.
                            if (viewHolder instanceof TripViewHolder) {
                                touchedHolder = (TripViewHolder) viewHolder;
                            } else if (expandedHolder != null) {
                                expandedHolder.collapse();
                                expandedHolder = null;
                            }
                            contentView = itemView.findViewById(R.id.tripContent);
                            // Touching a row other than the open one collapses the open one;
                            // touching the open row keeps it open and leaves the refuel button as
                            // it is.
                            if (touchedHolder != expandedHolder) {
                                swipeNotExpanded = true;
                                if (expandedHolder != null) {
                                    expandedHolder.collapse();
                                    expandedHolder = null;
                                }
                            } else {
                                swipeNotExpanded = false;
                            }
                            break;
                        }
                    }
                    if (swipeNotExpanded) {
                        if (activity.triplogAddRefuel.getVisibility() != View.INVISIBLE) {
                            activity.triplogAddRefuel.setVisibility(View.VISIBLE);
                        }
                    }
                    if (contentView == null || itemView == null) {
                        return false;
                    }
                    if (expandedPosition == recyclerView.getChildAdapterPosition(itemView)) {
                        return false;
                    }
                    // Remember where the motion event started
                    downX = event.getRawX();
                    downY = event.getRawY();
                    touchedPosition = recyclerView.getChildAdapterPosition(itemView);
                    // Only rows the SwipeListener approves get a tracker; for other rows the views
                    // are dropped, so MOVE and UP find no tracker and do nothing.
                    if (listener.canSwipe(touchedPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    } else {
                        itemView = null;
                        contentView = null;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Releasing an already open row, or a gesture with no tracker, ends here without
                // animation; the state is reset only when a tracker exists.
                if (velocityTracker == null || touchedHolder.swipeDirection == TripViewHolder.SwipeDirection.EXPANDED_LEFT
                        || touchedHolder.swipeDirection == TripViewHolder.SwipeDirection.EXPANDED_RIGHT) {
                    // ignore the gesture if nothing is tracked or the touched item is already expanded
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                        downX = 0;
                        downY = 0;
                        itemView = null;
                        contentView = null;
                        touchedPosition = -1;
                        swiping = false;
                    }
                    return false;
                }
                deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Units of 1000 give velocities in pixels per second, the same unit as the fling
                // bounds.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean shouldExpand = false;
                boolean shouldExpandRight = false;
                // Distance is checked first: with a width of 1080 the integer third is 360, so a
                // drag of more than 360 pixels opens the row toward the drag side at any speed.
                if (Math.abs(deltaX) > viewWidth / 3 && swiping) {
                    shouldExpand = true;
                    shouldExpandRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX && swiping) {
                    boolean swipingRight = (velocityX < 0) == (deltaX < 0);
                    if (swipingRight) {
                        shouldExpand = true;
                    }
                    if (velocityTracker.getXVelocity() > 0) {
                        shouldExpandRight = true;
                    } else {
                        shouldExpandRight = false;
                    }
                }
                // Opening also needs a valid adapter position that is not already being opened;
                // every other case falls through to the spring-back branch.
                if (shouldExpand && touchedPosition != expandedPosition && touchedPosition != RecyclerView.NO_POSITION) {
                    expandedPosition = touchedPosition;
                    if (contentView != null) {
                        // The tile stops expandedOffset short of the far edge: with width 1080 and
                        // an offset of 100 it moves to 980 on the right or -980 on the left.
                        // isRight is a final copy so the callback can read it.
                        final boolean isRight = shouldExpandRight;
                        // animate view expanding
                        contentView.animate()
                                .translationX(shouldExpandRight ? viewWidth - expandedOffset : -viewWidth + expandedOffset)
                                .setDuration(animationDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (touchedHolder != null) {
                                            touchedHolder.tile.setExpanded(true);
                                            touchedHolder.setSwipeDirection(isRight ? TripViewHolder.SwipeDirection.EXPANDED_RIGHT
                                                    : TripViewHolder.SwipeDirection.EXPANDED_LEFT);
                                            // Only a left opening hides the refuel button, and
                                            // only when the button is not INVISIBLE.
                                            if (!isRight) {
                                                if (activity.triplogAddRefuel.getVisibility() != View.INVISIBLE) {
                                                    activity.triplogAddRefuel.setVisibility(View.GONE);
                                                }
                                            }
                                            touchedPosition = -1;
                                            // Cancel RecyclerView's touch
                                            long now = SystemClock.uptimeMillis();
                                            // A synthetic ACTION_CANCEL ends RecyclerView's
                                            // handling of the current gesture; the ACTION_UP
                                            // branch has already released velocityTracker, so the
                                            // cancel branch here returns at once if it receives
                                            // this event.
                                            MotionEvent cancelEvent = MotionEvent.obtain(
                                                    now,
                                                    now,
                                                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
                                            recyclerView.dispatchTouchEvent(cancelEvent);
                                            // Clearing the in-progress position lets the row be
                                            // touched again.
                                            expandedPosition = -1;
                                        }
                                    }
                                });
                    }
                } else {
                    // animate view coming to its initial position
                    if (contentView != null) {
                        // Releases that did not qualify, including taps that never passed the
                        // slop, animate the tile back to zero and mark the holder as not expanded.
                        contentView.animate()
                                .translationX(0)
                                .setDuration(animationDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (touchedHolder != null) {
                                            touchedHolder.tile.setExpanded(false);
                                            touchedHolder.setSwipeDirection(TripViewHolder.SwipeDirection.NOT_EXPANDED);
                                        }
                                    }
                                });
                    }
                }
                // Resets every per-gesture field so the next ACTION_DOWN starts clean; the
                // animation started above keeps running on its own.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                itemView = null;
                contentView = null;
                touchedPosition = -1;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Same test as ACTION_UP: an open row or an untracked gesture returns without
                // resetting anything.
                if (velocityTracker == null || touchedHolder.swipeDirection == TripViewHolder.SwipeDirection.EXPANDED_LEFT
                        || touchedHolder.swipeDirection == TripViewHolder.SwipeDirection.EXPANDED_RIGHT) {
                    // ignore the gesture if nothing is tracked or the touched item is already expanded
                    return false;
                }

                // move the touched item back
                if (contentView != null && swiping) {
                    // A cancelled swipe always springs back and never opens; touchedHolder is
                    // cleared right after the animation starts, and the end callback checks it
                    // before touching a holder.
                    contentView.animate()
                            .translationX(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (touchedHolder != null) {
                                        touchedHolder.tile.setExpanded(false);
                                        touchedHolder.setSwipeDirection(TripViewHolder.SwipeDirection.NOT_EXPANDED);
                                    }
                                }
                            });
                    touchedHolder = null;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                itemView = null;
                contentView = null;
                touchedPosition = -1;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored when there is no tracker or while the list itself is being
                // dragged.
                if (velocityTracker == null || scrolling) {
                    break;
                }
                if (!(touchedHolder.swipeDirection == TripViewHolder.SwipeDirection.EXPANDED_LEFT
                        || touchedHolder.swipeDirection == TripViewHolder.SwipeDirection.EXPANDED_RIGHT)) {
                    // set swipe direction to slide views
                    velocityTracker.addMovement(event);
                    float moveDeltaX = event.getRawX() - downX;
                    float moveDeltaY = event.getRawY() - downY;
                    if (touchedHolder != null) {
                        touchedHolder.setSwipeDirection(moveDeltaX > 0 ? TripViewHolder.SwipeDirection.RIGHT : TripViewHolder.SwipeDirection.LEFT);
                    }
                    // check if the move is big enough to consider this intentional swipe
                    if (!swiping && Math.abs(moveDeltaX) > touchSlop && Math.abs(moveDeltaY) < Math.abs(moveDeltaX) / 2) {
                        // A swipe starts when the drag exceeds touchSlop and the vertical movement
                        // is under half the horizontal: with a slop of 16, dx 30 and dy 10 qualify
                        // because 10 < 15, while dx 30 and dy 20 do not.
                        swiping = true;
                        // slopOffset is subtracted from later translations so the tile starts at 0
                        // instead of jumping by the slop: dx 30 gives 14 and dx 100 gives 84.
                        slopOffset = moveDeltaX > 0 ? touchSlop : -touchSlop;
                    }
                    if (swiping) {
                        // slide tile right/left
                        if (contentView != null) {
                            contentView.setTranslationX(moveDeltaX - slopOffset);
                        }
                        // Returning true claims the gesture from the list.
                        return true;
                    }
                } else {
                    // An open row is not dragged any further.
                    return false;
                }
                break;
            }
        }
        return false;
    }
}
