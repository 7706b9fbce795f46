/*
 * Turns a click on a settings row into a dialog for one camera setting, and binds the settings
 * list to a ListView. setupAdapter loads the rows and their value texts from the shared
 * CameraInfoProvider and passes them to a SettingsAdapter together with a MessageForwardHandler
 * built on this view. showSetting switches on a row id. Most ids lead to a helper that fetches the
 * option labels, finds the label matching the current value in cameraParams through settingStore,
 * and opens a single-choice dialog whose listener gets the same label array. Other ids open
 * confirmation, version, date or language dialogs, or post a message to the caller's Handler, and
 * every single-choice dialog goes through showChoiceDialog, which keeps one open at a time.
 */
package com.xf.sqy.app.settings2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.ListView;

import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.SettingsAdapter;
import com.xf.sqy.app.core.CameraInfoProvider;
import com.xf.sqy.app.core.SettingStore;
import com.xf.sqy.app.camera.control.CallbackRegistry;
import com.xf.sqy.app.core.model.CameraState;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.settings.SettingItem;

import java.util.ArrayList;

/**
 * Final and mostly package-private; the listener classes used below are same-package classes that
 * take this view as their first constructor argument.
 */
public final class SettingView
{
	/**
	 * Builds every AlertDialog and DatePickerDialog here, and is read once in the constructor to
	 * cache the resources.
	 */
	Context context;
	/**
	 * Gets its adapter only in setupAdapter; no other method here touches it.
	 */
	ListView listView;
	/**
	 * Owned by the caller; showSetting only posts bare messages to it, using codes 0x1019 and
	 * 0x101B, with no arguments or objects attached.
	 */
	Handler uiHandler;
	
	/**
	 * Singleton, so option labels, the setting list and the extra texts all come from one shared
	 * source, whichever instance of this view asks.
	 */
	CameraInfoProvider settingManager = CameraInfoProvider.getInstance();
	
	/**
	 * Built with a reference to this view and handed to SettingsAdapter in setupAdapter as its
	 * listener.
	 */
	private MessageForwardHandler itemListener = 
		new MessageForwardHandler(this);
			
	// 设置项与参数名称的适配器
	SettingsAdapter adapter = null;
	
	// 参数字典
	CameraState cameraParams = new CameraState();
	
	// callback接口
	CallbackRegistry callbackRegistry = new CallbackRegistry();
	
	/**
	 * The last single-choice dialog shown; showChoiceDialog will not open another while this one
	 * is still showing.
	 */
	private AlertDialog choiceDialog;
	/**
	 * Shared by the SD-card and reset confirmations in showSetting; each opening overwrites the
	 * reference without the showing check that choiceDialog gets.
	 */
	private AlertDialog resetDialog;
	
	/**
	 * Cached from the Context in the constructor and used for the dialog titles.
	 */
	private Resources resources = null;
	
	/**
	 * Turns a setting key and its raw value into a SettingItem whose name is compared with the
	 * option labels to find the checked entry.
	 */
	SettingStore settingStore = new SettingStore();
	/**
	 * Rows returned by loadItems, stored as a raw ArrayList and set only in setupAdapter.
	 */
	ArrayList items = null;
	/**
	 * Value texts for the rows, read from the manager right after the rows in setupAdapter.
	 */
	ArrayList extras = null;
	
	SettingsUpdateHandler updateHandler = new SettingsUpdateHandler(this); 
	ProgressDialog progressDialog;
	
	/**
	 * Only stores references and loads nothing, so setupAdapter must be called before the list
	 * shows any rows.
	 */
	public SettingView(Context context, ListView listView, Handler uiHandler)
	{
		this.choiceDialog = null;
		this.context = context;
		this.listView = listView;
		this.uiHandler = uiHandler;
		
		// Needs a non-null Context, because calling getResources on null throws before the view is
		// usable.
		this.resources = context.getResources();
    }
	
