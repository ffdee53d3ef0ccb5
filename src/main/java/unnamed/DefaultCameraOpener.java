/*
 * Opens the camera through the static Camera.open() call with no camera id.
 */
package unnamed;

import android.hardware.Camera;

/**
 * 默认实现：直接调用Camera.open()打开相机
 */
final class DefaultCameraOpener implements CameraOpener {
    public Camera open() {
        return Camera.open();
    }
}
