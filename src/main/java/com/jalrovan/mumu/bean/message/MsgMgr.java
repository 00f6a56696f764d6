/*
 * Works as a small message center built on observers. Observers register per MsgType with attach,
 * and detach removes an observer from every type. sendMsg posts a task to FFLibrary.mMainHandler
 * that, after the given delay, calls onMessage on each observer currently registered for that
 * type. The Runnable variants either run the task at once when already on the main looper or post
 * it to the same handler. All changes to the observer sets happen while holding the obsMap lock.
 */
package com.jalrovan.mumu.bean.message;

import android.os.Looper;

import com.shuisili.android.library.FFLibrary;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MessageMgr used for send message and receive message.
 * Here is the Observer Model here
 * Easily  Message center
 */
public class MsgMgr {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static MsgMgr ourInstance = new MsgMgr();

    private MsgMgr() {
    }

    public static MsgMgr getInstance() {
        return ourInstance;
    }

    /**
     * Keeps each type's observers in registration order in a LinkedHashSet, so attaching the same
     * observer twice to one type stores it once.
     */
    private ConcurrentHashMap<MsgType, Set<IObserver>> obsMap = new ConcurrentHashMap<MsgType, Set<IObserver>>();

    public interface IObserver {
        void onMessage(MsgType type, Msg msg);
    }

    public void attach(MsgType type, IObserver o) {
        synchronized (obsMap) {
            try {
                // The exception is caught and printed just below, so a null observer is never
                // stored and the caller gets no error.
                if (null == o) {
                    throw new NullPointerException("observer is empty");
                }

                Set<IObserver> set = obsMap.get(type);
                if (null == set) {
                    set = new LinkedHashSet<IObserver>();
                    obsMap.put(type, set);
                }

                set.add(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets left empty by removal stay in the map.
     */
    public void detach(IObserver o) {
        synchronized (obsMap) {
            for (Map.Entry<MsgType, Set<IObserver>> entry : obsMap.entrySet()) {
                entry.getValue().remove(o);
            }
        }
    }

    public void sendMsg(final MsgType type, final Msg msg) {
        sendMsg(type, msg, 0L);
    }

    /**
     * The timeout is the postDelayed delay in milliseconds, so observers registered when the task
     * runs are the ones notified, not those registered at send time.
     */
    public void sendMsg(final MsgType type, final Msg msg, long timeout) {
        synchronized (obsMap) {
            try {
                FFLibrary.mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Set<IObserver> set = obsMap.get(type);
                        if (null != set) {
                            synchronized (obsMap) {
                                // Copying under the lock lets observers attach or detach inside
                                // onMessage without disturbing the set being iterated.
                                set = new LinkedHashSet<IObserver>(set);
                            }
                            for (IObserver iObserver : set) {
                                iObserver.onMessage(type, msg);
                            }
                        }
                    }
                }, timeout);
            } catch (Exception e) {
            }
        }
    }

    public void sendMsg(Runnable runnable) {
        sendMsg(runnable, 0L);
    }

    public void sendMsgToUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            sendMsg(runnable, 0L);
    }


    /**
     * Same as sendMsgToUI, but when called off the main looper the post waits 10 ms.
     */
    public void postMsgToUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            sendMsg(runnable, 10L);
    }

    public void sendMsg(Runnable runnable, long timeout) {
        FFLibrary.mMainHandler.postDelayed(runnable, timeout);
    }
}
