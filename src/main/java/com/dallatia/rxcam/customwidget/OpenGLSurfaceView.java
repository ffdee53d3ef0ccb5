/*
 * Wraps GLSurfaceView with an OpenGL ES 2.0 context and a DeviceRenderer that draws only when a
 * render is requested; the device and channel to show are passed through to the renderer, and
 * DrawFrame or setClearFlag asks for the next frame.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import unnamed.DeviceRenderer;

public class OpenGLSurfaceView extends GLSurfaceView implements SurfaceHolder.Callback {
    private final static String TAG = OpenGLSurfaceView.class.getSimpleName();
    private DeviceRenderer renderer;

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public void DrawFrame() {
        requestRender();
    }

    public int getRenderDeviceChannel() {
        return renderer.getDeviceChannel();
    }

    public int getRenderDeviceId() {
        return renderer.getDeviceId();
    }


    public void init() {
        // The client version must be set before setRenderer, and setRenderMode works only after
        // setRenderer.
        setEGLContextClientVersion(2);
        if (renderer == null) {
            renderer = new DeviceRenderer();
        }
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setClearFlag(boolean flag) {
        // A render is requested so the renderer picks up the new flag.
        renderer.ready = flag;
        DrawFrame();
    }

    public void setRenderDevice(int deviceId, int deviceChannel) {
        renderer.setRenderDevice(deviceId, deviceChannel);
    }

}
