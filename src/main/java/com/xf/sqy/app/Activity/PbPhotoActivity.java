/*
 * Shows the camera's file groups one per ViewPager page and drives everything done from that page:
 * fetching images, streaming or local video, slideshows, deleting and downloading. Worker tasks
 * run on loadExecutor (page loading by PbPhotoPageLoader, group deletion by PbPhotoDeleteTask,
 * downloads by an inline Runnable) and reach the UI only through sendMessage to messageHandler.
 * loadPageAt queues the current page and its neighbours into pendingQueue and tracks at most three
 * decoded pages in loadedSlots. Mode and download state are static, so every instance shares them.
 * releaseResources must run on destroy to stop threads and unregister the camera events added in
 * onCreate.
 */
package com.xf.sqy.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.Playback;
import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.ExtendComponent.CustomViewPager;
import com.xf.sqy.app.ExtendComponent.DragImageView;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.FileOperation;
import com.xf.sqy.app.camera.control.CallbackRegistry;
import com.xf.sqy.app.common.FileDownloader;
import com.xf.sqy.app.common.GlobalApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 相机文件浏览：按分组翻页显示相机上的图片，连拍分组幻灯片播放，相机视频流播放（已下载的视频在本地播放），
 * 删除、下载当前分组。Started with extra curIdx, a group index into GlobalApp's camera file groups.
 */
public class PbPhotoActivity extends Activity {

	/**
	 * Static, so the value outlives an instance; resetLoad sets it back to 1.
	 */
	static int currentMode = 1; // 1 浏览, 2 删除
	/**
	 * Only 3 keeps the download loop going; any other value stops it before the next file.
	 */
	static int downloadState = 1; // 1 空闲, 3 下载中

	CustomViewPager viewPager; // 滑动容器
	PbPhotoPagerAdapter pagerAdapter;
	List<View> pageViews; // 每个分组一个视图，未创建时为 null
	LayoutInflater inflater;
	PbPhotoHandler messageHandler;

	List<CameraFile> mediaFiles; // 相机文件列表
	List<FileGroup> fileGroups; // 分组 = 页
	LinkedList<CameraFile> deletedFiles; // 已删除的文件
	CameraFile currentFile;

	LinkedList<PbPhotoIndex> pendingQueue; // 等待解码的页
	/**
	 * Holds page indexes or -1; loadPageAt frees entries more than one page from its target, and
	 * markSlotLoaded fills the first -1.
	 */
	int[] loadedSlots; // 已解码的页（最多三页）
	ExecutorService loadExecutor;
	Future loadFuture;
	Bitmap currentBitmap;
	DragImageView currentImageView;

	int curPhotoIdx; // 当前页
	int pageCount;
	int lastIndex = -1;
	int pendingIndex = -1;
	int prevPhotoIdx = -1;
	int thumbMode;
	int screenWidth;

	boolean scrolling;
	boolean isSeeking;
	/**
	 * Volatile because PbPhotoPageLoader writes it on a worker thread; it is false while a camera
	 * fetch runs.
	 */
	volatile boolean decoderIdle = true;
	boolean canDownload = true;
	boolean movSupported = true; // 相机的 MOV 视频可以流播放
	volatile boolean playing;
	boolean streamPaused;
	boolean videoPaused;
	volatile boolean slideshowPaused;
	boolean videoActive;
	boolean videoPlaying;
	boolean frameActive;

	View leftArrow;
	View rightArrow;
	View loadingView;
	View overlayView; // 视频流画面
	View videoControlView; // 本地播放栏
	TextView videoProgress; // 视频流位置
	ImageView videoFrame;
	ImageView playButton;
	TextView photoNameView;
	TextView indexInfoView;
	SurfaceView surfaceView;

	ProgressDialog progressDialog;
	AlertDialog errorDialog;
	Timer timer;

	String videoPath;
	volatile double frameTime;
	volatile Bitmap frameBitmap;
	ExecutorService decodeExecutor;
	volatile Future videoFuture;
	Future audioFuture;
	Thread slideshowThread;
	volatile AudioTrack audioTrack;
	MediaPlayer videoPlayer = new MediaPlayer();

	Object loadToken;
	Object retryToken;
	Object cancelToken;

	FileOperation fileOperation = new FileOperation();
	Playback playbackController = new Playback();
	/**
	 * This is the same object as playbackController, not a second instance.
	 */
	Playback frameReader = playbackController;

	private final CallbackRegistry callbackRegistry = new CallbackRegistry();
	private PlaybackEndListener endListener;
	private PlaybackStateListener stateListener;
	private PlaybackPositionListener positionListener;

