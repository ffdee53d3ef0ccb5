/*
 * Keeps a Handler and a Context that init stores together, so both can be set with one call after
 * construction.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * activity消息代理类
 */

public class ActivityHandlerHolder {

	Handler handler;
	Context context;
	public void init(Handler handler,Context context){
		this.handler=handler;
		this.context=context;
	}
	public void delayTimeAndHideIcon(View hideSoftView)
	{

	}

}
