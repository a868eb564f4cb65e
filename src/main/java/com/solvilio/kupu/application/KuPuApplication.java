/*
 * At process start, records the app's version name and the OS release through MySharedPreferences.
 * On the first launch it also stores a random UUID under MySharedPreferences.unique, and keeps a
 * boolean in a separate private "deuuid" preferences file so later launches skip that step.
 */
package com.solvilio.kupu.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solvilio.kupu.util.MySharedPreferences;

import java.util.UUID;

public class KuPuApplication extends Application {
	private String appVersion;//版本号
	private String osVersion;//操作系统版本
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		try {
			// If the package lookup throws, the exception is only printed and appVersion keeps its
			// null default. That null value is what the next lines then store.
			appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}//获取版本名
	    osVersion = Build.VERSION.RELEASE;
		
		MySharedPreferences.setString(getApplicationContext(), MySharedPreferences.appVersion, appVersion);
		MySharedPreferences.setString(getApplicationContext(), MySharedPreferences.osVersion, osVersion);
		
		// 首次启动时生成设备唯一标识
		SharedPreferences mySharedPreferences= getSharedPreferences("deuuid", android.content.Context.MODE_PRIVATE);  
		boolean isSaveUUID = mySharedPreferences.getBoolean("deuuid", false);
        // The flag is set only after the UUID is written, and commit saves it synchronously. Once
        // the flag is true, the identifier is never regenerated.
        if(!isSaveUUID){
			MySharedPreferences.setString(getApplicationContext(), MySharedPreferences.unique, UUID.randomUUID().toString());
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putBoolean("deuuid", true);
			editor.commit();
        }
	}
}
