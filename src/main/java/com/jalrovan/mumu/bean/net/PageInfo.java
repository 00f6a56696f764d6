/*
 * Holds one page of list items parsed from a JSON array by getBaseDataList, using the given
 * BaseData subclass. isValid reports whether the page holds at least one item, which PageInfoMgr
 * checks before storing it.
 */
package com.jalrovan.mumu.bean.net;

import java.util.List;

import org.json.JSONArray;

/**
 * Pagination interface returns the data
 */
public class PageInfo extends BaseData {
    private List<? extends BaseData> datas = null;

    public PageInfo() {
    }

    public boolean isValid() {
        return null != datas && !datas.isEmpty();
    }

    public List<? extends BaseData> getDatas() {
        return datas;
    }

    public void setDatas(List<? extends BaseData> datas) {
        this.datas = datas;
    }

    @Override
    public void parseJson(String response) {

    }

    public void parseJson(JSONArray contentObj, Class<? extends BaseData> dataObjClass) {
        // A null array leaves any previously parsed items in place.
        if (null == contentObj) {
            return;
        }
        datas = getBaseDataList(contentObj, dataObjClass);
    }
}
