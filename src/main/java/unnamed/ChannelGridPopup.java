/*
 * Builds the popup that holds a grid of sixteen channel cells and a cancel button, and registers
 * its views with LiveActivity. The constructor inflates the layout. Then initViews looks up each
 * cell, tags it with its grid position and attaches the shared ChannelGridClickListener. It also
 * appends a LiveViewSlot and the cell's item layout to the activity's lists, so index i in both
 * lists refers to cell i. The PopupWindow wraps that content at full width and natural height.
 * showWindow pins the window to the bottom left of the anchor's window, and hideWindow or the
 * listener's cancel branch closes it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.LiveActivity;

/**
 * Holds only references: each cell and the cancel button are stored in LiveActivity through its
 * static setters, so later code reaches them through the activity rather than through this object.
 */
public class ChannelGridPopup {
	/**
	 * Package-visible so ChannelGridClickListener can pass it to LiveActivity.toggleChannelRecord
	 * and getChannelOffset.
	 */
	final LiveActivity activity;
	private final String TAG = ChannelGridPopup.class.getSimpleName();

	private final Context context;
	private View contentView;
	/**
	 * Package-visible so the click listener can dismiss it directly; it is assigned once in the
	 * constructor, after initViews.
	 */
	PopupWindow popupWindow;

	private LinearLayout contentLayout;

	private int xOffset;
	private int yOffset;

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when the
	 * constructor calls initViews and attaches it to the cells; assigning it in the constructor
	 * after initViews would attach null.
	 */
	OnClickListener clickListener = new ChannelGridClickListener(this);

