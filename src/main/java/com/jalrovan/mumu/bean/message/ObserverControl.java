/*
 * Remembers every observer it registers with MsgMgr, so one detachAll call removes them all from
 * every message type. The set is created on first attach, and detachAll returns at once if none
 * exists.
 */
package com.jalrovan.mumu.bean.message;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * observe management center, unifed release resources
 */
public final class ObserverControl {
    private Set<MsgMgr.IObserver> observers = null;

    public void attach(MsgType type, MsgMgr.IObserver o) {
        MsgMgr.getInstance().attach(type, o);
        if (null == observers) {
            observers = new LinkedHashSet<MsgMgr.IObserver>();
        }
        observers.add(o);
    }

    public void detachAll() {
        if (null == observers) {
            return;
        }
        for (MsgMgr.IObserver o : observers) {
            MsgMgr.getInstance().detach(o);
        }
    }
}
