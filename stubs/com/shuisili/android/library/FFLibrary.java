/*
 * Stand-in for the Shuisili framework's FFLibrary, which no registry serves: only the members that
 * this library reads. The application class the host creates; onCreate hands the library its
 * context and a handler on the main thread.
 */
package com.shuisili.android.library;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FFLibrary extends Application {
    public static Context mContext = null;
    public static Handler mMainHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mMainHandler = new Handler(Looper.getMainLooper());
    }
}
