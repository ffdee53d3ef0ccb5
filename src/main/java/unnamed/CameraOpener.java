/*
 * Contract for any code that opens a camera and returns the Camera object.
 */
package unnamed;

import android.hardware.Camera;

/**
 * 打开相机的接口
 */
public interface CameraOpener {
    public Camera open();
}
