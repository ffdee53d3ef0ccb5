/*
 * Floating toolbar of five image buttons shown over a video view. The constructor inflates the
 * menu layout, wires every button to one ToolbarClickListener2 that forwards presses to the
 * supplied handler, and wraps the content in a non-focusable PopupWindow. showWindow measures the
 * bar and places it either centered above the anchor or at a screen position. dismiss closes the
 * popup only when it is showing.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ToolbarPopupWindow {

	private static String logTag = ToolbarPopupWindow.class.getSimpleName();
	private final Context context;
	private View contentView;
	private PopupWindow popupWindow;
	private LinearLayout buttonBar;
	private ImageButton btnFirst;
	private ImageButton btnSecond;
	private ImageButton btnThird;
	private ImageButton btnFourth;
	private ImageButton btnFifth;
	private int offsetX;
	private int offsetY;
	/**
	 * Package-visible so that ToolbarClickListener2 can read it; when null, button presses are
	 * ignored.
	 */
	Handler handler;

	public ToolbarPopupWindow(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = inflater.inflate(R.layout.video_toolbar_menu, null);
		// Runs before the PopupWindow exists. It can attach clickListener because field
		// initializers run before the constructor body.
		this.initViews();

		this.popupWindow = new PopupWindow(this.contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setFocusable(false);
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void initViews() {
		this.buttonBar = (LinearLayout) this.contentView
				.findViewById(R.id.layout_toolbar_popup_menu);

		this.btnFirst = (ImageButton) this.contentView
				.findViewById(R.id.video_play_setting_btn);
		this.btnFirst.setOnClickListener(this.clickListener);

		this.btnSecond = (ImageButton) this.contentView
				.findViewById(R.id.video_play_audio_btn);
		this.btnSecond.setOnClickListener(this.clickListener);

		this.btnThird = (ImageButton) this.contentView
				.findViewById(R.id.video_play_photo_btn);
		this.btnThird.setOnClickListener(this.clickListener);

		this.btnFourth = (ImageButton) this.contentView
				.findViewById(R.id.video_play_record_btn);
		this.btnFourth.setOnClickListener(this.clickListener);

		this.btnFifth = (ImageButton) this.contentView
				.findViewById(R.id.video_play_assist_btn);
		this.btnFifth.setOnClickListener(this.clickListener);
	}

	/**
	 * One listener instance serves all five buttons and tells them apart by view id.
	 */
	View.OnClickListener clickListener = new ToolbarClickListener2(this);

	public void dismiss() {
		if (this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return this.popupWindow != null ? this.popupWindow.isShowing() : false;
	}

	public void showWindow(View parent, int mode) {
		// UNSPECIFIED specs let the bar measure at its natural size before it is shown.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		this.buttonBar.measure(width, height);

		// For an anchor of 480x300 and a bar of 200x60, offsetX is 140 and offsetY is -360. As a
		// drop-down offset from the anchor's bottom, this centers the bar horizontally with its
		// bottom at the anchor's top. The anchor must already be measured.
		this.offsetX = (parent.getMeasuredWidth() - this.buttonBar
				.getMeasuredWidth()) / 2;
		this.offsetY = (parent.getMeasuredHeight() + this.buttonBar
				.getMeasuredHeight()) * -1;
		if (mode == 0) {
			this.popupWindow.showAsDropDown(parent, this.offsetX,
					this.offsetY);
		} else {
			// Any non-zero mode places the window at absolute screen coordinates: x is the
			// anchor's left minus its width and y is its top, so an anchor at 500,200 with width
			// 100 gives 400,200.
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			this.popupWindow.showAtLocation(parent, 0, location[0]
					- parent.getWidth(), location[1]);
		}
	}
}
