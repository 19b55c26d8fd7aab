/*
 * Holds a process-wide static Context that onCreate sets to the application and setContext can
 * replace, for code without its own Context.
 */
package com.letv.plugin.app;

import android.app.Application;
import android.content.Context;

public class PluginApplication extends Application {
	private static Context context;

	public static Context getContext(){
		return context;
	}
	
	public static void setContext(Context context){
		PluginApplication.context = context;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
