/*
 * Draws the video of one device channel into a GLSurfaceView through the shared DeviceApi engine.
 * The engine is initialised on construction and set up for OpenGL ES 2 when the surface is
 * created. The target is chosen with setRenderDevice, and each frame asks the engine to render it.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 *  描述：客户端设备OpenGL渲染
 */
public class DeviceRenderer implements GLSurfaceView.Renderer {
	// 设备引擎单例
	private DeviceApi engine = null;

	// 设备Id
	private int deviceId = -1;

	// 设备通道Id
	private int deviceChannel = -1;

	// 视图尺寸（宽与高）
	private int viewportWidth;
	private int viewportHeight;

	/**
	 * True only until onSurfaceCreated or onSurfaceChanged resets it, unless other code sets it.
	 */
	public boolean ready = true;

	/**
	 * 创建新设备渲染对象
	 */
	public DeviceRenderer() {
		this.engine = DeviceApi.getInstance();
		//渲染引擎初始化
		this.engine.init();
	}

	public int getDeviceChannel() {
		return deviceChannel;
	}

	public int getDeviceId() {
		return deviceId;
	}

	@Override
	public void onDrawFrame(GL10 arg0) {
		int width=viewportWidth;
		int height=viewportHeight;
		int ret = engine.render(deviceId, deviceChannel);
		// Clears the colour and depth buffers to transparent black when render returns 0 or ready
		// is still true.
		if (ready || ret == 0) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glFlush();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 arg0, int width, int height) {
		ready = false;
		viewportWidth=width;
		viewportHeight=height;
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
		ready = false;
		engine.opengl2Init();
	}

	/**
	 * 设置设备Id与通道Id
	 * @param id 设备Id
	 * @param channel 通道Id
	 */
	public void setRenderDevice(int id, int channel) {
		deviceId = id;
		deviceChannel = channel;
	}

}