	/**
	 * 切换对话框
	 *
	 */
	private void showVideoFovDialog(){
    	// The template for every single-choice helper below: take the title from resources, fetch
    	// the labels from settingManager, then pre-select the label that matches the current
    	// value.
    	String title = resources.getString(R.string.setting_video_fov);
    	
		// A null label array ends the method quietly, so no dialog opens and nothing is logged.
		String[] items = settingManager.getVideoFovItems();
		if(items == null){
			return;
		}
    	
		// Defaults to the first entry, so when no label matches the stored value the dialog opens
		// with entry 0 checked.
		int selectedItem = 0;
		int length = items.length;
		// Looks up the stored item for key 4125 and the current video FOV value; the name of that
		// item is the text to find among the labels.
		SettingItem item = 
			settingStore.getItem(4125, cameraParams.getVideoFov());

    	// A linear scan with no break, so when two labels are equal the last one wins; for
    	// example, labels {"A","B","B"} with the name "B" give index 2.
    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	// The listener receives the same array the dialog shows, so a position it is given maps
    	// straight back to a label.
    	showChoiceDialog(title, items, 
    		selectedItem, new VideoFovListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showVideoQualityDialog(){
    	// The same flow, with key 4127 and the current video quality value.
    	String title = resources.getString(R.string.setting_video_quality);
    	
		String[] items = settingManager.getVideoQualityItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4127, cameraParams.getVideoQuality());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, 
    		selectedItem, new VideoQualityListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showPhotoFovDialog(){
    	// The same flow, with key 4126 and the photo FOV value.
    	String title = resources.getString(R.string.setting_photo_fov);
    	
		String[] items = settingManager.getPhotoFovItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4126, cameraParams.getPhotoFov());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new PhotoFovListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showPhotoQualityDialog(){
    	// The same flow, with key 4128 and the photo quality value.
    	String title = resources.getString(R.string.setting_photo_quality);
    	
		String[] items = settingManager.getPhotoQualityItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4128, cameraParams.getPhotoQuality());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, 
    		selectedItem, new PhotoQualityListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showEffectZoomDialog(){
    	// The same flow, with key 4129 and the effect zoom value.
    	String title = resources.getString(R.string.setting_effect_zoom);
    	
		String[] items = settingManager.getEffectZoomItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4129, cameraParams.getEffectZoom());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, 
    		selectedItem, new EffectZoomListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showQuickRecDialog(){
    	// The same flow, with key 4130 and the quick-rec value.
    	String title = resources.getString(R.string.setting_quick_rec);
    	
		String[] items = settingManager.getQuickRecItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4130, cameraParams.getQuickRec());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new QuickRecListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showScreenLockDialog(){
    	// The same flow, with key 4131 and the screen lock value.
    	String title = resources.getString(R.string.setting_screen_lock);
    	
		String[] items = settingManager.getScreenLockItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4131, cameraParams.getScreenLock());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new ScreenLockListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showVideoWdrDialog(){
    	// The same flow, with key 4132 and the video WDR value.
    	String title = resources.getString(R.string.setting_video_wdr);
    	
		String[] items = settingManager.getVideoWdrItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4132, cameraParams.getVideoWdr());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new VideoWdrListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showVideoDisDialog(){
    	// The same flow, with key 4133 and the video DIS value.
    	String title = resources.getString(R.string.setting_video_dis);
    	
		String[] items = settingManager.getVideoDisItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(4133, cameraParams.getVideoDis());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new VideoDisListener(this, items));
	}
	
	/**
	 * 弹出选择框
	 * @param title 选择框标题
	 * @param items 条目
	 * @param selectedItem 选择的条目
	 * @param listener 监听器
	 */
	private void showChoiceDialog(CharSequence title,
		CharSequence[] items, int selectedItem, DialogInterface.OnClickListener listener)
	{
		// Opens a new dialog only when none exists or the last one is no longer showing; a second
		// request while one is up is dropped rather than queued or swapped in.
		if(choiceDialog == null || !choiceDialog.isShowing()){
			// Builds a single-choice list with selectedItem checked on open; no buttons are added,
			// so closing the dialog is left to the listener or to cancelling it.
			choiceDialog =
				new AlertDialog.Builder(context)
				.setTitle(title)
				.setSingleChoiceItems(items, selectedItem, listener)
				.create();
			choiceDialog.show();
		}
	}
	
	/**
	 * 加载SettingItem
	 * @return
	 */
	final ArrayList loadItems()
	{
		// Calls initSettings first, so the list returned comes from a freshly initialised manager;
		// setupAdapter calls this before it reads the extras.
		settingManager.initSettings();
		return settingManager.getSettingList();
	}

	/**
	 * The current value text of each row, read again after a setting changed.
	 */
	static ArrayList buildExtras(SettingView settingView)
	{
		// Static and given the view explicitly; it reads the package-private settingManager field
		// and returns the same manager list that setupAdapter keeps in extras.
		return settingView.settingManager.getExtraList();
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showEvDialog(){
    	// The EV helper uses key 0x1001, the same number as its case id in showSetting.
    	String title = resources.getString(R.string.stream_set_ev);
    	
		String[] items = settingManager.getEvItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1001, cameraParams.getEv());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new EvListener(this, items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showTimescapeDialog(){
    	// Passes the loop-duration index from cameraParams, not a duration, as the value under key
    	// 0x1002.
    	String title = resources.getString(R.string.setting_vid_timescape_duration);
    	
		String[] items = settingManager.getTimescapeDurationItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1002, cameraParams.getLoopDurationIndex());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new TimescapeDurationListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showAeMeteringDialog(){
    	// AE metering uses key 0x1003, the same as its case id.
    	String title = resources.getString(R.string.setting_ae_metering);
    	
		String[] items = settingManager.getAeMeteringItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1003, cameraParams.getAeMetering());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new AeMeteringListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showIsoDialog(){
    	// ISO uses key 0x1004, the same as its case id.
    	String title = resources.getString(R.string.setting_iso);
    	
		String[] items = settingManager.getIsoItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1004, cameraParams.getIso());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new IsoListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showEffectDialog(){
    	// Effect uses key 0x1005, the same as its case id.
    	String title = resources.getString(R.string.setting_effect);
    	
		String[] items = settingManager.getEffectItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1005, cameraParams.getEffect());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new EffectListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showRecordingModeDialog(){
    	// Uses key 0x1009, while showSetting reaches this helper through case 0x100B; from this
    	// helper through showAutoPowerOffDialog, each key sits two below the case id that opens
    	// it.
    	String title = resources.getString(R.string.setting_recording_mode);
    	
		String[] items = settingManager.getRecordingModeItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1009, cameraParams.getVideoRecordMode());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new RecordingModeListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showAutoStopDialog(){
    	// The value is the auto-stop duration, under key 0x100A, and the helper is opened by case
    	// 0x100C.
    	String title = resources.getString(R.string.setting_auto_stop);
    	
		String[] items = settingManager.getAutoStopItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x100A, cameraParams.getAutoStopDuration());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new AutoStopListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showVideoTimelapseDialog(){
    	// Key 0x100B, opened by case 0x100D.
    	String title = resources.getString(R.string.setting_video_timelapse);
    	
		String[] items = settingManager.getVideoTimelapseItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x100B, cameraParams.getVideoTimelapse());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new VideoTimelapseListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showShootingModeDialog(){
    	// The current value is the photo capture mode, under key 0x100C; case 0x100F reads that
    	// same mode when it narrows the photo resolutions.
    	String title = resources.getString(R.string.setting_shooting_mode);
    	
		String[] items = settingManager.getShootingModeItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x100C, cameraParams.getPhotoCaptureMode());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new ShootingModeListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showTimelapseDialog(){
    	// Key 0x100D, the timelapse value that case 4 also tests against 7.
    	String title = resources.getString(R.string.setting_timelapse);
    	
		String[] items = settingManager.getTimelapseItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x100D, cameraParams.getTimelapse());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new TimelapseListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showFovDialog(){
    	// Key 0x100E, opened by case 0x1010.
    	String title = resources.getString(R.string.setting_fov);
    	
		String[] items = settingManager.getFovItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x100E, cameraParams.getFov());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new FovListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showQualityDialog(){
    	// Key 0x100F, opened by case 0x1011.
    	String title = resources.getString(R.string.setting_quality);
    	
		String[] items = settingManager.getQualityItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x100F, cameraParams.getQuality());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new QualityListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showUpsideDownDialog(){
    	// Key 0x1010, opened by case 0x1012.
    	String title = resources.getString(R.string.setting_upside_down);
    	
		String[] items = settingManager.getUpsideDownItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1010, cameraParams.getUpsideDown());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new UpsideDownListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showFeatureEffectDialog(){
    	// Key 0x1011, opened by case 0x1013.
    	String title = resources.getString(R.string.setting_feature_effect);
    	
		String[] items = settingManager.getFeatureEffectItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1011, cameraParams.getFeatureEffect());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new FeatureEffectListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showLowLightDialog(){
    	// Key 0x1012, opened by case 0x1014.
    	String title = resources.getString(R.string.setting_low_light);
    	
		String[] items = settingManager.getLowLightItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1012, cameraParams.getLowLight());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new LowLightListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showMicVolumeDialog(){
    	// Key 0x1013, opened by case 0x1015.
    	String title = resources.getString(R.string.setting_mic_volume);
    	
		String[] items = settingManager.getMicVolumeItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1013, cameraParams.getMicVolume());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new MicVolumeListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showSpeakerDialog(){
    	// Key 0x1014, with the speaker volume as the current value.
    	String title = resources.getString(R.string.setting_speaker);
    	
		String[] items = settingManager.getSpeakerItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1014, cameraParams.getSpeakerVolume());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new SpeakerListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showBeepDialog(){
    	// Key 0x1015, opened by case 0x1017.
    	String title = resources.getString(R.string.setting_beep);
    	
		String[] items = settingManager.getBeepItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1015, cameraParams.getBeep());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new BeepListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showLedIndicatorDialog(){
    	// Key 0x1016, opened by case 0x1018.
    	String title = resources.getString(R.string.setting_led_indicator);
    	
		String[] items = settingManager.getLedIndicatorItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1016, cameraParams.getLedIndicator());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, 
    		new LedIndicatorListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showTvOutDialog(){
    	// Key 0x1017, opened by case 0x1019.
    	String title = resources.getString(R.string.setting_tv_out);
    	
		String[] items = settingManager.getTvOutItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1017, cameraParams.getTvOut());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new TvOutListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showAutoLcdOffDialog(){
    	// Key 0x1018, opened by case 0x101A.
    	String title = resources.getString(R.string.setting_auto_lcd_off);
    	
		String[] items = settingManager.getAutoLcdOffItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1018, cameraParams.getAutoLcdOff());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new AutoLcdOffListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showBrightnessDialog(){
    	// Key 0x1019, opened by case 0x101B.
    	String title = resources.getString(R.string.setting_brightness);
    	
		String[] items = settingManager.getBrightnessItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x1019, cameraParams.getBrightness());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new BrightnessListener(this,items));
	}
	
	/**
	 * 切换对话框
	 *
	 */
	private void showAutoPowerOffDialog(){
    	// Key 0x101A, opened by case 0x101C, the last helper with the offset of two.
    	String title = resources.getString(R.string.setting_auto_power_off);
    	
		String[] items = settingManager.getAutoPowerOffItems();
		if(items == null){
			return;
		}
    	
		int selectedItem = 0;
		int length = items.length;
		SettingItem item = 
			settingStore.getItem(0x101A, cameraParams.getAutoPowerOff());

    	for(int i = 0; i < length; i++){
    		if(items[i].equals(item.name))
    			selectedItem = i;
    	}
    	
    	showChoiceDialog(title, items, selectedItem, new AutoPowerOffListener(this,items));
	}
	
	/**
	 * 切换对话框
	 * 按机型和当前视频分辨率筛选可选帧率
	 */
	private void showVideoFpsDialog(){
    	String title = resources.getString(R.string.setting_video_fps);
    	
    	String[] items;
		int selectedItem;
		int length;
		SettingItem item;
    	
		GlobalApp app = GlobalApp.getInstance();
		// Models 3, 2 and 4 each narrow the full fps list by the current video resolution; any
		// other model matches no branch, and no dialog opens.
		if(app.getCameraModel() == 3){		
			// Model 3 reads indices 0 and 1, so the full list must hold at least two labels.
			items = settingManager.getVideoFpsItems();
			if(items == null){
				return;
			}
			
			int videoResolution = cameraParams.getVideoResolution();
			
			// Resolution 1 keeps both entries and resolution 2 keeps entry 0; resolution 0, or any
			// value other than 1 and 2, keeps only entry 1.
			if(videoResolution == 0){
				items = new String[]{items[1]};
			}
			else if(videoResolution == 1){
				items = new String[]{items[0], items[1]};
			}
			else if(videoResolution == 2){
				items = new String[]{items[0]};
			}
			else{
				items = new String[]{items[1]};
			}
	    	
			// The checked position is searched within the narrowed array, so with {items[0],
			// items[1]} and a current label equal to items[1] it is 1.
			selectedItem = 0;
			length = items.length;
			item = 
				settingStore.getItem(0x101C, cameraParams.getVideoFps());
	
	    	for(int i = 0; i < length; i++){
	    		if(items[i].equals(item.name))
	    			selectedItem = i;
	    	}
	    	
	    	// The listener gets the narrowed array, so the index it receives counts within the
	    	// subset, not the full list.
	    	showChoiceDialog(title, items, selectedItem, new VideoFpsListener(this, items));
		}
		else if(app.getCameraModel() == 2){
			// Model 2 reads up to index 3, so the full list must hold at least four labels.
			items = settingManager.getVideoFpsItems();
			if(items == null){
				return;
			}
			
			int videoResolution = cameraParams.getVideoResolution();
			
			// Resolution 0 keeps entries 2 and 3, resolution 1 keeps entries 1 and 2, and anything
			// else keeps entry 0; for example, {a,b,c,d} at resolution 1 gives {b,c}, and a
			// current label c pre-selects position 1.
			if(videoResolution == 0){
				items = new String[]{items[2], items[3]};
			}
			else if(videoResolution == 1){
				items = new String[]{items[1], items[2]};
			}
			else{
				items = new String[]{items[0]};
			}
	    	
			selectedItem = 0;
			length = items.length;
			item = 
				settingStore.getItem(0x101C, cameraParams.getVideoFps());
	
	    	for(int i = 0; i < length; i++){
	    		if(items[i].equals(item.name))
	    			selectedItem = i;
	    	}
	    	
	    	showChoiceDialog(title, items, selectedItem, new VideoFpsListener(this, items));
		}
		else if(app.getCameraModel() == 4){
			// Model 4 reads up to index 4, so at least five labels are needed.
			items = settingManager.getVideoFpsItems();
			if(items == null){
				return;
			}
			
			int videoResolution = cameraParams.getVideoResolution();
			
			// Matches model 2 for resolutions 0 and 1, adds resolution 4 for entry 4 and
			// resolution 5 for entry 3; other values, including 2 and 3, keep entry 0.
			if(videoResolution == 0){
				items = new String[]{items[2], items[3]};
			}
			else if(videoResolution == 1){
				items = new String[]{items[1], items[2]};
			}
			else if(videoResolution == 4){
				items = new String[]{items[4]};
			}
			else if(videoResolution == 5){
				items = new String[]{items[3]};
			}
			else{
				items = new String[]{items[0]};
			}
	    	
			selectedItem = 0;
			length = items.length;
			item = 
				settingStore.getItem(0x101C, cameraParams.getVideoFps());
	
	    	for(int i = 0; i < length; i++){
	    		if(items[i].equals(item.name))
	    			selectedItem = i;
	    	}
	    	
	    	showChoiceDialog(title, items, selectedItem, new VideoFpsListener(this, items));
		}
	}
	
	/**
	 * 加载设置项并绑定到列表.
	 */
	public final void setupAdapter()
	{
		// Rows come first because loadItems initialises the manager; the extras are then read from
		// that same manager.
		this.items = loadItems();
		this.extras = settingManager.getExtraList();
		// The adapter gets itemListener, which wraps this view, together with both lists.
		adapter = new SettingsAdapter(context, itemListener, items, extras);
		if(adapter != null){
			// Replaces any adapter the ListView already had, so calling setupAdapter again reloads
			// all the rows.
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * 界面单击参数时的动作
	 * @param id 单击的条目id
	 */
	public final void showSetting(int id)
	{
		// Assigned only in cases 4 and 5, the only cases that read it.
		GlobalApp glApp;
		
		// Small ids handle settings kept under small store keys, and ids from 0x1001 up mostly
		// delegate to the helpers above; a case id is not always the store key, so check the
		// helper before reusing an id.
		switch (id)
		{
		// Burst uses 0 as both its case id and its store key.
		case 0: 
        {
        	String title = resources.getString(R.string.setting_burst);
        	
    		String[] items = settingManager.getBurstItems();
    		if(items == null){
    			return;
    		}
        	
    		int selectedItem = 0;
    		int length = items.length;
    		SettingItem item = 
    			settingStore.getItem(0, cameraParams.getBurst());

        	for(int i = 0; i < length; i++){
        		if(items[i].equals(item.name))
        			selectedItem = i;
        	}
        	
        	showChoiceDialog(title, items, selectedItem, 
        		new BurstListener(this, items));
            break;
        }
        case 1: 
        {
        	String title = resources.getString(R.string.setting_awb);
        	
    		String[] items = settingManager.getWhiteBalanceItems();
    		if(items == null){
    			// Unlike the helpers, this case logs a missing label array before returning; cases
    			// 2, 3 and 9 do the same.
    			AppLogger.log(
    				"[Error] -- SettingView: ", 
    				"whiteBalanceUIString == null");
    			
    			return;
    		}
        	
    		int selectedItem = 0;
    		int length = items.length;
    		SettingItem item = 
    			settingStore.getItem(1, cameraParams.getWhiteBalance());

        	for(int i = 0; i < length; i++){
        		if(items[i].equals(item.name))
        			selectedItem = i;
        	}
        	
        	showChoiceDialog(title, items, selectedItem, new WhiteBalanceListener(this, items));
            break;
        }
        case 2: 
        {
        	// Power supply uses store key 2.
        	String title = resources.getString(R.string.setting_power_supply);
        	
    		String[] items = settingManager.getPowerSupplyItems();
    		if(items == null){
    			AppLogger.log(
    				"[Error] -- SettingView: ", 
    				"eleFreUIString == null");
    			
    			return;
    		}
        	
    		int selectedItem = 0;
    		int length = items.length;
    		SettingItem item = 
    			settingStore.getItem(2, cameraParams.getPowerSupply());

        	for(int i = 0; i < length; i++){
        		if(items[i].equals(item.name))
        			selectedItem = i;
        	}
        	
        	showChoiceDialog(title, items, selectedItem, new PowerSupplyListener(this, items));
            break;
        }
        case 3: 
        {
        	// Date stamp uses store key 3.
        	String title = resources.getString(R.string.setting_datestamp);
        	
    		String[] items = settingManager.getDateStampItems();
    		if(items == null){
    			AppLogger.log(
    				"[Error] -- SettingView: ", 
    				"dateStampUIString == null");
    			
    			return;
    		}
        	
    		int selectedItem = 0;
    		int length = items.length;
    		SettingItem item = 
    			settingStore.getItem(3, cameraParams.getDateStamp());

        	for(int i = 0; i < length; i++){
        		if(items[i].equals(item.name))
        			selectedItem = i;
        	}
        	
        	showChoiceDialog(title, items, selectedItem, new DateStampListener(this, items));
            break;
        }
        case 4: 
        {
        	String title = resources.getString(R.string.stream_set_res_photo);
        			
    		String[] items = settingManager.getPhotoResolutionItems();
    		if(items == null){
    			return;
    		}
    		
    		// Only models 2 and 4 narrow this list; other models show every label the manager
    		// returns.
    		glApp = GlobalApp.getInstance();
			if(glApp.getCameraModel() == 2 || glApp.getCameraModel() == 4){
    			// Timelapse 7 together with capture mode 3 limits the choice to entries 2 and 3;
    			// otherwise entries 0 to 3 are kept, so at least four labels are required and any
    			// beyond index 3 are dropped.
    			if(cameraParams.getTimelapse() == 7 && 
					cameraParams.getPhotoCaptureMode() == 3){
    				items = new String[]{items[2], items[3]};
    			}
    			else{
    				items = new String[]{items[0], items[1], items[2], items[3]};
    			}
			}
        	
    		int selectedItem = 0;
    		int length = items.length;
    		// Uses getResolutionItem instead of getItem, with key 4 and the image size value.
    		SettingItem item = 
    			settingStore.getResolutionItem(4, cameraParams.getImageSize());

        	for(int i = 0; i < length; i++){
        		if(items[i].equals(item.name))
        			selectedItem = i;
        	}
        	
        	if(glApp.getCameraModel() == 2 || glApp.getCameraModel() == 4){
        		showChoiceDialog(title, items, 
            		selectedItem, new PhotoResListener(this, items));
        	}
        	else{       	
        		showChoiceDialog(title, items, 
            		selectedItem, new PhotoResListener(this, items));
        	}
        	
            break;
        }
        case 5: 
        {
        	String title = resources.getString(R.string.stream_set_res_vid);
        	
        	glApp = GlobalApp.getInstance();
    		// Model 3 shows the whole resolution list with VideoResolutionListener.
    		if(glApp.getCameraModel() == 3){
    	    	String[] items = settingManager.getVideoResolutionItems();
    			if(items == null){
    				return;
    			}
    			
    			int length = items.length;
    			// 0x101B is a store key here, separate from the case id 0x101B that opens the
    			// brightness dialog.
    			SettingItem item = 
    				settingStore.getItem(0x101B, cameraParams.getVideoResolution());
    			
    			int selectedItem = 0;
    	    	for(int i = 0; i < length; i++){
    	    		if(items[i].equals(item.name))
    	    			selectedItem = i;
    	    	}
    	    	
    	    	showChoiceDialog(title, items, selectedItem, new VideoResolutionListener(this, items));
	    		}
			else if(glApp.getCameraModel() == 2){
				String[] items = settingManager.getVideoResolutionItems();
				if(items == null){
					return;
				}
				
				// Record mode 2 keeps the first two resolutions and any other mode keeps the first
				// three, so the full list needs at least three labels.
				if(cameraParams.getVideoRecordMode() == 2){
					items = new String[]{items[0], items[1]};
				}
				else{
					items = new String[]{items[0], items[1], items[2]};
				}
				
				int length = items.length;
    			SettingItem item = 
    				settingStore.getItem(0x101B, cameraParams.getVideoResolution());
    			
    			int selectedItem = 0;
    	    	for(int i = 0; i < length; i++){
    	    		if(items[i].equals(item.name))
    	    			selectedItem = i;
    	    	}
    	    	
    	    	// Model 2 is the only branch that uses VideoResolutionChoiceListener instead of
    	    	// VideoResolutionListener.
    	    	showChoiceDialog(title, items, selectedItem, new VideoResolutionChoiceListener(this, items));	
			} 
			else if(glApp.getCameraModel() == 4){
				String[] items = settingManager.getVideoResolutionItems();
				if(items == null){
					return;
				}
				
				// Record mode 2 keeps entries 2 and 3, and other modes keep the first five, so
				// five labels are required.
				if(cameraParams.getVideoRecordMode() == 2){
					items = new String[]{items[2], items[3]};
				}
				else{
					items = new String[]{items[0], items[1], items[2], 
						items[3], items[4]};
				}
				
				int length = items.length;
    			SettingItem item = 
    				settingStore.getItem(0x101B, cameraParams.getVideoResolution());
    			
    			int selectedItem = 0;
    	    	for(int i = 0; i < length; i++){
    	    		if(items[i].equals(item.name))
    	    			selectedItem = i;
    	    	}
    	    	
    	    	showChoiceDialog(title, items, selectedItem, new VideoResolutionListener(this, items));			
			}
    		else{
    	    	// Models other than 2, 3 and 4 use the separate video size list, looked up with
    	    	// getResolutionItem under key 5 and the video size value, and answered by
    	    	// VideoSizeListener.
    	    	String[] items = settingManager.getVideoSizeItems();
    			if(items == null){
    				return;
    			}
    			
    			int length = items.length;
    			SettingItem item = 
    				settingStore.getResolutionItem(5, cameraParams.getVideoSize());
    			
    			int selectedItem = 0;
    	    	for(int i = 0; i < length; i++){
    	    		if(items[i].equals(item.name))
    	    			selectedItem = i;
    	    	}
    	    	
	        	showChoiceDialog(title, items, selectedItem, 
	    			new VideoSizeListener(this,items));	
    		}
        	
            break;
        }
        case 6: 
        {
        	// The SD-card flag from cameraParams decides between a plain notice and a
        	// confirmation.
        	if(! cameraParams.isSdCardInserted()){
    			// The notice has one OK button handled by DismissOnClickListener and is not kept
    			// in resetDialog.
    			AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setMessage(R.string.dialog_no_sd);
        		adb.setPositiveButton("OK", new DismissOnClickListener(this));
                AlertDialog noSd = adb.create();
                noSd.setCancelable(true);
                noSd.show();
        	}
    		else{
    	        // In the confirmation, No dismisses through DismissOnClickListener and Yes goes to
    	        // NotifyOnDismissListener; the dialog is kept in resetDialog.
    	        AlertDialog.Builder adb = new AlertDialog.Builder(context);
    	        adb.setMessage(R.string.setting_format_desc);
				adb.setNegativeButton(R.string.setting_no, new DismissOnClickListener(this));
				adb.setPositiveButton(R.string.setting_yes, 
					new NotifyOnDismissListener(this));
				resetDialog = adb.create();
				resetDialog.show();	
    		}
        	
            break;
        }
        case 9:
        {
        	String title = resources.getString(R.string.stream_set_timer);
        	
    		// Delay timer is case id 9 but store key 6.
    		String[] items = settingManager.getDelayTimerItems();
    		if(items == null){
    			AppLogger.log(
    				"[Error] -- SettingView: ", 
    				"delayTimeUIString == null");
    			
    			return;
    		}
        	
    		int selectedItem = 0;
    		int length = items.length;
    		SettingItem item = 
    			settingStore.getItem(6, cameraParams.getDelayTimer());

        	for(int i = 0; i < length; i++){
        		if(items[i].equals(item.name))
        			selectedItem = i;
        	}
        	
        	showChoiceDialog(title, items, selectedItem, new DelayTimerListener(this, items));
            break;
        }
        // Ids 0x1001 to 0x1005 match the store keys their helpers use.
        case 0x1001:
        {
			showEvDialog();
            
            break;
        }
        case 0x1002:
        {
			showTimescapeDialog();
            
            break;
        }
        case 0x1003:
        {
			showAeMeteringDialog();
            
            break;
        }
        case 0x1004:
        {
            showIsoDialog();

            break;
        }
        case 0x1005:
        {
            showEffectDialog();

            break;
        }
        case 0x1009:
        {
        	// A reset confirmation with the same shape as the SD one, with ResetYesListener on
        	// Yes.
        	AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setMessage(R.string.setting_reset_desc);
            adb.setNegativeButton(R.string.setting_no, new DismissOnClickListener(this));
			adb.setPositiveButton(R.string.setting_yes, 
				new ResetYesListener(this));
			resetDialog = adb.create();
			resetDialog.show();
        	
            break;
        }
        case 0x100A:
        {
    		// Shows the version lines as a plain list with a null item listener, so tapping a line
    		// triggers no handling here; the OK button closes the dialog.
    		String[] items = settingManager.getVersionInfo();
    		
    		new AlertDialog.Builder(context)
    			.setTitle(R.string.setting_version_info)
    	    	.setItems(items, null)
    			.setNegativeButton(
    				R.string.ok, null)
    			.show();
    		
            break;
        }
        case 0x100B:
        {
            showRecordingModeDialog();

            break;
        }
        case 0x100C:
        {
            showAutoStopDialog();

            break;
        }
        case 0x100D:
        {
            showVideoTimelapseDialog();

            break;
        }
        case 0x100E:
        {
            showShootingModeDialog();

            break;
        }
        case 0x100F:
        {
            showTimelapseDialog();

            break;
        }
        case 0x1010:
        {
            showFovDialog();

            break;
        }
        case 0x1011:
        {
            showQualityDialog();

            break;
        }
        case 0x1012:
        {
            showUpsideDownDialog();

            break;
        }
        case 0x1013:
        {
            showFeatureEffectDialog();

            break;
        }
        case 0x1014:
        {
            showLowLightDialog();

            break;
        }
        case 0x1015:
        {
            showMicVolumeDialog();

            break;
        }
        case 0x1016:
        {
            showSpeakerDialog();

            break;
        }
        case 0x1017:
        {
            showBeepDialog();

            break;
        }
        case 0x1018:
        {
            showLedIndicatorDialog();

            break;
        }
        case 0x1019:
        {
            showTvOutDialog();

            break;
        }
        case 0x101A:
        {
            showAutoLcdOffDialog();

            break;
        }
        case 0x101B:
        {
            showBrightnessDialog();

            break;
        }
        case 0x101C:
        {
            showAutoPowerOffDialog();

            break;
        }
        case 0x101D:
        {
        	// Posts message code 0x1019 to the caller's handler and shows nothing itself.
        	uiHandler.obtainMessage(0x1019).sendToTarget();
        	
            break;
        }
        case 0x101E:
        {
        	// Expects at least 15 characters: digits 0 to 7 as year, month and day, one unread
        	// character at index 8, then hour, minute and second at 9 to 14; a shorter string
        	// throws StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
        	String dateString = cameraParams.getDateTime();
            // An empty builder handed to DateSetListener along with the parsed time parts, since
            // the date dialog collects only the date.
            StringBuilder dateTime = new StringBuilder("");
            
        	int year = Integer.parseInt(dateString.substring(0, 4));
        	int month = Integer.parseInt(dateString.substring(4, 6));
        	int date = Integer.parseInt(dateString.substring(6, 8));
        	int hourOfDay = Integer.parseInt(dateString.substring(9, 11));
        	int minute = Integer.parseInt(dateString.substring(11, 13));
        	int second = Integer.parseInt(dateString.substring(13, 15));

            // Month minus one because DatePickerDialog counts months from 0, so a stored month of
            // 12 opens as 11.
            new DatePickerDialog(context,
        		new DateSetListener(this, dateTime,
				hourOfDay, minute, second),
        		year, month - 1, date).show();
            break;
        }
        case 0x101F:
        {
            showVideoFpsDialog();

            break;
        }
        case 0x1020:
        {
            showVideoFovDialog();

            break;
        }
        case 0x1021:
        {
            showVideoQualityDialog();

            break;
        }
        case 0x1022:
        {
            showPhotoFovDialog();

            break;
        }
        case 0x1023:
        {
            showPhotoQualityDialog();

            break;
        }
        case 0x1024:
        {
            showEffectZoomDialog();

            break;
        }
        case 0x1025:
        {
            showQuickRecDialog();

            break;
        }
        case 0x1026:
        {
            showScreenLockDialog();

            break;
        }
        case 0x1027:
        {
			// Like case 0x101D, this only posts code 0x101B to the caller's handler.
			uiHandler.obtainMessage(0x101B).sendToTarget();
        	
            break;
        }
        case 0x1028:
        {
        	showVideoWdrDialog();
        	
            break;
        }
        case 0x1029:
        {
        	showVideoDisDialog();
        	
            break;
        }
        case 0x102B:
        {
        	String title = resources.getString(R.string.setting_language);
        	
        	// The labels come from a string-array resource rather than settingManager, and no
        	// settingStore lookup is done.
        	String[] items = context.getResources()
			.getStringArray(R.array.setting_language_list);
        	
    		// The stored language value is used directly as the checked position, so it must be a
    		// valid index into that array.
    		int selectedItem = GlobalApp.getInstance().getLanguage();
    		
        	// LanguageListener gets only the view, not the label array.
        	showChoiceDialog(title, items, selectedItem, 
        		new LanguageListener(this));
        	
        	break;
        }
        // Ids with no case, such as 7, 8, 0x1006 to 0x1008 or 0x102A, do nothing.
        default:
            break;
        }
	}
}
