/*
 * Wraps a ListView under a collapsible header and turns a downward drag at the very top of the
 * list into a pull-to-refresh gesture. dispatchTouchEvent decides for each move event whether the
 * list or the header gets the motion, and applyHeaderHeight and updateRefreshView grow the header
 * by the distance from the down point. The state moves from idle through pull and release to
 * loading. Every change goes through changeState, which resizes the header and notifies the
 * listener. Loading starts either through refresh or by releasing past the threshold, and only
 * completeRefresh collapses the header again.
 */
package com.lanrivan.botmoteros.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullRefreshContainerView extends LinearLayout {
   
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_LOADING = 3;
   
    private OnChangeStateListener mOnChangeStateListener;
    private int mState;
    private View mHeaderView;
    private ListView mList;
    private LinearLayout mHeaderContainer;
    /**
     * Full header height, in dp until init multiplies it by the density; the int compound
     * assignment truncates, so 60 becomes 90 px at density 1.5 and 79 px at density 1.33.
     */
    private int REFRESH_VIEW_HEIGHT = 60;
    /**
     * Whether the current gesture belongs to the list; when it is false, up and cancel events are
     * withheld from the list.
     */
    private boolean mScrollingList = true;
    
    /**
     * Initialised from the unscaled 60 before init runs, then set to 1 by init's
     * setRefreshViewHeight(1).
     */
    private int mCurRefreshViewHeight = REFRESH_VIEW_HEIGHT;
    /**
     * Y of the previous event, used to measure the per-event step that can start a pull.
     */
    private float mInterceptY;
    /**
     * Y of the down event; header height is measured from here, not from the last move.
     */
    private int mLastMotionY;

    public PullRefreshContainerView(Context context) {
	super(context);
	init(context);
    }

    public PullRefreshContainerView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }

    public PullRefreshContainerView(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs);
	init(context);
    }

    private void init(Context context) {
	mState = STATE_IDLE;
	
	float densityFactor = context.getResources().getDisplayMetrics().density;
	REFRESH_VIEW_HEIGHT *= densityFactor;

	// Disable the fading edge and the scroll bar.
	setVerticalFadingEdgeEnabled(false);
	setVerticalScrollBarEnabled(false);

	setOrientation(LinearLayout.VERTICAL);

	// The header container is added first so it sits above the list, which setList appends after
	// it.
	mHeaderContainer = new LinearLayout(context);
	addView(mHeaderContainer);

	// Collapses the header; because mCurRefreshViewHeight is still the unscaled 60, the value 1
	// differs from it and the layout params are applied.
	setRefreshViewHeight(1);

	TextView headerView = new TextView(context);
	headerView.setText("Default refresh header.");

	setRefreshHeader(headerView);

	ListView list = new ListView(context);
	setList(list);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
	boolean handled = true;
	float oldLastY = mInterceptY;
	mInterceptY = ev.getY();

	// While loading, every event is passed through unchanged.
	if (mState == STATE_LOADING) {
	    handled = super.dispatchTouchEvent(ev);
	} else {
	    switch (ev.getAction()) {

	    case MotionEvent.ACTION_DOWN:
		mLastMotionY = (int) ev.getY();
		mScrollingList = true;
		handled = super.dispatchTouchEvent(ev);
		break;

	    // Releasing in STATE_RELEASE starts loading at full height; releasing in any other state
	    // collapses back to idle.
	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_CANCEL:
		if (mState == STATE_RELEASE) {
		    refresh();
		} else {
		    changeState(STATE_IDLE);
		}

		if (mScrollingList) {
		    handled = super.dispatchTouchEvent(ev);
		}
		
		break;

	    case MotionEvent.ACTION_MOVE:
		// Check if the first item is at the top of list
		if (mList.getFirstVisiblePosition() == 0
			&& (mList.getChildCount() == 0 || mList.getChildAt(0)
				.getTop() == 0)) {

		    // Pull the header when moving down by more than 5 px or
		    // when already pulling; otherwise scroll the list.
		    if ((mInterceptY - oldLastY > 5) || mState == STATE_PULL || mState == STATE_RELEASE) {
			// Once pulling, moves are consumed here and never reach the list, so the list does not
			// scroll while the header grows.
			mScrollingList = false;
			applyHeaderHeight(ev);
		    } else {
			mScrollingList = true;
			handled = super.dispatchTouchEvent(ev);
		    }
		} else {
		    if (mScrollingList) {
			handled = super.dispatchTouchEvent(ev);
		    } else {
			handled = super.dispatchTouchEvent(ev);
		    }
		}
		break;
		
		default: handled = super.dispatchTouchEvent(ev);
	    }
	}
	return handled;
    }


    /**
     * Each batched historical point is applied in order, then the current one, so the pull passes
     * every threshold. The height is measured from the down position.
     */
    private void applyHeaderHeight(MotionEvent ev) {
	// Apply history data
	int historySize = ev.getHistorySize();
	if (historySize > 0) {
	    for (int h = 0; h < historySize; h++) {
		int historicalY = (int) ev.getHistoricalY(h);
		updateRefreshView(historicalY - mLastMotionY);
	    }
	    updateRefreshView((int) ev.getY() - mLastMotionY);
	} else {
	    int historicalY = (int) ev.getY();
	    updateRefreshView(historicalY - mLastMotionY);
	}
    }

    private void updateRefreshView(int height) {
	                
        // Non-positive distances, with the finger at or above the down point, leave height and
        // state unchanged.
        if (height > 0) {

            // The branch is chosen by the current height, so the state lags one event: with R =
            // 120, a current height of 1 and a drag of 40 only set 40; the next drag of 50 sees 40
            // ≥ 30 and becomes PULL.
            if (REFRESH_VIEW_HEIGHT / 4 <= mCurRefreshViewHeight && mCurRefreshViewHeight < REFRESH_VIEW_HEIGHT) {
        	setRefreshViewHeight(height);
        	changeState(STATE_PULL);
            } else if (mCurRefreshViewHeight >= REFRESH_VIEW_HEIGHT) {
        	// Don't allow the header scroll too much.
        	setRefreshViewHeight(
        		height > REFRESH_VIEW_HEIGHT? 
        			(int)(REFRESH_VIEW_HEIGHT + 
        				((height - REFRESH_VIEW_HEIGHT) * REFRESH_VIEW_HEIGHT * 1.0f / height))
        				: height);
        	// Past full height the extra distance is damped as R + (h − R)·R / h, so with R = 120
        	// a drag of 240 gives 120 + 120·120/240 = 180, and the header stays below 2R.
        	changeState(STATE_RELEASE);
            } else {
        	setRefreshViewHeight(height);
            }
        }
    }

    private void setRefreshViewHeight(int height) {
	
	// Skipping equal heights avoids creating new layout params on every move.
	if(mCurRefreshViewHeight != height){
	    // A collapsed header is sized 1x1 rather than 0.
	    if (height == 1) {
	        mHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
	    } else {
	        mHeaderContainer.setLayoutParams(
        		new LinearLayout.LayoutParams(
        			ViewGroup.LayoutParams.MATCH_PARENT, height));
	    }

	    mCurRefreshViewHeight = height;
	}
	
    }

    /**
     * Only idle and loading force a height; pull and release keep the height the drag set.
     */
    private void changeState(int state) {
	switch (state) {
	case STATE_IDLE:
	    setRefreshViewHeight(1);
	    break;
	case STATE_LOADING:
	    setRefreshViewHeight(REFRESH_VIEW_HEIGHT);
	    break;
	}

	// The listener is called on every call, even when the state is unchanged, such as repeated
	// PULL calls during a drag.
	mState = state;
	notifyStateChanged();
    }

    public void setList(ListView list) {
	// Replaces any earlier list and detaches the new one from its current parent, because a view
	// can have only one parent.
	if (mList != null) {
	    removeView(mList);
	}
	mList = list;

	// Remove list view from parent container
	if (mList.getParent() != null) {
	    ViewGroup parent = (ViewGroup) mList.getParent();
	    parent.removeView(mList);
	}

	mList.setLayoutParams(new LinearLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT));

	addView(mList);
    }

    public ListView getList() {
	return mList;
    }

    public void setRefreshHeader(View header) {
	if (mHeaderView != null) {
	    mHeaderContainer.removeView(mHeaderView);
	}

	// The old header is removed before the null check, so a null argument throws with the
	// container already emptied.
	if (header == null) {
	    throw new RuntimeException(
		    "Please supply a non-null header container.");
	}

	// Index 0 keeps the header first inside its container.
	mHeaderContainer.addView(header, 0);
	mHeaderView = header;
    }

    public void refresh() {
	changeState(STATE_LOADING);
    }

    /**
     * Nothing else leaves STATE_LOADING, and in that state every touch passes straight to the
     * list, so this must be called once loading ends.
     */
    public void completeRefresh() {
	changeState(STATE_IDLE);
    }

    private void notifyStateChanged() {
	if (mOnChangeStateListener != null) {
	    mOnChangeStateListener.onChangeState(this, mState);
	}
    }

    public void setOnChangeStateListener(
	    OnChangeStateListener changeStateListener) {
	this.mOnChangeStateListener = changeStateListener;
    }

    public interface OnChangeStateListener {
	public void onChangeState(PullRefreshContainerView container, int state);
    }

}
