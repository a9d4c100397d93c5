/*
 * Application subclass that initializes the platform SDK as the process starts, then copies a
 * remote JSON ad config into the app's private file storage on a background thread.
 */
package com.synelia.danjiddz.baidu;

import android.app.Application;
import android.content.Context;

import com.bridetra.platform.single.DKPlatform;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class MyApplication extends Application {
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs here in attachBaseContext and again in onCreate, so the SDK init call is made
		// twice per process start.
		DKPlatform.getInstance().invokeBDInitApplication(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DKPlatform.getInstance().invokeBDInitApplication(this);
		// Download the ad config into the app's private files in the background
		Thread t=new Thread(new Runnable() {

			@Override
			public void run() {
				// Opening with MODE_PRIVATE overwrites any earlier adv.json, and
				// try-with-resources closes both of these streams.
				try (FileOutputStream fos = openFileOutput("adv.json",Context.MODE_PRIVATE);
						BufferedInputStream bis = new BufferedInputStream(new URL("http://www.gamehost.example/res/adv.json").openStream())) {
			        BufferedOutputStream bos =  new BufferedOutputStream(fos) ;
			        byte[] buff = new byte[2048]  ;
			        while (true){ 
			            int bytesRead = bis.read(buff, 0, buff.length) ;
			            if(-1 == bytesRead) break ;
			            bos.write(buff, 0, bytesRead);
			        }
			        bos.flush();
			        bos.close();
				} 

				catch (IOException e) {
					// A network or file error is only printed, and app startup goes on because
					// this runs off the main thread.
					e.printStackTrace();
				} 
			}
		});
		t.start();
	}

}