	public ChannelGridPopup(LiveActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// Inflating with a null root returns the layout's top view unattached; the popup window
		// becomes its parent below.
		contentView = ((LayoutInflater) this.context
				.getSystemService("layout_inflater")).inflate(
				R.layout.channel_grid_popup, null);
		initViews();
		// Width follows the parent window and height wraps the grid's content.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Not focusable, so key events keep going to the activity, and with outside touches off a
		// tap elsewhere does not close the popup; the cancel button, hideWindow or a caller of
		// getPopupWindow must close it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);

		// An empty BitmapDrawable draws nothing, giving the window a non-null, transparent
		// background so the layout's own background shows.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Called once from the constructor, it repeats the same steps for cells 0 to 15 in order;
	 * because the lists are only appended to, index i matches tag i only if both lists were empty
	 * before this popup was built.
	 */
	private void initViews() {
		contentLayout = (LinearLayout) contentView
				.findViewById(R.id.channel_grid_layout);
		// The three row layouts are handed to the activity without listeners.
		LiveActivity.setChannelRow0Layout(activity, (LinearLayout) contentView.findViewById(R.id.channel_row_0_layout));
		LiveActivity.setChannelRow1Layout(activity, (LinearLayout) contentView.findViewById(R.id.channel_row_1_layout));
		LiveActivity.setChannelRow2Layout(activity, (LinearLayout) contentView.findViewById(R.id.channel_row_2_layout));
		LiveActivity.setIvCh0(activity, (ImageView) contentView.findViewById(R.id.iv_ch_0));
		// The tag is the grid position that ChannelGridClickListener reads back and adds to the
		// channel offset; it must equal the cell's index for the tap to reach the right channel.
		LiveActivity.getIvCh0(activity).setTag(0);
		LiveActivity.getIvCh0(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem0(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_0));
		// The slot wrapping this cell and the cell's item layout are added in the same step,
		// keeping the two lists the same length and aligned.
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh0(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem0(activity));

		LiveActivity.setIvCh1(activity, (ImageView) contentView.findViewById(R.id.iv_ch_1));
		LiveActivity.getIvCh1(activity).setTag(1);
		LiveActivity.getIvCh1(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem1(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_1));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh1(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem1(activity));

		LiveActivity.setIvCh2(activity, (ImageView) contentView.findViewById(R.id.iv_ch_2));
		LiveActivity.getIvCh2(activity).setTag(2);
		LiveActivity.getIvCh2(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem2(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_2));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh2(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem2(activity));

		LiveActivity.setIvCh3(activity, (ImageView) contentView.findViewById(R.id.iv_ch_3));
		LiveActivity.getIvCh3(activity).setTag(3);
		LiveActivity.getIvCh3(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem3(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_3));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh3(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem3(activity));

		LiveActivity.setIvCh4(activity, (ImageView) contentView.findViewById(R.id.iv_ch_4));
		LiveActivity.getIvCh4(activity).setTag(4);
		LiveActivity.getIvCh4(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem4(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_4));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh4(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem4(activity));

		LiveActivity.setIvCh5(activity, (ImageView) contentView.findViewById(R.id.iv_ch_5));
		LiveActivity.getIvCh5(activity).setTag(5);
		LiveActivity.getIvCh5(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem5(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_5));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh5(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem5(activity));

		LiveActivity.setIvCh6(activity, (ImageView) contentView.findViewById(R.id.iv_ch_6));
		LiveActivity.getIvCh6(activity).setTag(6);
		LiveActivity.getIvCh6(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem6(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_6));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh6(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem6(activity));

		LiveActivity.setIvCh7(activity, (ImageView) contentView.findViewById(R.id.iv_ch_7));
		LiveActivity.getIvCh7(activity).setTag(7);
		LiveActivity.getIvCh7(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem7(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_7));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh7(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem7(activity));

		LiveActivity.setIvCh8(activity, (ImageView) contentView.findViewById(R.id.iv_ch_8));
		LiveActivity.getIvCh8(activity).setTag(8);
		LiveActivity.getIvCh8(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem8(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_8));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh8(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem8(activity));

		LiveActivity.setIvCh9(activity, (ImageView) contentView.findViewById(R.id.iv_ch_9));
		LiveActivity.getIvCh9(activity).setTag(9);
		LiveActivity.getIvCh9(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem9(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_9));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh9(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem9(activity));

		LiveActivity.setIvCh10(activity, (ImageView) contentView.findViewById(R.id.iv_ch_10));
		LiveActivity.getIvCh10(activity).setTag(10);
		LiveActivity.getIvCh10(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem10(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_10));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh10(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem10(activity));

		LiveActivity.setIvCh11(activity, (ImageView) contentView.findViewById(R.id.iv_ch_11));
		LiveActivity.getIvCh11(activity).setTag(11);
		LiveActivity.getIvCh11(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem11(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_11));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh11(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem11(activity));

		LiveActivity.setIvCh12(activity, (ImageView) contentView.findViewById(R.id.iv_ch_12));
		LiveActivity.getIvCh12(activity).setTag(12);
		LiveActivity.getIvCh12(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem12(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_12));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh12(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem12(activity));

		LiveActivity.setIvCh13(activity, (ImageView) contentView.findViewById(R.id.iv_ch_13));
		LiveActivity.getIvCh13(activity).setTag(13);
		LiveActivity.getIvCh13(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem13(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_13));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh13(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem13(activity));

		LiveActivity.setIvCh14(activity, (ImageView) contentView.findViewById(R.id.iv_ch_14));
		LiveActivity.getIvCh14(activity).setTag(14);
		LiveActivity.getIvCh14(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem14(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_14));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh14(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem14(activity));

		LiveActivity.setIvCh15(activity, (ImageView) contentView.findViewById(R.id.iv_ch_15));
		LiveActivity.getIvCh15(activity).setTag(15);
		LiveActivity.getIvCh15(activity).setOnClickListener(clickListener);
		LiveActivity.setRlLiveItem15(activity, (LinearLayout) contentView.findViewById(R.id.rl_live_item_15));
		LiveActivity.getHolderList(activity).add(new LiveViewSlot(activity, LiveActivity.getIvCh15(activity)));
		LiveActivity.getLiveItemLayoutList(activity).add(LiveActivity.getRlLiveItem15(activity));

		// The cancel button shares the listener, which tells it apart by its view id rather than
		// by a tag.
		LiveActivity.setBtnCancel(activity, (Button) contentView.findViewById(R.id.btn_cancel));
		LiveActivity.getBtnCancel(activity).setOnClickListener(clickListener);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Dismisses only while showing, so calling it on a closed popup does nothing.
	 */
	public void hideWindow() {
		if (this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
	}

	/**
	 * Both specs are UNSPECIFIED with size 0, letting the grid report its natural size without a
	 * limit.
	 */
	public void showWindow(View parent) {
		int x = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int y = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		contentLayout.measure(x, y);
		xOffset = 0;

		yOffset = contentLayout.getMeasuredHeight() * -1;

		// showAtLocation positions the popup within the window that holds parent, so LEFT|BOTTOM
		// gravity with offsets 0 and 0 puts it flush against that window's bottom-left corner,
		// wherever parent itself sits.
		popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, xOffset, 0);
	}

}
