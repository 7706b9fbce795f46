/*
 * Shows the application's shared media list in a full-screen pager, one page per entry of
 * mediaItems, with each entry pointing into mediaPaths by its position. Pages start as null
 * placeholders; loadPagesAround queues the current page and its two neighbours into loadQueue,
 * skips pages recorded in the three-entry slotIndexes, and submits a PhotoDecodeTask to a
 * single-thread executor. Video pages play in videoSurface through one MediaPlayer, with a Timer
 * running a ProgressTimerTask every 500 ms until stopPlayback cancels it. sendMessage posts
 * numbered messages to messageHandler, for example 7 when a video cannot be prepared and 5 after
 * the player is stopped. Deleting a file removes its page, resets the slots and reloads around the
 * new position; the activity finishes once no pages remain.
 */
package com.xf.sqy.app.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.sqy.app.ExtendComponent.CustomViewPager;
import com.xf.sqy.app.ExtendComponent.DragImageView;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.ExitApp;
import com.xf.sqy.app.common.ForegroundChecker;
import com.xf.sqy.app.common.GlobalApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AlbumPhotoActivity extends Activity {

	private RelativeLayout backLayout;

	CustomViewPager viewPager; // 滑动容器
	ArrayList pageViews; // 视图列表（窗口序列）
	PhotoPagerAdapter pagerAdapter; // 窗口管理
	int currentIndex; // 当前视图位置

	private RelativeLayout slideLeftLayout; // 滑动到左边
	private RelativeLayout slideRightLayout; // 滑动到右边

	private RelativeLayout deleteLayout; // 删除

	private RelativeLayout trimLayout;

	private RelativeLayout shareLayout; // 分享

	ImageView actionIcon; // 播放、暂停图标
	private ImageView shareIcon; // 分享图标

	private int loadMode; // 加载模式

	private ExecutorService loadExecutor; // 线程池
	Future loadFuture; // 执行情况
	LinkedList<PhotoSlot> loadQueue; // 载入列表(当载入线程较忙时会需要缓冲)
	/**
	 * Each entry holds a page index counted as loaded, or -1 for free. isSlotLoaded and
	 * markSlotLoaded search all three entries, and loadPagesAround frees any entry more than one
	 * page away from the current item.
	 */
	Integer[] slotIndexes; // 记录缓冲器加载的位置(关联视图位置)

	List<String> mediaPaths;
	/**
	 * One entry per page, in page order. position indexes mediaPaths, and type 3 selects the
	 * picture branches in refreshActionButtons and deleteCurrentFile.
	 */
	List<FileGroup> mediaItems;

	int pageCount = 0; // 视图总数量
	/**
	 * Compared with the requested index in loadPagesAround to pick the direction; -1 counts as no
	 * previous page and selects mode 1.
	 */
	int previousIndex = -1; // 缓冲器位置

	int screenWidth;
	int screenHeight;

	private RelativeLayout actionLayout; // 播放、暂停
	TextView photoNameView;
	private TextView indexInfoView; // 窗口位置信息

	// 分享控件
	private Button shareCancelButton;
	private Button shareSystemButton;
	RelativeLayout shareChooser;

	int pendingIndex = -1; // 待刷新的视图位置

	ViewTreeObserver layoutObserver;

	DragImageView dragImage;

	Bitmap currentFrame;

	LayoutInflater inflater;

	private PhotoHandler messageHandler; // 消息处理器

	/**
	 * The handler is created in onCreate, so nothing may call this before then.
	 */
	final void sendMessage(int what, int previous, int next, Object obj) {
		messageHandler.obtainMessage(what, previous, next, obj).sendToTarget();
	}

	final void refreshPageInfo() { // 显示位置信息
		String pageInfo;
		int curIdx;
		// With no pages the label reads "0 / 0"; otherwise the pager index is 0-based, so the
		// second of five pages reads "2 / 5".
		if (pageCount == 0) {
			curIdx = 0;
		} else {
			curIdx = viewPager.getCurrentItem() + 1;
		}
		pageInfo = curIdx + " / " + pageCount;
		indexInfoView.setText(pageInfo); // 显示位置信息
	}

	final void refreshActionButtons() { // 刷新播放、暂停图标显示
		if (pageCount == 0) { // 没有信息时隐藏
			actionLayout.setClickable(false);
			actionIcon.setVisibility(View.GONE);
			photoNameView.setVisibility(View.GONE);
		} else {
			// The path is reached through the item's position rather than the page index, because
			// mediaPaths keeps its entries when a page is deleted. For example, "/dcim/a/clip.mp4"
			// gives the name "clip.mp4".
			String address = mediaPaths.get(mediaItems.get(viewPager.getCurrentItem()).position);
			String name = address.substring(address.lastIndexOf("/") + 1); // 图片名
			// A video is detected only by the name containing "MOV", "mp4" or "MP4" anywhere;
			// other spellings fall to the type check. Only this branch shows trimLayout.
			if (name.contains("MOV") || name.contains("mp4") || name.contains("MP4")) { // 视频文件
				actionIcon.setBackgroundResource(R.drawable.bottom_video_play_a);
				trimLayout.setVisibility(View.VISIBLE);
				actionIcon.setVisibility(View.VISIBLE);
				actionLayout.setClickable(true);
			}

			else if (mediaItems.get(viewPager.getCurrentItem()).type == 3) { // 图片文件
				actionIcon.setBackgroundResource(R.drawable.slideshow_play);
				actionIcon.setVisibility(View.VISIBLE);
				actionLayout.setClickable(true);
				trimLayout.setVisibility(View.GONE);
			} else {
				actionLayout.setClickable(false);
				actionIcon.setVisibility(View.GONE);
				trimLayout.setVisibility(View.GONE);
			}
			photoNameView.setText(name.substring(name.lastIndexOf("/") + 1) + "");
		}
	}

	// 按滑动方向加载指定位置及其前后的视图
	final void loadPagesAround(int index) {
		// Indexes outside pageViews do nothing.
		if (index < pageViews.size() && index >= 0) {
			// Moving forward, or a first load, gives mode 1 and moving back gives mode 2. If
			// previousIndex equals index, neither branch runs and loadMode keeps its earlier
			// value; the 4 set in onCreate matches neither mode and queues nothing.
			if (previousIndex == -1) {
				loadMode = 1;
			} else if (previousIndex > index) {
				loadMode = 2;
			} else if (previousIndex < index) {
				loadMode = 1;
			}
			int mode = loadMode;
			// Drops slots queued by an earlier call so that only pages around the new position are
			// requested.
			loadQueue.clear();
			int current = viewPager.getCurrentItem();
			// Distance is measured from the pager's current item, not from index. With current 5
			// and slots {3, 4, 6}, entry 3 is freed, leaving {-1, 4, 6}.
			for (int i = 0; i < 3; i++) { // 与当前视图相距大于1的缓冲位置置空
				if (Math.abs(slotIndexes[i] - current) > 1 && slotIndexes[i] >= 0) {
					slotIndexes[i] = -1;
				}
			}
			// Mode 1 blanks the page two behind and queues index, then index+1, then index-1. For
			// index 4 it clears page 2 and queues 4, 5, 3, skipping any page already in
			// slotIndexes.
			if (mode == 1) {
				clearPage(index - 2);
				PhotoSlot slot = new PhotoSlot(this, (byte) 0);
				slot.index = index;
				if (!isSlotLoaded(slot.index)) {
					loadQueue.addLast(slot);
				}
				for (int i = index + 1; i >= index - 1; i--) {
					if (i != index && i >= 0 && i < pageViews.size()) {
						PhotoSlot neighbour = new PhotoSlot(this, (byte) 0);
						neighbour.index = i;
						if (!isSlotLoaded(neighbour.index)) {
							loadQueue.addLast(neighbour);
						}
					}
				}
			} else if (mode == 2) {
				// Mode 2 is the mirror image: for index 4 it clears page 6 and queues 4, 3, 5.
				clearPage(index + 2);
				PhotoSlot slot = new PhotoSlot(this, (byte) 0);
				slot.index = index;
				if (!isSlotLoaded(slot.index)) {
					loadQueue.addLast(slot);
				}
				for (int i = index - 1; i <= index + 1; i++) {
					if (i != index && i >= 0 && i < pageViews.size()) {
						PhotoSlot neighbour = new PhotoSlot(this, (byte) 0);
						neighbour.index = i;
						if (!isSlotLoaded(neighbour.index)) {
							loadQueue.addLast(neighbour);
						}
					}
				}
			}
			// A new decode task is submitted only when none is pending or running, so this method
			// never has two tasks in flight.
			if (!loadQueue.isEmpty() && (loadFuture == null || loadFuture.isDone() || loadFuture.isCancelled())) {
				loadFuture = loadExecutor.submit(new PhotoDecodeTask(this, (byte) 0), null);
			}
		}
	}

	// 清空指定窗口的图片并显示加载进度
	private void clearPage(int index) {
		// Out-of-range indexes, such as -2 from index-2 near the start, are ignored. Pages whose
		// view has not been created yet (still null) are also skipped.
		if (index >= 0 && index < pageViews.size()) {
			View view = (View) pageViews.get(index);
			if (view != null) {
				ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar1);
				((DragImageView) view.findViewById(R.id.photo)).setImageBitmap(null);
				bar.setVisibility(View.VISIBLE);
			}
		}
	}

	// 查看该位置是否已被缓冲
	private boolean isSlotLoaded(int index) {
		// slotIndexes holds Integer values, and comparing one with the int argument unboxes it, so
		// the match is by value.
		boolean result = false;
		for (int i = 0; i < 3; i++) {
			if (slotIndexes[i] == index) {
				result = true;
				break;
			}
		}
		return result;
	}

	// 记录到第一个空的缓冲位置
	static void markSlotLoaded(AlbumPhotoActivity activity, int index) {
		// If all three entries already hold pages, the index is not recorded.
		for (int i = 0; i < 3; i++) {
			if (activity.slotIndexes[i] == -1) {
				activity.slotIndexes[i] = index;
				break;
			}
		}
	}

	// 补足两位数字
	static String formatTwoDigits(int value) {
		// 7 gives "07" and 42 gives "42".
		return value < 10 ? "0" + value : "" + value;
	}

	// 播放视频，并按屏幕方向调整播放窗口大小
	static void startPlaying(AlbumPhotoActivity activity) {
		int portrait = 1;
		File file = new File(activity.videoPath);
		// reset returns the player to idle, so a new data source can be set after an earlier
		// video.
		activity.player.reset();
		activity.playedMillis = 0;
		activity.isDragging = false;
		activity.seekBar.setProgress(0);
		activity.videoSurface.setVisibility(View.VISIBLE);
		// Only an IOException stops here; the other exceptions are printed and the method goes on
		// to prepare.
		try {
			activity.player.setDataSource(file.getAbsolutePath());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			activity.sendMessage(7, 0, 0, null);
			return;
		}
		try {
			// A failed prepare posts message 7 like a failed setDataSource; an unprepared player
			// cannot start.
			activity.player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			activity.sendMessage(7, 0, 0, null);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			activity.sendMessage(7, 0, 0, null);
			return;
		}
		int videoWidth = activity.player.getVideoWidth();
		int videoHeight = activity.player.getVideoHeight();
		int width = activity.getWindow().getDecorView().getWidth();
		int height = activity.getWindow().getDecorView().getHeight();
		if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			portrait = 0;
		}
		// 按屏幕方向确定可用尺寸：height 作为显示宽度，width 作为显示高度
		if ((width <= height || portrait == 0) && (width >= height || portrait != 0)) {
			int temp = height;
			height = width;
			width = temp;
		}
		// For a 1920x1080 video the ratio is 1.778. In the portrait case 1080/1920 = 0.5625 is
		// smaller, so width becomes 1080/1.778 = 607 and the surface is 1080 wide and 607 high.
		// For a 4:3 video in a 1920x1080 landscape window, height becomes 1080*1.333 = 1440,
		// giving a 1440x1080 surface.
		float ratio = (float) videoWidth / videoHeight;
		if ((float) height / width < ratio) {
			width = (int) (height / ratio);
		} else {
			height = (int) (width * ratio);
		}
		ViewGroup.LayoutParams layoutParams = activity.videoSurface.getLayoutParams();
		layoutParams.width = height;
		layoutParams.height = width;
		activity.videoSurface.setLayoutParams(layoutParams);
		// The timer is only created after a successful prepare. Each call creates a new Timer, and
		// stopPlayback cancels the current one.
		activity.progressTask = new ProgressTimerTask(activity);
		activity.progressTimer = new Timer();
		activity.progressTimer.schedule(activity.progressTask, 500L, 500L);
		activity.player.start();
		// The duration is in milliseconds; 125000 ms is 125 s, shown as "02:05".
		int seconds = activity.player.getDuration() / 1000;
		int minutes;
		if (seconds >= 60) {
			minutes = seconds / 60;
			seconds %= 60;
		} else {
			minutes = 0;
		}
		activity.playingTimeView.setText("00:00");
		activity.totalTimeView.setText(formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
		activity.playBar.setVisibility(View.VISIBLE);
	}

	// 删除当前文件并刷新视图，没有文件时退出
	static void deleteCurrentFile(AlbumPhotoActivity activity) {
		// The index is saved before either list changes, because the pager's current item is read
		// again for the removal below.
		activity.currentIndex = activity.viewPager.getCurrentItem();
		String path = activity.mediaPaths.get(activity.mediaItems.get(activity.currentIndex).position);
		File file;
		// For type 3 items, the directory containing the path is passed to deleteMediaFile instead
		// of the file itself, so "/x/y/z.jpg" yields "/x/y".
		if (activity.mediaItems.get(activity.currentIndex).type == 3) {
			Log.d("ken", "TP");
			file = new File(path.substring(0, path.lastIndexOf("/")));
		} else {
			file = new File(path);
		}
		((GlobalApp) activity.getApplication()).deleteMediaFile(file);
		// Both lists drop the same index so page views stay aligned with mediaItems. mediaPaths is
		// left unchanged, so the positions held by the remaining items still point at the same
		// entries.
		activity.mediaItems.remove(activity.viewPager.getCurrentItem());
		activity.pageViews.remove(activity.currentIndex);
		// Setting the adapter again makes the pager rebuild its pages after the removal.
		activity.pagerAdapter.notifyDataSetChanged();
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.pageCount = activity.pageViews.size();
		if (activity.pageCount != 0) {
			activity.refreshPageInfo();
			activity.refreshActionButtons();
			// Deleting the last page leaves currentIndex equal to the new count, so it steps back
			// by one. For example, with five pages, deleting index 4 leaves four pages and shows
			// index 3.
			if (activity.pageCount == 1) {
				activity.currentIndex = 0;
			} else if (activity.currentIndex == activity.pageCount) {
				activity.currentIndex--;
			}
			activity.viewPager.setCurrentItem(activity.currentIndex);
			// Page indexes after the removed one have shifted, so the running decode is cancelled
			// and every slot is freed before reloading.
			if (activity.loadFuture != null) {
				activity.loadFuture.cancel(true);
			}
			for (int i = 0; i < 3; i++) {
				activity.slotIndexes[i] = -1;
			}
			activity.loadPagesAround(activity.currentIndex);
			return;
		}
		// The activity finishes only once no pages remain.
		activity.finish();
	}

	// 从媒体库查询视频文件的 Uri，找不到时返回 null
	static Uri queryVideoUri(AlbumPhotoActivity activity, File file) {
		Uri uri = null;
		// Looks up the video row whose _data column equals the file's absolute path.
		String[] projection = {"_id", "_data", "title", "mime_type", "_display_name"};
		Cursor cursor = activity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data=?",
				new String[]{file.getAbsolutePath()}, null);
		int id;
		if (cursor == null) {
			Toast.makeText(activity, "Can not find video", Toast.LENGTH_LONG).show();
			id = -1;
		} else if (cursor.moveToFirst()) {
			// If several rows match, the loop keeps the _id of the last one. A null cursor shows a
			// toast, and a null cursor or no matching row both return null.
			do {
				id = cursor.getInt(cursor.getColumnIndex("_id"));
			} while (cursor.moveToNext());
		} else {
			id = -1;
		}
		return id != -1 ? Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)) : uri;
	}

	// 每500毫秒刷新播放时间和进度条
	static void updatePlayProgress(AlbumPhotoActivity activity) {
		int totalMinutes = 0;
		int duration = activity.player.getDuration();
		// The played time advances by a fixed 500 per call and does not read the player's
		// position.
		activity.playedMillis += 500;
		int playedSeconds = activity.playedMillis / 1000;
		int totalSeconds = duration / 1000;
		int playedMinutes;
		if (playedSeconds >= 60) {
			playedMinutes = playedSeconds / 60;
			playedSeconds %= 60;
		} else {
			playedMinutes = 0;
		}
		if (totalSeconds >= 60) {
			totalMinutes = totalSeconds / 60;
			totalSeconds %= 60;
		}
		activity.playingTimeView.setText(formatTwoDigits(playedMinutes) + ":" + formatTwoDigits(playedSeconds));
		activity.totalTimeView.setText(formatTwoDigits(totalMinutes) + ":" + formatTwoDigits(totalSeconds));
		// A zero duration gives 100 and avoids dividing by zero. For 15000 ms played of 60000, the
		// progress is 25. The product fits in an int while playedMillis stays below about
		// 21,474,836.
		int progress = duration == 0 ? 100 : activity.playedMillis * 100 / duration;
		activity.seekBar.setProgress(progress);
	}

	// 停止播放后隐藏播放栏并恢复滑动
	static void stopPlayback(AlbumPhotoActivity activity) {
		// progressTimer is null until a video has started. Cancelling it stops further progress
		// ticks.
		if (activity.progressTimer != null) {
			activity.progressTimer.cancel();
		}
		activity.playBar.setVisibility(View.GONE);
		activity.videoSurface.setVisibility(View.GONE);
		activity.actionIcon.setBackgroundResource(R.drawable.bottom_video_play_a);
		activity.viewPager.setSwipeEnabled(true);
		activity.isPlaying = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pb_photo); // （布局）

		GlobalApp.getInstance().registerActivity(this);
		if (mediaPaths == null) {
			mediaPaths = ((GlobalApp) AlbumPhotoActivity.this.getApplication()).getMediaPaths(); // 获得文件列表（图片）
		}
		if (mediaItems == null) {
			mediaItems = ((GlobalApp) getApplication()).getMediaGroups();
		}

		loadQueue = new LinkedList(); // 载入列表
		// The Integer array starts as nulls and must be filled with -1 before loadPagesAround
		// runs; unboxing a null during a comparison would throw a NullPointerException.
		slotIndexes = new Integer[3]; // 记录缓冲器加载的位置（关联视图位置）
		for (int i = 0; i < slotIndexes.length; ++i) {
			slotIndexes[i] = -1;
		} // 初始值为-1，即空

		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		backLayout = (RelativeLayout) findViewById(R.id.photo_back); // 返回键
		shareChooser = (RelativeLayout) findViewById(R.id.share_chooser); // 分享列表，选择分享方式
		shareSystemButton = (Button) findViewById(R.id.share_system); // 通过短信，邮件分享
		shareCancelButton = (Button) findViewById(R.id.share_ftp); // 取消分享（共享）
		viewPager = (CustomViewPager) findViewById(R.id.viewpager); // 图片ViewPager
		indexInfoView = (TextView) findViewById(R.id.curIdxInfo); // 图片列表位置信息
		actionLayout = (RelativeLayout) findViewById(R.id.photo_action); // 开始录像，播放视频控件
		actionIcon = (ImageView) findViewById(R.id.photo_action_bg); // 开始录像，播放视频控件图标
		photoNameView = (TextView) findViewById(R.id.photo_name); // 图片/视频名称，文件名

		shareLayout = (RelativeLayout) findViewById(R.id.photo_download); // 分享按钮
		shareIcon = (ImageView) findViewById(R.id.photo_download_bg); // 分享图标

		slideLeftLayout = (RelativeLayout) findViewById(R.id.slide2left); // 翻页控件前
		slideRightLayout = (RelativeLayout) findViewById(R.id.slide2right); // 翻页控件后

		deleteLayout = (RelativeLayout) findViewById(R.id.photo_del); // 删除文件控件

		trimLayout = (RelativeLayout) findViewById(R.id.video_trim);

		// 播放视频相关
		videoSurface = (SurfaceView) findViewById(R.id.surface); // 播放视频控件
		seekBar = (SeekBar) findViewById(R.id.playing_seek); // 播放进度条控件
		playingTimeView = (TextView) findViewById(R.id.playing_time); // 当前播放时间
		totalTimeView = (TextView) findViewById(R.id.playTotal_time); // 视频总时间
		playBar = (RelativeLayout) findViewById(R.id.play_bar); // 播放栏控件

		errorToast = Toast.makeText(this, R.string.stream_error_playing, Toast.LENGTH_SHORT);

		videoSurface.getHolder().addCallback(new VideoSurfaceCallback(this, (byte) 0));
		// player is created when the activity object is constructed, so the listener can be
		// attached before any video plays.
		player.setOnCompletionListener(new VideoCompletionListener(this));

		shareIcon.setBackgroundResource(R.drawable.share_a); // 分享按钮背景图片
		messageHandler = new PhotoHandler(this, (byte) 0);

		// 4 matches neither load mode; the first load still gets mode 1 because previousIndex is
		// -1.
		loadMode = 4;

		// The launching intent must carry extras; getInt returns 0 if "curIdx" is missing.
		currentIndex = this.getIntent().getExtras().getInt("curIdx"); // 当前点击图片
		pageViews = new ArrayList();
		inflater = getLayoutInflater(); // 经常使用到的一个类，就是将我们编写的一个布局文件转成View视图对象。

		for (int i = 0; i < mediaItems.size(); i++) { // 初始化viewpager

			// The placeholder count equals mediaItems, so page i always corresponds to mediaItems
			// entry i.
			pageViews.add(i, null);

		}
		pageCount = pageViews.size();

		pagerAdapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex); // 指定viewpager起始的显示页面

		// These run after the adapter and current item are set, because both read getCurrentItem.
		refreshPageInfo();
		refreshActionButtons(); // 判断当前VIEW显示的是图片还是视频
		// 线程池执行图片的加载和读入
		loadExecutor = Executors.newSingleThreadExecutor();

		// 对按钮以及页面滑动进行监听
		loadPagesAround(currentIndex);
		// The first load above needs loadExecutor to exist already. From here on, page changes go
		// through PhotoPageChangeListener.
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this, (byte) 0));
		backLayout.setOnClickListener(new StopAndFinishClickListener(this)); // 返回则停止播放，退出activity
		actionLayout.setOnClickListener(new PhotoActionClickListener(this));
		shareLayout.setOnClickListener(new ShareClickListener(this)); // 分享
		shareCancelButton.setOnClickListener(new HideOverlayClickListener(this)); // 启动/退出通道
		slideLeftLayout.setOnClickListener(new PreviousPhotoClickListener(this));
		slideRightLayout.setOnClickListener(new SlideRightClickListener(this));
		deleteLayout.setOnClickListener(new PhotoDeleteClickListener(this)); // 删除本地图片/视频
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		trimLayout.setOnClickListener(new VideoTrimClickListener(this));
		shareChooser.setOnClickListener(new HidePanelClickListener(this));

		ExitApp.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown accepts no new decode tasks. player is released and set to null once the
		// activity is destroyed.
		loadExecutor.shutdown();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isPlaying) {
				player.stop();
				sendMessage(5, 0, 0, null);

			}
			// Back first closes an open share chooser; only when the chooser is hidden does it
			// finish the activity.
			if (shareChooser.getVisibility() == View.VISIBLE) {
				shareChooser.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		}
		// Back is handled above; any other key, such as volume, goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Here a visible play bar is taken as the sign that a video is running, whereas onKeyDown
		// checks isPlaying.
		if (playBar.getVisibility() == View.VISIBLE) {
			player.stop();
			sendMessage(5, 0, 0, null);
		}

	}

	@Override
	protected void onStop() {

		super.onStop();
		// 检查当前Activity是否处于后台
		if (ForegroundChecker.isInBackground(this)) {
			ExitApp.getInstance().exit();
		}
	}

	SurfaceView videoSurface; // 视频播放控件
	TextView playingTimeView; // 播放时间
	TextView totalTimeView; // 视频总时间
	RelativeLayout playBar; // 播放栏
	SeekBar seekBar; // 播放进度条
	MediaPlayer player = new MediaPlayer();
	Toast errorToast = null; // 提示播放错误信息
	String videoPath; // 播放的视频路径

	int dragStartIndex = -1; // 开始拖动翻页时的页位置
	Thread playerThread = null; // 播放线程
	boolean ready = true; // 截取新的关键帧并刷新到屏幕上
	boolean isPaused = false; // 视频暂停，不刷新进度
	boolean isSlideshowPaused = false; // 幻灯片暂停
	boolean isPlaying = false; // 正在播放
	int visibleTop = 0; // 可见区域顶部偏移量
	boolean isDragging = false; // 正在拖动翻页
	/**
	 * Reset to 0 by startPlaying and increased by 500 on each updatePlayProgress call.
	 */
	int playedMillis = 0; // 正在播放时间

	TimerTask progressTask;
	Timer progressTimer;

	
}
