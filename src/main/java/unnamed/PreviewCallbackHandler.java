/*
 * Forwards a camera preview frame to a Handler as a message carrying the camera resolution in arg1
 * and arg2 and the frame bytes in obj. setCallback arms it with a handler and message code. After
 * one frame is sent the handler is cleared, so each setCallback delivers at most one frame. Frames
 * that arrive with no handler or no resolution are logged and dropped.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewCallbackHandler implements Camera.PreviewCallback {
    private static final String tag = PreviewCallbackHandler.class.getSimpleName();
    private Handler handler;
    private final CameraConfigurationManager configManager;
    private int callbackMessage;

    PreviewCallbackHandler(CameraConfigurationManager paramCameraConfigurationManager) {
        this.configManager = paramCameraConfigurationManager;
    }

    void setCallback(Handler paramHandler, int paramInt) {
        this.handler = paramHandler;
        this.callbackMessage = paramInt;
    }

    public void onPreviewFrame(byte[] paramArrayOfByte, Camera paramCamera) {
        Point localPoint = this.configManager.getCameraResolution();
        Handler localHandler = this.handler;
        if ((localPoint == null) || (localHandler == null)) {
            Log.d(tag, "Got preview callback, but no handler or resolution available");
            return;
        }
        Message localMessage = localHandler.obtainMessage(this.callbackMessage, localPoint.x, localPoint.y, paramArrayOfByte);
        localMessage.sendToTarget();
        this.handler = null;
    }
}