	/**
	 * This is the one route from worker threads to the UI: obtainMessage binds the message to
	 * messageHandler and sendToTarget queues it there.
	 */
	final void sendMessage(int what, int arg1, int arg2, Object obj) {
		messageHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	// 显示位置信息 "i / n"
	final void refreshPageInfo() {
		// With no groups it shows 0 / 0 rather than 1 / 0.
		int idx = pageCount == 0 ? 0 : viewPager.getCurrentItem() + 1;
		indexInfoView.setText(idx + " / " + pageCount);
	}

	// 页面加载完成：按分组类型显示播放图标和文件名，恢复左右翻页
	final void onAllPagesLoaded() {
		leftArrow.setClickable(true);
		rightArrow.setClickable(true);
		if (pageCount == 0) {
			return;
		}
		// The icon and the name both come from the file at the group's position, so one file
		// labels the whole group.
		FileGroup group = fileGroups.get(viewPager.getCurrentItem());
		CameraFile file = mediaFiles.get(group.position);
		if (file.getType() == FileType.ICH_TYPE_VIDEO) {
			playButton.setBackgroundResource(R.drawable.bottom_video_play_a);
			playButton.setVisibility(View.VISIBLE);
		} else if (group.type == 3) {
			playButton.setBackgroundResource(R.drawable.slideshow_play);
			playButton.setVisibility(View.VISIBLE);
		} else {
			playButton.setVisibility(View.GONE);
		}
		photoNameView.setText(file.getName());
	}

	// 加载指定页及其前后页（未解码的），由 loadExecutor 上的 PbPhotoPageLoader 从相机取图
	final void loadPageAt(int index) {
		// Indexes out of range are ignored, which covers every index when there are no groups.
		if (index < 0 || index >= pageViews.size()) {
			return;
		}
		// Clearing drops requests for pages the user has moved away from; the loader thread reads
		// this same list.
		pendingQueue.clear();
		for (int i = 0; i < 3; i++) {
			// Only slots more than one page from the target are freed: with slots {3,4,5} and
			// index 5, page 3 (distance 2) is freed and 4 and 5 are kept.
			if (loadedSlots[i] >= 0 && Math.abs(loadedSlots[i] - index) > 1) {
				loadedSlots[i] = -1;
			}
		}
		// The target comes first, then the next page, then the previous one, so the visible page
		// is fetched before its neighbours.
		for (int i : new int[] {index, index + 1, index - 1}) {
			if (i >= 0 && i < pageViews.size() && !isSlotLoaded(i)) {
				PbPhotoIndex photoIndex = new PbPhotoIndex(this);
				photoIndex.index = i;
				pendingQueue.addLast(photoIndex);
			}
		}
		// When all three pages are already decoded, nothing is fetched and the page controls are
		// set up at once.
		if (pendingQueue.isEmpty()) {
			onAllPagesLoaded();
		} else if (loadFuture == null || loadFuture.isDone()) {
			loadFuture = loadExecutor.submit(new PbPhotoPageLoader(this, (byte) 0), null);
		}
	}

	private boolean isSlotLoaded(int index) {
		for (int i = 0; i < 3; i++) {
			if (loadedSlots[i] == index) {
				return true;
			}
		}
		return false;
	}

	// 记录到第一个空的缓冲位置
	final void markSlotLoaded(int page) {
		// If no slot holds -1, the loop ends without recording the page.
		for (int i = 0; i < 3; i++) {
			if (loadedSlots[i] == -1) {
				loadedSlots[i] = page;
				break;
			}
		}
	}

	// 本地播放已下载的视频
	final void prepareVideoPlayer() {
		// reset puts the player back in the idle state so that setDataSource may be called again
		// on a replay.
		videoPlayer.reset();
		surfaceView.setVisibility(View.VISIBLE);
		try {
			videoPlayer.setDataSource(videoPath);
			videoPlayer.prepare();
		} catch (IOException ex) {
			ex.printStackTrace();
			// On a failed prepare, message 16 is sent and the play bar stays hidden.
			sendMessage(16, 0, 0, null);
			return;
		}
		videoPlayer.start();
		videoControlView.setVisibility(View.VISIBLE);
	}

	// 视频流播放时每 500 ms 刷新一次位置
	final void startPlaybackTimer() {
		timer = new Timer();
		// The first tick comes 500 ms after scheduling, and then every 500 ms.
		timer.schedule(new PlaybackTimerTask(this), 500L, 500L);
	}

	// 视频流的帧到达后显示视频画面；下载按钮按下后（downloadState 3）把当前分组下载到手机
	final void showStreamOrDownload() {
		if (videoActive) {
			loadingView.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			overlayView.setVisibility(View.VISIBLE);
			videoFrame.setVisibility(View.VISIBLE);
			videoProgress.setVisibility(View.VISIBLE);
		} else if (downloadState == 3) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The dialog's negative button runs DownloadCancelListener.
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.gallery_cancel),
					new DownloadCancelListener(this));
			progressDialog.show();
			final FileGroup group = fileGroups.get(viewPager.getCurrentItem());
			// This runs on loadExecutor and replaces loadFuture, so the cancel in resetLoad also
			// reaches a running download.
			loadFuture = loadExecutor.submit(new Runnable() {
				@Override
				public void run() {
					int count = group.fileIndices.size();
					// downloadState is checked again before each file, so a state change stops the
					// loop between files but not during one.
					for (int i = 0; i < count && downloadState == 3; i++) {
						CameraFile file = mediaFiles.get(group.fileIndices.get(i));
						if (!fileOperation.downloadFile(file, FileDownloader.localFile(file))) {
							sendMessage(2, 0, 0, null);
							return;
						}
						// Progress counts files, not bytes: with 3 files it reports 33, 66, then
						// 100.
						sendMessage(5, (i + 1) * 100 / count, 0, null);
					}
					// Message 6 is sent only if no state change stopped the loop.
					if (downloadState == 3) {
						sendMessage(6, 0, 0, null);
					}
				}
			});
		}
	}

	// 本地播放结束：隐藏播放栏，恢复滑动
	final void stopPlayback() {
		// timer is null if no stream was ever started.
		if (timer != null) {
			timer.cancel();
		}
		videoControlView.setVisibility(View.GONE);
		surfaceView.setVisibility(View.GONE);
		playButton.setBackgroundResource(R.drawable.bottom_video_play_a);
		viewPager.setSwipeEnabled(true);
		playing = false;
	}

	final void updatePlayback() {
		// Negative values are skipped, so the label keeps its last text.
		if (frameTime >= 0) {
			showStreamTime((int) frameTime);
		}
	}

	// 显示视频流位置（秒）
	final void showStreamTime(int seconds) {
		// For example, 125 seconds splits into 2 minutes and 5 seconds, and each part is formatted
		// by AlbumPhotoActivity.formatTwoDigits.
		videoProgress.setText(AlbumPhotoActivity.formatTwoDigits(seconds / 60) + ":"
				+ AlbumPhotoActivity.formatTwoDigits(seconds % 60));
	}

	final void setPlaybackState(boolean running) {
		playButton.setBackgroundResource(running ? R.drawable.bottom_pause : R.drawable.bottom_video_play_a);
	}

	// 停止解码和音频线程，释放音轨
	final void releaseVideo() {
		if (videoFuture != null) {
			// cancel(true) interrupts the running decode and audio tasks; shutdownNow then
			// interrupts whatever is left and refuses new tasks.
			videoFuture.cancel(true);
		}
		if (audioFuture != null) {
			audioFuture.cancel(true);
		}
		if (decodeExecutor != null) {
			decodeExecutor.shutdownNow();
		}
		if (timer != null) {
			timer.cancel();
		}
		if (audioTrack != null) {
			// audioTrack is set to null after release, so a second call skips this block.
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		overlayView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	// 视频流或幻灯片结束，恢复翻页
	final void finishPlayback() {
		if (videoActive) {
			// In the stream case it also posts message 12 to messageHandler.
			sendMessage(12, 0, 0, null);
		}
		playing = false;
		viewPager.setSwipeEnabled(true);
	}

	// 视频流开始时显示加载中；解码线程结束时（工作线程调用）经消息 261 结束播放
	final void setBusy(boolean busy) {
		// Only the busy branch touches a view; the other branch posts a message, so worker threads
		// may call it.
		if (busy) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			sendMessage(261, 0, 0, null);
		}
	}

	// 删除模式：确认后删除当前分组
	final void confirmDelete() {
		// Only mode 2 opens the dialog; Cancel closes it and leaves the mode at 2.
		if (currentMode == 2) {
			new AlertDialog.Builder(this).setMessage(R.string.image_delete_des)
					.setPositiveButton(R.string.gallery_delete, new PbPhotoDeleteConfirmListener(this))
					.setNegativeButton(R.string.gallery_cancel, null).show();
		}
	}

	// 删除前停止页面加载
	final void resetLoad() {
		// This puts the mode back to browse and interrupts whatever loadFuture holds, whether the
		// page loader, a delete or a download.
		currentMode = 1;
		if (loadFuture != null) {
			loadFuture.cancel(true);
		}
	}

	// 退出前释放播放器、线程，注销相机事件
	final void releaseResources() {
		playing = false;
		// The camera's playback is stopped only while a stream is active.
		if (videoActive) {
			videoActive = false;
			playbackController.stopPlayback();
		}
		releaseVideo();
		if (loadExecutor != null) {
			// After this, any submit to loadExecutor is rejected.
			loadExecutor.shutdownNow();
		}
		// After release, videoPlayer cannot be used again.
		videoPlayer.release();
		callbackRegistry.removeListener(Camera.EVENT_PLAYBACK_END, endListener);
		callbackRegistry.removeListener(Camera.EVENT_PLAYBACK_STATE, stateListener);
		callbackRegistry.removeListener(Camera.EVENT_PLAYBACK_POSITION, positionListener);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pb_photo);

		// The list and groups come from the application object; each group refers to files by
		// index into mediaFiles.
		mediaFiles = (List<CameraFile>) ((GlobalApp) getApplication()).getFileList();
		fileGroups = ((GlobalApp) getApplication()).getFileGroups();

		pendingQueue = new LinkedList<PbPhotoIndex>();
		// -1 marks a free slot.
		loadedSlots = new int[] {-1, -1, -1};
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		inflater = getLayoutInflater();

		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		indexInfoView = (TextView) findViewById(R.id.curIdxInfo);
		photoNameView = (TextView) findViewById(R.id.photo_name);
		playButton = (ImageView) findViewById(R.id.photo_action_bg);
		leftArrow = findViewById(R.id.slide2left);
		rightArrow = findViewById(R.id.slide2right);
		loadingView = findViewById(R.id.pb_loading);
		overlayView = findViewById(R.id.video_overlay);
		videoFrame = (ImageView) findViewById(R.id.video_frame);
		videoProgress = (TextView) findViewById(R.id.video_progress);
		videoControlView = findViewById(R.id.play_bar);
		surfaceView = (SurfaceView) findViewById(R.id.surface);

		errorDialog = new AlertDialog.Builder(this).setMessage(R.string.stream_error_playing)
				.setPositiveButton(R.string.ok, null).create();
		messageHandler = new PbPhotoHandler(this);
		loadExecutor = Executors.newSingleThreadExecutor();

		// The intent must carry extras with curIdx, or getExtras() returns null here.
		curPhotoIdx = getIntent().getExtras().getInt("curIdx");
		pageViews = new ArrayList<View>();
		// There is one null placeholder per group; the loader waits while the slot for its page is
		// still null.
		for (int i = 0; i < fileGroups.size(); i++) {
			pageViews.add(null);
		}
		pageCount = pageViews.size();
		pagerAdapter = new PbPhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		// The page is set before the change listener is attached, so this first jump does not
		// reach PbPhotoPageListener.
		viewPager.setCurrentItem(curPhotoIdx);
		viewPager.setOnPageChangeListener(new PbPhotoPageListener(this));
		refreshPageInfo();
		loadPageAt(curPhotoIdx);

		findViewById(R.id.photo_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.photo_action).setOnClickListener(new PlayClickListener(this));
		leftArrow.setOnClickListener(new PrevPhotoClickListener(this));
		rightArrow.setOnClickListener(new NextPhotoClickListener(this));
		findViewById(R.id.photo_del).setOnClickListener(new PbPhotoDeleteClickListener(this));
		findViewById(R.id.photo_download).setOnClickListener(new PbPhotoDownloadClickListener(this));
		surfaceView.getHolder().addCallback(new PbPhotoSurfaceCallback(this));
		videoPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

		endListener = new PlaybackEndListener(this);
		stateListener = new PlaybackStateListener(this);
		positionListener = new PlaybackPositionListener(this);
		// These listeners are removed in releaseResources using the same objects, so the fields
		// must not be replaced in between.
		callbackRegistry.addListener(Camera.EVENT_PLAYBACK_END, endListener);
		callbackRegistry.addListener(Camera.EVENT_PLAYBACK_STATE, stateListener);
		callbackRegistry.addListener(Camera.EVENT_PLAYBACK_POSITION, positionListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is routed through the back button's click handler, so both paths behave the
			// same.
			findViewById(R.id.photo_back).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// releaseResources runs after super.onDestroy.
		releaseResources();
	}
}
