/*
 * Builds the stream type popup with main, sub and fluent buttons, each wired to a shared
 * StreamTypeClickListener and stored in LiveActivity. The constructor inflates the layout, runs
 * initViews, reads the screen size and sizes the window to the full screen width or half of it,
 * depending on the activity's full-width mode. setBtnTextColorByStreamType marks the chosen type
 * in dark yellow, taking into account whether the fluent button is visible. showWindow measures
 * the content and places the window above its anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.LiveActivity;

public class StreamTypePopup {
	final LiveActivity activity;
	private final String TAG = StreamTypePopup.class.getSimpleName();

	private int screenWidth = 0;
	private int screenHeight = 0;

	private final Context context;
	private View contentView;
	private PopupWindow popupWindow;

	private LinearLayout contentLayout;
	
	private int xOffset;
	private int yOffset;

	/**
	 * Created in the field initialiser, before initViews runs in the constructor, so the buttons
	 * receive a non-null listener.
	 */
	OnClickListener clickListener = new StreamTypeClickListener(this);

	public StreamTypePopup(LiveActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		contentView = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.livepage_fluent, null);
		initViews();
		
		// Screen size is read once here, and showWindow reuses screenWidth for its offset, so
		// later size changes are not picked up.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		if (LiveActivity.isFullWidthMode(activity)) {
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			// Half-width case: a 1080-pixel screen gives a 540-pixel-wide window.
			popupWindow = new PopupWindow(contentView, (screenWidth / 2),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void initViews() {
		contentLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_popup_layout);
		LiveActivity.setBtnMain(activity, (Button) contentView.findViewById(R.id.btn_main));
		LiveActivity.getBtnMain(activity).setOnClickListener(clickListener);
		LiveActivity.setBtnSub(activity, (Button) contentView.findViewById(R.id.btn_sub));
		LiveActivity.getBtnSub(activity).setOnClickListener(clickListener);
		LiveActivity.setBtnFluent(activity, (Button) contentView.findViewById(R.id.btn_fluent));
		LiveActivity.getBtnFluent(activity).setOnClickListener(clickListener);
	}

	/**
	 * Skips both a null window and one already closed.
	 */
	public void dismiss() {
		if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
			this.popupWindow.dismiss();
		}
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * With the fluent button gone, type 2 highlights the sub button instead; call
	 * setBtnTextColorByStreamType again after toggling visibility so the colours follow.
	 */
	public void hideFluentBtn() {
		LiveActivity.getBtnFluent(activity).setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return (this.popupWindow != null) ? this.popupWindow.isShowing()
				: false;
	}

	public void setBtnTextColorByStreamType(int streamType) {
		if (streamType == 2) {
			LiveActivity.getBtnMain(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
			// Sub gets plain white here, then is overwritten with dark yellow just below when the
			// fluent button is hidden.
			LiveActivity.getBtnSub(activity).setTextColor(Color.WHITE);
			if (LiveActivity.getBtnFluent(activity).getVisibility() == View.VISIBLE) {
				LiveActivity.getBtnFluent(activity).setTextColor(activity.getResources().getColor(
						R.color.text_darkyellow));
			} else {
				LiveActivity.getBtnSub(activity).setTextColor(activity.getResources().getColor(
						R.color.text_darkyellow));
			}
		} else if (streamType == 1) {
			LiveActivity.getBtnMain(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
			LiveActivity.getBtnSub(activity).setTextColor(activity.getResources().getColor(
					R.color.text_darkyellow));
			LiveActivity.getBtnFluent(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
		} else if (streamType == 0) {
			LiveActivity.getBtnMain(activity).setTextColor(activity.getResources().getColor(
					R.color.text_darkyellow));
			LiveActivity.getBtnSub(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
			LiveActivity.getBtnFluent(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
		} else {
			// Any value other than 0, 1 or 2 leaves no button highlighted.
			LiveActivity.getBtnMain(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
			LiveActivity.getBtnSub(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
			LiveActivity.getBtnFluent(activity).setTextColor(activity.getResources().getColor(
					R.color.text_white));
		}
	}

	public void showFluentBtn() {
		LiveActivity.getBtnFluent(activity).setVisibility(View.VISIBLE);
	}

	public void showWindow(View parent) {
		int x = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int y = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		contentLayout.measure(x, y);

		// In half-width mode, a 1080-pixel screen and a 200-pixel anchor give xOffset = -(540 -
		// 200 + 270) = -610.
		if (LiveActivity.isFullWidthMode(activity)) {
			xOffset = 0;
		} else {
			// shift the half-width popup to the left of the anchor
			xOffset = ((screenWidth / 2) - parent.getMeasuredWidth() + (screenWidth / 4))
					* -1;
		}
		// place the popup above the anchor view
		yOffset = (contentLayout.getMeasuredHeight() + parent.getMeasuredHeight() + 10) * -1;

		// showAsDropDown starts at the anchor's bottom-left, so subtracting the content height,
		// the anchor height and 10 puts the popup's bottom 10 pixels above the anchor; a 300-pixel
		// popup on a 100-pixel anchor gives yOffset -410.
		popupWindow.showAsDropDown(parent, xOffset, yOffset);
	}
}
