/*
 * Hosts an Egret native game page in a full-screen Android activity and connects it to ads,
 * billing, clipboard and Google sign-in helpers. onCreate builds the EgretNativeAndroid player,
 * checks OpenGL ES support, sets its config, and registers the sendToNative echo handler before
 * initialize loads the page. After the player's root layout becomes the content view, each helper
 * is created and registers its own JS-callable interfaces on the same player. Lifecycle callbacks
 * forward pause and resume to the player and the ad helper, and each resume retries a silent
 * Google sign-in.
 */
package org.egret.android_template;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import org.egret.android_template.admob.GameAD;
import org.egret.android_template.billing.GameBilling;
import org.egret.android_template.signIn.GameGoogleSignIn;
import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {
	private final String TAG = "MainActivity";
	/**
	 * Shared by onCreate, every registered callback and the lifecycle methods, so all of them talk
	 * to one player instance.
	 */
	private EgretNativeAndroid nativeAndroid;
	/**
	 * googleAcount and gameAD stay null when onCreate returns early, which is why onResume,
	 * onPause and onDestroy test them for null first.
	 */
	private GameGoogleSignIn googleAcount;
	private GameAD gameAD;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 创建native对象
		nativeAndroid = new EgretNativeAndroid(this);
		// Without OpenGL ES 2.0, onCreate stops after the toast: no content view, and no ads,
		// billing or sign-in objects are created.
		if( !nativeAndroid.checkGlEsVersion()) {
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
			return;
		}
		
		// 配置native初启动参数
		nativeAndroid.config.showFPS = false;
		nativeAndroid.config.fpsLogTime = 30;
		nativeAndroid.config.disableNativeRender = false;
		nativeAndroid.config.clearCache = false;
		nativeAndroid.config.loadingTimeout = 0;

		// The echo handler is registered on the player before initialize loads the page.
		setExternalInterfaces();

		// 初始化native
		if( !nativeAndroid.initialize("http://localhost/game/index.html")) { 
			// A failed initialize takes the same early return as the GL check, leaving every
			// helper field null.
			Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
			return;
		}
		
		// 将offscreen surface添加到窗口
		setContentView(nativeAndroid.getRootFrameLayout());


		// The helpers are created only once the player is initialized and its layout is on screen;
		// each one adds its interfaces to the same nativeAndroid.
		initBilling(nativeAndroid);
		InitAD(nativeAndroid);
		initClipboardManager(nativeAndroid);
		googleAcount = new GameGoogleSignIn(nativeAndroid,this);
		// 屏幕一直亮着
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Sensor landscape lets the game follow either landscape direction as the device turns.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	private void InitAD(EgretNativeAndroid nativeAndroid){
		gameAD = new GameAD(this,nativeAndroid);
		gameAD.initAD();
	}

	/**
	 * 初始化充值接口。
	 */
	private void initBilling(EgretNativeAndroid nativeAndroid){
		GameBilling gameBilling = new GameBilling(nativeAndroid);
		gameBilling.initBilling(this);
	}


	/**
	 * 初始化系统剪切板。
	 */
	private void initClipboardManager(EgretNativeAndroid nativeAndroid){
		// The JS side calls AddToClipboard with a string, which is copied as plain text with a
		// null label; if the clipboard service is unavailable the call does nothing.
		nativeAndroid.setExternalInterface("AddToClipboard", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String value) {
				ClipboardManager clip = (ClipboardManager) MainActivity.this.getSystemService(CLIPBOARD_SERVICE);
				if(clip!=null) {
					clip.setPrimaryClip(ClipData.newPlainText(null, value));
				}
			}
		});
	}

	@Override
	protected  void  onActivityResult(int requestCode, int resultCode, Intent data){
		// Every activity result is handed to the sign-in helper; no requestCode filtering happens
		// here.
		googleAcount.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		nativeAndroid.pause();
		if(gameAD!=null) {
			gameAD.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		nativeAndroid.resume();
		if(gameAD!=null) {
			gameAD.onResume();
		}
		if(googleAcount!=null) {
			// Runs on every resume, including the first resume after onCreate.
			googleAcount.signInSilently();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The game is told to exit, and the key event still goes on to the default Activity
			// handling.
			nativeAndroid.exitGame();
		}
		return super.onKeyDown(keyCode, event);  
	}

	private void setExternalInterfaces() {
		nativeAndroid.setExternalInterface( "sendToNative", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				// For example, a message "hi" is logged and sent back to JS through sendToJS as
				// "Native get message: hi".
				String result = "Native get message: " + message;
				Log.d(TAG, result);
				nativeAndroid.callExternalInterface( "sendToJS", result );
			}
		} );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(gameAD!=null) {
			gameAD.onDestroy();
		}
	}

	private interface IRuntimeInterface {
		public void callback(String message);
	}
}
