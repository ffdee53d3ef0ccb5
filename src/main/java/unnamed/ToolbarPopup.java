/*
 * Builds the toolbar popup with an all-channels button, sixteen channel buttons and a cancel
 * button, and registers them with LiveActivity. The constructor inflates the layout and runs
 * initViews. initViews attaches the shared ToolbarClickListener to every button and appends the
 * sixteen channel buttons to the activity's popup holder list in order 0 to 15. The PopupWindow
 * wraps the content at full width and natural height. showWindow pins it to the bottom-left of the
 * anchor's window, and hideWindow or the listener's cancel branch closes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.LiveActivity;

public class ToolbarPopup {
	/**
	 * Package-visible so ToolbarClickListener can pass it to LiveActivity.saveSnapshot and
	 * getAllChannelsIndex.
	 */
	final LiveActivity activity;
	private final String TAG = ToolbarPopup.class.getSimpleName();

	private final Context context;
	private View contentView;
	/**
	 * Package-visible so the listener's cancel branch can dismiss it; it is assigned in the
	 * constructor after initViews.
	 */
	PopupWindow popupWindow;

	private LinearLayout contentLayout;

	private int xOffset;
	private int yOffset;

	/**
	 * Initialised with the fields, before the constructor body runs, so initViews finds it ready
	 * to attach.
	 */
	OnClickListener clickListener = new ToolbarClickListener(this);

	public ToolbarPopup(LiveActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// The string is the system service name for the layout inflater, the same value as
		// Context.LAYOUT_INFLATER_SERVICE.
		contentView = ((LayoutInflater) this.context
				.getSystemService("layout_inflater")).inflate(
				R.layout.live_toolbar_popup, null);
		initViews();
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Not focusable and not closed by outside touches, so the activity keeps key input and the
		// popup stays open until cancel, hideWindow or a caller of getPopupWindow closes it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);

		// An empty BitmapDrawable draws nothing and gives the window a non-null, transparent
		// background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Called once from the constructor; the views go into LiveActivity through its static setters,
	 * so other code reaches them through the activity.
	 */
	private void initViews() {
		contentLayout = (LinearLayout) contentView
				.findViewById(R.id.toolbar_popup_layout);
		LiveActivity.setToolbarRow0Layout(activity, (LinearLayout) contentView.findViewById(R.id.row_0_layout));
		LiveActivity.setToolbarRow1Layout(activity, (LinearLayout) contentView.findViewById(R.id.row_1_layout));
		LiveActivity.setToolbarRow2Layout(activity, (LinearLayout) contentView.findViewById(R.id.row_2_layout));
		// The all-channels button gets the listener but is not added to the popup holder list, so
		// that list holds only the sixteen channel buttons.
		LiveActivity.setIbChAll(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_all));
		LiveActivity.getIbChAll(activity).setOnClickListener(clickListener);
		LiveActivity.setIbCh0(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_0));
		LiveActivity.getIbCh0(activity).setOnClickListener(clickListener);
		// The buttons carry no tag, and the listener identifies them by view id. Because the list
		// is only appended to, position i holds channel button i only if the list was empty before
		// this popup was built.
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh0(activity));
		LiveActivity.setIbCh1(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_1));
		LiveActivity.getIbCh1(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh1(activity));
		LiveActivity.setIbCh2(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_2));
		LiveActivity.getIbCh2(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh2(activity));
		LiveActivity.setIbCh3(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_3));
		LiveActivity.getIbCh3(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh3(activity));
		LiveActivity.setIbCh4(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_4));
		LiveActivity.getIbCh4(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh4(activity));
		LiveActivity.setIbCh5(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_5));
		LiveActivity.getIbCh5(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh5(activity));
		LiveActivity.setIbCh6(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_6));
		LiveActivity.getIbCh6(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh6(activity));
		LiveActivity.setIbCh7(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_7));
		LiveActivity.getIbCh7(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh7(activity));
		LiveActivity.setIbCh8(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_8));
		LiveActivity.getIbCh8(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh8(activity));
		LiveActivity.setIbCh9(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_9));
		LiveActivity.getIbCh9(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh9(activity));
		LiveActivity.setIbCh10(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_10));
		LiveActivity.getIbCh10(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh10(activity));
		LiveActivity.setIbCh11(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_11));
		LiveActivity.getIbCh11(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh11(activity));
		LiveActivity.setIbCh12(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_12));
		LiveActivity.getIbCh12(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh12(activity));
		LiveActivity.setIbCh13(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_13));
		LiveActivity.getIbCh13(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh13(activity));
		LiveActivity.setIbCh14(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_14));
		LiveActivity.getIbCh14(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh14(activity));
		LiveActivity.setIbCh15(activity, (ImageButton) contentView.findViewById(R.id.ib_ch_15));
		LiveActivity.getIbCh15(activity).setOnClickListener(clickListener);
		LiveActivity.getPopupHolderList(activity).add(LiveActivity.getIbCh15(activity));

		// The cancel button closes the window only while it is showing; the listener checks both
		// conditions.
		LiveActivity.setBtnToolbarPopupCancel(activity, (Button) contentView
				.findViewById(R.id.btn_toolbar_popup_cancel));
		LiveActivity.getBtnToolbarPopupCancel(activity).setOnClickListener(clickListener);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Does nothing when the popup is already closed.
	 */
	public void hideWindow() {
		if (this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
	}

	/**
	 * UNSPECIFIED specs of size 0 let the content report its natural size.
	 */
	public void showWindow(View parent) {
		int x = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int y = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		contentLayout.measure(x, y);
		xOffset = 0;

		yOffset = contentLayout.getMeasuredHeight() * -1;

		// showAtLocation positions the popup within parent's window, so LEFT|BOTTOM gravity with
		// offsets 0 and 0 puts it at that window's bottom-left corner, regardless of where parent
		// sits.
		popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, xOffset, 0);
	}

}
