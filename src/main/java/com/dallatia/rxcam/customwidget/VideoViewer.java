/*
 * Shows one video slot in one of three states: loading with a progress bar, playing, or stopped
 * with the live-plus button. Frames are rendered into an OpenGL surface, and each refresh method
 * pauses and hides that surface until draw() is called. The paused flag and the progress bar's
 * attachment are shared state. They keep onPause/onResume and addView/removeView strictly
 * alternating, so repeated refreshes do no double pause, double resume or double add. The
 * background layout can also be switched between a fill-parent size and a custom zoom size.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dallatia.rxcam.R;

public class VideoViewer extends LinearLayout {
	private static final String TAG = VideoViewer.class.getSimpleName();
	/**
	 * Inflated with no parent, then attached to and detached from showLivePlusLayout on demand.
	 */
	private LinearLayout progressLayout = null;
	private CustomRelativeLayout backgroundLayout;
	private OpenGLSurfaceView glSurfaceView = null;
	private LinearLayout.LayoutParams defaultLayoutParams = null;
	private LinearLayout.LayoutParams customLayoutParams = null;
	/**
	 * Mirrors whether progressLayout is currently attached, as reported by isShowProgressBar.
	 */
	private boolean progressShowing = false;
	/**
	 * Tracks the surface's pause state, so onPause and onResume are each called once per
	 * transition.
	 */
	private boolean paused = false;
	private LinearLayout showLivePlusLayout = null;
	private ImageButton livePlusImageBtn;

	public VideoViewer(Context context) {
		this(context, null);
	}

	public VideoViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.videoviewer_layout,
				this, true);

		// Mutated in place by setBgWidthHeight for zoom. defaultLayoutParams is never changed, so
		// it always restores fill-parent.
		customLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		defaultLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		backgroundLayout = (CustomRelativeLayout) findViewById(R.id.video_bg_layout);
		glSurfaceView = (OpenGLSurfaceView) findViewById(R.id.glviewer_surface_view);
		glSurfaceView.setBackgroundResource(R.color.black);
		// Stays hidden until a refresh sets its size or draw() shows it.
		glSurfaceView.setVisibility(View.GONE);
		livePlusImageBtn = (ImageButton) findViewById(R.id.live_plus_imagebutton);
		showLivePlusLayout = (LinearLayout) findViewById(R.id.show_live_plus_layout);
		progressLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.progress_bar, null);
		showLivePlusLayout.setVisibility(View.VISIBLE);
		livePlusImageBtn.setVisibility(View.VISIBLE);
	}

	private void addProgress() {
		// The parent check prevents adding a view that is already attached, which
		// ViewGroup.addView rejects with an exception.
		if (progressLayout != null && progressLayout.getParent() == null) {
			showLivePlusLayout.addView(progressLayout);
			progressShowing = true;
		}
	}

	private void removeProgress() {
		if (progressLayout != null && progressLayout.getParent() != null) {
			showLivePlusLayout.removeView(progressLayout);
			progressShowing = false;
		}
	}

	/**
	 * Shows the GL surface, resuming it if paused, and sets its render size.
	 * 
	 * @param width
	 * @param height
	 * @param hasBlackEdge passed to the surface's clear flag
	 */
	private void setGLSurfaceView(int width, int height, boolean hasBlackEdge) {
		if (glSurfaceView != null) {
			glSurfaceView.setVisibility(View.VISIBLE);
			if (paused) {
				paused = false;
				glSurfaceView.onResume();
			}
			glSurfaceView.setClearFlag(hasBlackEdge);
			// The size is applied only after the surface has been resumed and made visible.
			glSurfaceView.setRenderDevice(width, height);
		}
	}

	public void draw() {
		// Also removes the progress bar and resumes a paused surface before rendering, so draw()
		// ends any loading state.
		backgroundLayout.setBGColor(false);
		removeProgress();
		if (glSurfaceView != null) {
			glSurfaceView.setVisibility(View.VISIBLE);
			if (paused) {
				paused = false;
				glSurfaceView.onResume();
			}
			glSurfaceView.DrawFrame();
		}
	}

	public LinearLayout getShowLivePlusLayout() {
		return showLivePlusLayout;
	}

	public ImageButton getmLivePlusImageBtn() {
		return livePlusImageBtn;
	}

	public boolean isShowProgressBar() {
		return progressShowing;
	}

	/**
	 * A width or height of -1 skips the size update. Otherwise the surface is briefly resumed to
	 * take the size with the clear flag set, then paused and hidden again below.
	 */
	public void loadingRefresh(int width, int height, String text) {
		backgroundLayout.setBGColor(false);
		setBgWidthHeight(0, 0, false);
		livePlusImageBtn.setVisibility(View.GONE);
		showLivePlusLayout.setVisibility(View.VISIBLE);
		if (width != -1 && height != -1) {
			setGLSurfaceView(width, height, true);
		}
		if (!paused) {
			paused = true;
			glSurfaceView.onPause();
		}
		glSurfaceView.setVisibility(View.GONE);
		addProgress();
	}

	/**
	 * Hides the live-plus area and the progress bar. The surface stays paused and hidden until
	 * draw() runs.
	 */
	public void playRefresh(int width, int height, String text) {
		backgroundLayout.setBGColor(false);
		showLivePlusLayout.setVisibility(View.GONE);
		if (width != -1 && height != -1) {
			setGLSurfaceView(width, height, false);
		}
		if (!paused) {
			paused = true;
			glSurfaceView.onPause();
		}
		glSurfaceView.setVisibility(View.GONE);
		removeProgress();
	}


	/**
	 * Selects the background unless the default look is requested.
	 * 
	 * @param isdefault
	 */
	public void setBgColor(boolean isdefault) {
		if (isdefault) {
			backgroundLayout.setSelect(false);
		} else {
			backgroundLayout.setSelect(true);
		}
	}

	/**
	 * With ifzoomIn false, the width and height are ignored. For example, setBgWidthHeight(0, 0,
	 * false) restores fill-parent.
	 */
	public void setBgWidthHeight(int width, int height, boolean ifzoomIn) {
		if (ifzoomIn) {
			customLayoutParams.width = width;
			customLayoutParams.height = height;
			backgroundLayout.setLayoutParams(customLayoutParams);
		} else {
			backgroundLayout.setLayoutParams(defaultLayoutParams);
		}
	}

	/**
	 * Same pause-and-hide sequence as loadingRefresh, but ends with the live-plus button shown and
	 * no progress bar.
	 */
	public void stopRefresh(int width, int height) {
		backgroundLayout.setBGColor(false);
		if (width != -1 && height != -1) {
			setGLSurfaceView(width, height, true);
		}
		removeProgress();
		if (!paused) {
			paused = true;
			glSurfaceView.onPause();
		}
		glSurfaceView.setVisibility(View.GONE);
		showLivePlusLayout.setVisibility(View.VISIBLE);
		livePlusImageBtn.setVisibility(View.VISIBLE);
	}

}
