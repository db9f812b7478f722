// Stand-in for the SlidingMenu library's SlidingMenu, which no registry here serves: a left-hand menu
// panel in an overlay over the activity's whole window, opened by showMenu or toggle.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_WINDOW = 0;

	private int behindOffset;
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
		setFitsSystemWindows(true);
	}

	// Only a left menu that is not swiped, without shadow or fade, is made here.
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Added to the decor view, beside the content frame, so setContentView leaves the menu in place
	 * and the activity's findViewById still finds its views.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = behindOffset;
		menu.setClickable(true);
		menu.setVisibility(View.GONE);
		addView(menu, params);
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		if (menu == null || isMenuShowing()) {
			return;
		}
		menu.setVisibility(View.VISIBLE);
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
		slide.setDuration(250);
		menu.startAnimation(slide);
	}

	public void showContent() {
		if (menu != null) {
			menu.setVisibility(View.GONE);
		}
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * While the menu is open a touch beside it closes it; while closed, touches pass to the window
	 * below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isMenuShowing()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}
}
