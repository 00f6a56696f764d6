/*
 * Root of the JSON-parsed item types: each subclass fills itself from one JSON text, and the
 * static helper turns a whole JSONArray into such items by creating them reflectively.
 */
package com.jalrovan.mumu.bean.net;

import com.jalrovan.mumu.bean.log.MMLog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the items parsed from JSON. Subclasses need a no-argument constructor.
 */
public abstract class BaseData {

    public abstract void parseJson(String response);

    /**
     * Makes one instance of dataObjClass per element, in the array's order, each parsing that
     * element's JSON text. A failure is logged and ends the list there.
     */
    public static List<BaseData> getBaseDataList(JSONArray array, Class<? extends BaseData> dataObjClass) {
        List<BaseData> list = new ArrayList<BaseData>();
        try {
            for (int i = 0; i < array.length(); ++i) {
                BaseData data = dataObjClass.newInstance();
                // getString hands over each element as text, so an object element arrives as its
                // serialized JSON, such as {"id":1}.
                data.parseJson(array.getString(i));
                list.add(data);
            }
        } catch (Exception e) {
            MMLog.printThrowable(e);
        }
        return list;
    }
}
