/*
 * Orders camera sizes by pixel area, largest first, so a sorted list starts with the biggest size.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 相机尺寸比较器，由CameraConfigurationManager使用
 */
class CameraSizeAreaComparator implements Comparator<Camera.Size> {
    final CameraConfigurationManager owner;

    CameraSizeAreaComparator(CameraConfigurationManager paramCameraConfigurationManager) {
        this.owner = paramCameraConfigurationManager;
    }

    public int compare(Camera.Size paramSize1, Camera.Size paramSize2) {
        int i = paramSize1.height * paramSize1.width;
        int j = paramSize2.height * paramSize2.width;
        // Returns -1 when the first size has the larger area, so 1920x1080 (2073600) sorts before
        // 1280x720 (921600); equal areas give 0.
        return (j < i) ? -1 : ((j > i) ? 1 : 0);
    }
}
