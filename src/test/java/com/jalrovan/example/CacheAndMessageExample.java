/*
 * Walks through the two shared services: it stores and reads back a string in MMCache, then
 * registers a login observer with the MsgMgr singleton and sends it one message, printing both
 * results.
 */
package com.jalrovan.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrovan.mumu.bean.cache.MMCache;
import com.jalrovan.mumu.bean.message.Msg;
import com.jalrovan.mumu.bean.message.MsgMgr;
import com.jalrovan.mumu.bean.message.MsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, run under Robolectric with JXLibrary as the application:
 * mvn -B -q test -Dtest=CacheAndMessageExample
 */
@RunWith(RobolectricTestRunner.class)
public class CacheAndMessageExample {

    @Test
    public void run() {
        MMCache.cacheString("greeting", "hello from the cache");
        System.out.println("cache: " + MMCache.getStringCache("greeting"));

        MsgMgr.getInstance().attach(MsgType.MT_App_Login, new MsgMgr.IObserver() {
            @Override
            public void onMessage(MsgType type, Msg msg) {
                System.out.println("observer received: " + type);
            }
        });
        MsgMgr.getInstance().sendMsg(MsgType.MT_App_Login, new Msg());
        // sendMsg only queues delivery on the main looper, and Robolectric's looper stays paused,
        // so without this idle the observer would never print before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
