package com.xf.sqy.app.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.sqy.app.ExtendComponent.CustomViewPager;
import com.xf.sqy.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AlbumVideoTrim extends Activity {
	private RelativeLayout cancelLayout; // 保存截取
	private TextView indexInfoView; // 界面标题，用于显示图片或者视频名称
	private CustomViewPager viewPager; // 缩略图滑动条
	private ThumbPagerAdapter pagerAdapter; // ViewPager适配器
	LayoutInflater inflater; // 创建视图

	private ThumbHandler messageHandler; // 消息处理，接收滑动到新的该显示的图片的位置
	private ExecutorService loadExecutor; // 需要显示缩略图时开启线程
	private Future loadFuture; // 任务，执行滑动事件消息
	LinkedList loadQueue; // 加载滑动列表
	private int loadMode; // 加载方式
	ArrayList pageViews; // 保存滑动控件
	Integer[] slotIndexes;

	private int currentIndex = -1;

	MediaMetadataRetriever retriever = new MediaMetadataRetriever();

	Bitmap thumbBitmap; // 当前显示图片
	Bitmap frameBitmap;  //缩略图图片
	ImageView playView;

	void refreshLoadQueue() { // 自动加载前后的缩略图
		if (pageViews.size() > 0) {

			// With currentIndex at -1, mode 1 is chosen. The anchor offs is the page shown, so that
			// page is queued, then the one after it and the one before it.
			if (currentIndex == -1) {
				loadMode = 1;
			} else if (currentIndex > 0) {
				loadMode = 2;
			} else if (currentIndex < 0) {
				loadMode = 1;
			}
			int mode = loadMode;

			loadQueue.clear(); // 清空加载列表，保证照片的合理规划
			
			int curViewPager = viewPager.getCurrentItem();
			// Slots more than one page from the shown page are freed for reuse; -1 marks a free
			// slot.
			for (int i = 0; i < 3; ++i) { // 视图编号与窗口编号差距大于1 时，窗口设置为空
				if (Math.abs(slotIndexes[i] - curViewPager) > 1 && slotIndexes[i] >= 0) {
					slotIndexes[i] = -1;
				}
			}

			if (mode == 1) { // mode==1时，缩略图上一张一张滑动
				int offh2 = curViewPager - 2;
				// Blanks the page two behind; an index below 0 fails the range check in clearPage.
				clearPage(offh2);
				
				int offs = curViewPager;
				ThumbSlot slot;
				slot = new ThumbSlot(this, (byte) 0);
				slot.index = offs;
				if (!isSlotLoaded(slot.index)) {
					loadQueue.addLast(slot);
				}

				for (int i = offs + 1; i >= offs - 1; --i) {
					if (i != offs) { // 除中心视图外
						if (i >= 0 && i < pageViews.size()) { // 判断是否为有效编号
							slot = new ThumbSlot(this, (byte) 0);
							slot.index = i; // 根据方向决定窗口返回前面还是后面
							if (!isSlotLoaded(slot.index)) {
								loadQueue.addLast(slot); // 加载到最后
							}
						}
					}
				}

			} else if (mode == 2) { // mode== 2时，往前面加载更早的缩略图
				int offh2 = 2;
				// Mode 2 blanks page 2, then queues pages 0 and 1 like mode 1.
				clearPage(offh2);
				
				int offs = 0;
				ThumbSlot slot;
				slot = new ThumbSlot(this, (byte) 0);
				slot.index = offs;
				if (!isSlotLoaded(slot.index)) {
					loadQueue.addLast(slot);
				}

				for (int i = offs - 1; i <= offs + 1; ++i) {
					if (i != offs) { // 除中心视图外
						if (i >= 0 && i < pageViews.size()) { // 判断是否为有效编号
							slot = new ThumbSlot(this, (byte) 0);
							slot.index = i; // 根据方向决定窗口返回前面还是后面
							if (!isSlotLoaded(slot.index)) {
								loadQueue.addLast(slot); // 加载到最后
							}
						}
					}
				}
			}

			// A task is submitted only when none is pending, on a single-thread executor.
			if (!loadQueue.isEmpty() && (loadFuture == null || loadFuture.isDone() || loadFuture.isCancelled())) {
				loadFuture = loadExecutor.submit(new ThumbDecodeTask(this, (byte) 0), null);
			}
		}
	}
	

	// 清空指定滑动窗口
	private void clearPage(int index) {
		if (index >= 0 && index < pageViews.size()) {
			View view = (View) pageViews.get(index);
			if (view != null) {
				ImageView imgView = (ImageView) view.findViewById(R.id.thm);
				imgView.setImageBitmap(null);
			}
		}
	}
	
	// 发送消息给消息处理器
	final void sendMessage(int message, int pageIndex, Object obj) {
		// arg2 is always 0 here.
		messageHandler.obtainMessage(message, pageIndex, 0, obj).sendToTarget();
	}

	// 记录到第一个空的缓冲窗口
	static void markSlotLoaded(AlbumVideoTrim trim, int pageIndex) {
		// The first free slot is taken. With all three used, the page is not recorded.
		for (int i = 0; i < 3; ++i) {
			if (trim.slotIndexes[i] == -1) {
				trim.slotIndexes[i] = pageIndex;
				break;
			}
		}
	}

	// 通知缩略图已加载完成
	static void sendThumbLoaded(AlbumVideoTrim trim, int pageIndex, Object obj) {
		trim.sendMessage(2, pageIndex, obj);
	}

	// 查看当前窗口是否被填充
	private boolean isSlotLoaded(int pageIndex) {
		boolean result = false;
		for (int i = 0; i < 3; ++i) {
			if (slotIndexes[i] == pageIndex) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_trim); // 播放界面视图，显示帧选项

		loadQueue = new LinkedList(); // 加载滑动列表
		slotIndexes = new Integer[3]; // 缩略图缓冲窗口
		for (int i = 0; i < slotIndexes.length; ++i) {
			slotIndexes[i] = -1; // -1 表示空，未加载缩略图
		}

		cancelLayout = (RelativeLayout) findViewById(R.id.trim_cancel); // 关闭（保存）
		indexInfoView = (TextView) findViewById(R.id.curIdxInfo); // 图片或者视频名称
		playView = (ImageView) findViewById(R.id.play_view); // 视频播放控件
		viewPager = (CustomViewPager) findViewById(R.id.viewpager); // 缩略图滑动条
		 
		String str = this.getIntent().getExtras().getString("str"); // 接收跳转传值，视频存储地址
		indexInfoView.setText(str.substring(str.lastIndexOf("/")+1));  //视频名称
		messageHandler = new ThumbHandler(this, (byte) 0); // 消息处理器
		// The data source must be set before any frame is read below.
		retriever.setDataSource(str);
		
		loadExecutor = Executors.newSingleThreadExecutor(); // 线程池，每次有新的滑动刷新事件，均放在此处理
		
		Log.d("ken", "start DecodeBitMapThread=10000000");
		// getFrameAtTime takes microseconds, so this reads a frame near 10 s. It runs in onCreate
		// on the UI thread, before message 1 is sent.
		frameBitmap = retriever.getFrameAtTime(10000000L);
		Log.d("ken", "end DecodeBitMapThread");
		
		sendMessage(1, 0, null); // 第一个滑动窗口，单独处理
		
		// 初始化ViewPager
		pageViews = new ArrayList();
		inflater = getLayoutInflater(); // 创建视图的对象
		
		// The strip always has seven thumbnail pages, whatever the video length.
		for (int i = 0; i < 7; i++) { // 初始化视图位置信息
			pageViews.add(i, null);
		}
		
        pagerAdapter = new ThumbPagerAdapter(this,pageViews);  // 滑动视图管理器
		viewPager.setAdapter(pagerAdapter);
		refreshLoadQueue(); // 填充当前选择的帧（左右一帧）
		viewPager.setOnPageChangeListener(new ThumbPageChangeListener(this)); // 滑动后加载新位置前后的缩略图
		
		// 添加按钮监听
	  cancelLayout.setOnClickListener(new TrimFinishListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The decode thread ends with its task, and the retriever lets go of the video; a frame
		// still asked for after this fails and ends the task.
		loadExecutor.shutdown();
		try {
			retriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


}
