/*
 * Startup screen that applies the saved language choice and then hands over to AppStart. It reads
 * the language index from the private data preferences, sets the matching locale on the resources
 * when one is stored, records the index in GlobalApp, and then finishes.
 */
package com.xf.sqy.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.xf.sqy.app.R;
import com.xf.sqy.app.common.GlobalApp;

import java.util.Locale;

/**
 * 欢迎页
 * @detail 这里显示一个欢迎页，按已存的语言设置更新后直接跳转
 * */
public class WelcomePage extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page);

		// 查询语言设置并更新
		SharedPreferences preferences = this.
				getSharedPreferences("data", MODE_PRIVATE);
		// 255 is the default returned when no language was ever saved; then the resources keep
		// their current locale and GlobalApp gets 0.
		int langIdx = preferences.getInt("language", 255);
		if (langIdx == 255) {
			GlobalApp.getInstance().setLanguage(0);  // 未设置时使用系统默认语言
		} else {
			// 对已存在的语言设置进行更新
			Resources resources= this.getResources();
			Configuration configuration= resources.getConfiguration();
			DisplayMetrics metrics= resources.getDisplayMetrics();

			// Indices 0 to 11 map to locales; any other stored value leaves the locale as it was,
			// yet the configuration is still updated and the index recorded, e.g. 12 changes
			// nothing visible but reaches GlobalApp.
			switch (langIdx) {
			case 0:
				configuration.locale= Locale.getDefault(); break;
			case 1:  configuration.locale= Locale.ENGLISH;  break;
			case 2:  configuration.locale= Locale.GERMANY;  break;
			case 3:  configuration.locale= Locale.ITALIAN;  break;
			case 4:  configuration.locale= new Locale("nl");  break;
			case 5:  configuration.locale= Locale.FRANCE;  break;
			case 6:  configuration.locale= new Locale("es");  break;
			case 7:  configuration.locale= new Locale("nb");  break;
			case 8:  configuration.locale= new Locale("sv");  break;
			case 9:  configuration.locale= new Locale("da");  break;
			case 10:  configuration.locale= new Locale("fi");  break;
			case 11:  configuration.locale= Locale.CHINESE;  break;
			default:
				break;
			}
			resources.updateConfiguration(configuration, metrics);

			GlobalApp.getInstance().setLanguage(langIdx);   // 给GlobalApp设置已存数据
		}
		
		// 跳转到AppStart
		Intent intent = new Intent(this, AppStart.class);
		startActivity(intent);
		// Finishing right after startActivity removes this page, so going back from AppStart does
		// not return to it.
		finish();
	}
}
