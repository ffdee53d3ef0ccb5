/*
 * Shows a non-cancelable message dialog sized to a fifth of the screen width, with its text set
 * from a string resource.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 信息对话框
 */
public class MessageDialog extends Dialog {

	private TextView msgText;
	private WindowManager.LayoutParams lay = null;
	
	public MessageDialog(Context context) {
		super(context, R.style.RxDialog);
		setContentView(R.layout.message_dialog_content);
		msgText = (TextView) findViewById(R.id.id_msg_text);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		lay = getWindow().getAttributes();
		// The context must be an Activity for this cast; a 1080-pixel-wide display gives a
		// 216-pixel dialog.
		lay.width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.2);
		lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lay);
	}
	
	/** 
	 * @param ResId 文本资源Id，为0时隐藏文本
	 */
	public void setMsgText(int ResId){
		// Zero hides the text and sets the kept layout width to wrap content.
		if(ResId ==0){
			msgText.setVisibility(View.GONE);
			lay.width = WindowManager.LayoutParams.WRAP_CONTENT;
		}else {
			msgText.setText(ResId);
		}
	}

	@Override
	public void show() {
		super.show();

	}	
}
