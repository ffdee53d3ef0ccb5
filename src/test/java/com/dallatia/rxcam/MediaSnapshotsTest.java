/*
 * Exercises the snapshot screens under Robolectric: the device list, a device's thumbnail grid
 * with selection and deletion, and the full-screen viewer with sharing, deletion and slideshow.
 * snapshot writes a real 320×240 PNG with desktop ImageIO and adds the images row, since the
 * screens use both. grid builds the same three-snapshot fixture for the grid and viewer tests.
 * Navigation and dialog confirmation reuse the static helpers of MediaRecordsTest. Work the app
 * finishes later, such as thumbnail loading, delete-all and the slideshow, is waited for by
 * polling with until.
 */
package com.dallatia.rxcam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;
import com.dallatia.rxcam.activity.MainActivity;
import com.dallatia.rxcam.activity.SnapShotManagerActivity;
import com.dallatia.rxcam.activity.SnapshotDisplayActivity;
import com.dallatia.rxcam.customwidget.HeadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stub.AppRun;
import unnamed.AppPaths;
import unnamed.DvrDbManager;
import unnamed.WorkerBitmapDrawable;

import static com.dallatia.rxcam.MediaRecordsTest.confirm;
import static com.dallatia.rxcam.MediaRecordsTest.menu;
import static com.dallatia.rxcam.MediaRecordsTest.text;
import static com.dallatia.rxcam.MediaRecordsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Snapshots kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class MediaSnapshotsTest {
	/**
	 * Three file names that grid stores on channels 0, 1 and 2 in this order; the viewer tests
	 * rely on that order.
	 */
	static final String[] NAMES = { "2025_12_16_09_00_01.png", "2025_12_16_09_00_02.png", "2025_12_16_09_00_03.png" };

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		// Clears images left by earlier tests. The folder must exist after reset, because
		// listFiles returns null otherwise.
		for (File file : new File(AppPaths.getSnapshotImageDir()).listFiles()) {
			file.delete();
		}
	}

	/** A snapshot as the live tools make it: the SDK writes the image, the screen adds the row. */
	static void snapshot(String device, int channel, String name) throws Exception {
		// A blank image is enough because the tests check only counts and sizes. Its 320 width set
		// against the 80 and 128 pixel widths seen in the list and grid shows the images were
		// scaled.
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png",
				new File(AppPaths.getSnapshotImageDir() + name));
		// The row stores channel + 1, so channel 0 shows as "Channel 1" in the viewer.
		DvrDbManager.getInstance(TestApp.context()).getSqlDB().execSQL("insert into images values(null, ?, ?, ?)",
				new Object[] { device, channel + 1, name });
	}

	/**
	 * Row count of the images table, used to check that deletions remove rows as well as files.
	 */
	static int imageRows() {
		return (int) android.database.DatabaseUtils.queryNumEntries(
				DvrDbManager.getInstance(TestApp.context()).getSqlDB(), "images");
	}

	/** Main menu -> Snapshots -> the first device's grid, which holds the three snapshots. */
	static AsyncSnapShotGridActivity grid() throws Exception {
		MainActivity main = TestApp.start();
		for (int i = 0; i < 3; i++) {
			snapshot("office", i, NAMES[i]);
		}
		// Opens the screen for this menu icon id, clicks the first device row and returns the grid
		// that the click started.
		SnapShotManagerActivity devices = MediaRecordsTest.<SnapShotManagerActivity>menu(main, 0x7f020077).get();
		ListView list = (ListView) devices.findViewById(R.id.record_manager_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return AppRun.next(devices, 2000);
	}

	static boolean exists(String name) {
		return new File(AppPaths.getSnapshotImageDir() + name).exists();
	}

	@Test
	public void snapshotsListEachDeviceWithAThumbnailAndCount() throws Exception {
		MainActivity main = TestApp.start();
		// Two snapshots for one device and one for another give two rows with counts 2 and 1. The
		// office thumbnail is 80 pixels wide.
		snapshot("office", 0, NAMES[0]);
		snapshot("office", 1, NAMES[1]);
		snapshot("shop", 0, NAMES[2]);
		ListView list = (ListView) MediaRecordsTest.menu(main, 0x7f020077).get().findViewById(R.id.record_manager_list);
		assertEquals(2, list.getAdapter().getCount());
		View office = list.getAdapter().getView(0, null, list);
		assertEquals("office", text(office, 0x7f0700af));
		assertEquals("2 snapshots", text(office, 0x7f0700b0));
		assertEquals(80, ((BitmapDrawable) ((ImageView) office.findViewById(0x7f0700ae)).getDrawable()).getBitmap()
				.getWidth());
		assertEquals("1 snapshots", text(list.getAdapter().getView(1, null, list), 0x7f0700b0));
	}

	@Test
	public void snapshotsOfMoreThanThirtyTwoDevicesAreAllListed() throws Exception {
		MainActivity main = TestApp.start();
		for (int i = 0; i < 33; i++) {
			// All 33 rows reuse one file name under different device names.
			snapshot("dvr" + i, 0, NAMES[0]);
		}
		ListView list = (ListView) MediaRecordsTest.menu(main, 0x7f020077).get().findViewById(R.id.record_manager_list);
		assertEquals(33, list.getAdapter().getCount());
	}

	@Test
	public void gridShowsTheThumbnailsLoadedOffTheUiThread() throws Exception {
		AsyncSnapShotGridActivity grid = grid();
		final GridView cells = (GridView) grid.findViewById(R.id.camera_grid);
		assertEquals(3, cells.getAdapter().getCount());
		// A cell counts only once its drawable is a plain BitmapDrawable 128 pixels wide. The
		// WorkerBitmapDrawable check comes first, so a cell still holding one is not counted even
		// if it is also a BitmapDrawable.
		assertTrue(until(3000, new Callable<Boolean>() {
			public Boolean call() {
				int shown = 0;
				for (int i = 0; i < cells.getChildCount(); i++) {
					Drawable image = ((ImageView) cells.getChildAt(i)).getDrawable();
					if (!(image instanceof WorkerBitmapDrawable) && image instanceof BitmapDrawable
							&& ((BitmapDrawable) image).getBitmap().getWidth() == 128) {
						shown++;
					}
				}
				return shown == 3;
			}
		}));
	}

	@Test
	public void selectedSnapshotsAndThenAllAreDeleted() throws Exception {
		final AsyncSnapShotGridActivity grid = grid();
		final GridView cells = (GridView) grid.findViewById(R.id.camera_grid);
		HeadLayout head = (HeadLayout) grid.findViewById(R.id.snapshot_head_layout);
		// In selection mode the subtitle reads Cancel, and the first button shows the number of
		// ticked cells, here two.
		head.subtitleLayout.performClick();
		assertEquals("Cancel", head.subtitleText.getText().toString());
		cells.performItemClick(null, 0, 0);
		cells.performItemClick(null, 2, 2);
		assertEquals("Delete(2)", text(grid, R.id.first_button));
		grid.findViewById(R.id.first_button).performClick();
		// Confirming deletes cells 0 and 2 with their files and rows, leaving only the second
		// snapshot.
		confirm();
		assertEquals(1, cells.getAdapter().getCount());
		assertFalse(exists(NAMES[0]) || exists(NAMES[2]));
		assertTrue(exists(NAMES[1]));
		assertEquals(1, imageRows());
		// Leaving selection mode and then long-pressing a cell starts a new selection with that
		// cell ticked, shown as Delete(1). The second button then deletes all, asynchronously, and
		// afterwards the bottom bar is gone.
		head.subtitleLayout.performClick();
		cells.getOnItemLongClickListener().onItemLongClick(cells, null, 0, 0);
		assertEquals(View.VISIBLE, grid.findViewById(R.id.bottom_layout).getVisibility());
		assertEquals("Delete(1)", text(grid, R.id.first_button));
		grid.findViewById(R.id.second_button).performClick();
		confirm();
		assertTrue(until(3000, new Callable<Boolean>() {
			public Boolean call() {
				return cells.getAdapter().getCount() == 0;
			}
		}));
		assertFalse(exists(NAMES[1]));
		assertEquals(0, imageRows());
		assertEquals(View.GONE, grid.findViewById(R.id.bottom_layout).getVisibility());
	}

	/** Taps the grid cell at position and returns the full-screen viewer it opens. */
	static SnapshotDisplayActivity view(AsyncSnapShotGridActivity grid, int position) {
		GridView cells = (GridView) grid.findViewById(R.id.camera_grid);
		// A null view is enough for the click; the viewer that the cell starts is returned.
		cells.performItemClick(null, position, position);
		return AppRun.next(grid, 2000);
	}

	@Test
	public void viewerSwipesSharesAndDeletesTheCurrentSnapshot() throws Exception {
		SnapshotDisplayActivity viewer = view(grid(), 0);
		assertEquals(NAMES[0], text(viewer, R.id.tv_image_name));
		assertEquals("Channel 1", text(viewer, R.id.tv_channel_dip));
		assertEquals("office", text(viewer, R.id.tv_capture_device_name));
		// The index reads position + 1 over the total. Moving the pager updates name, channel and
		// index together.
		assertEquals("1/3", text(viewer, R.id.tv_image_index));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_viewpager);
		pager.setCurrentItem(1);
		assertEquals(NAMES[1], text(viewer, R.id.tv_image_name));
		assertEquals("Channel 2", text(viewer, R.id.tv_channel_dip));
		assertEquals("2/3", text(viewer, R.id.tv_image_index));
		viewer.findViewById(R.id.button_share).performClick();
		// Share starts a chooser wrapping an ACTION_SEND whose stream is the file Uri of the
		// snapshot on show.
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(AppPaths.getSnapshotImageDir() + NAMES[1])),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Deleting the middle snapshot of three leaves two, and the index reads 2/2. Two more
		// deletes empty the table and finish the viewer.
		viewer.findViewById(R.id.button_delete).performClick();
		confirm();
		assertFalse(exists(NAMES[1]));
		assertEquals(2, imageRows());
		assertEquals("2/2", text(viewer, R.id.tv_image_index));
		for (int i = 0; i < 2; i++) {
			viewer.findViewById(R.id.button_delete).performClick();
			confirm();
		}
		assertEquals(0, imageRows());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void slideshowMovesOnUntilItIsStopped() throws Exception {
		// Starting on the last of three, the slideshow wraps to 1/3 within 1.5 s and moves to 2/3
		// within 3 s more. The action icon's background switches between two drawables as play is
		// pressed and pressed again.
		final SnapshotDisplayActivity viewer = view(grid(), 2);
		View play = viewer.findViewById(R.id.button_play);
		play.performClick();
		assertEquals(0x7f02001d, shadowOf(viewer.findViewById(R.id.iv_action).getBackground()).getCreatedFromResId());
		assertTrue(until(1500, new Callable<Boolean>() {
			public Boolean call() {
				return text(viewer, R.id.tv_image_index).equals("1/3");
			}
		}));
		assertTrue(until(3000, new Callable<Boolean>() {
			public Boolean call() {
				return text(viewer, R.id.tv_image_index).equals("2/3");
			}
		}));
		play.performClick();
		assertEquals(0x7f02001c, shadowOf(viewer.findViewById(R.id.iv_action).getBackground()).getCreatedFromResId());
		// After the slideshow is stopped, 2.7 s pass with the index unchanged.
		AppRun.run(2700);
		assertEquals("2/3", text(viewer, R.id.tv_image_index));
	}
}
