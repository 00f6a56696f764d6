package com.jalrovan.mumu.bean.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging management used for paging data analysis and query
 */
public class PageInfoMgr<T extends BaseData> {
    /**
     * Maps page number to that page's items. Insertion order keeps pages in load order, so
     * getDatas returns items in sequence.
     */
    private Map<Integer, List<T>> datas = null;
    private int currentPage = 0;
    /**
     * A page with at least this many items is taken to mean more pages follow.
     */
    private int pageLimit = 20;
    private boolean isHaveNextPage = false;

    public PageInfoMgr(int limit) {
        this.pageLimit = limit;
    }

    /**
     * Paging initialization data structures
     */
    public void reset() {
        // isHaveNextPage keeps its value.
        datas = null;
        currentPage = 0;
    }

    /**
     * Remove data
     *
     * @param o data
     * @return boolean Execution result
     */
    public boolean delete(Object o) {
        if (null == datas) {
            return false;
        }

        // Only the first match is removed, from the first page holding it. Page numbers do not
        // shift.
        for (Map.Entry<Integer, List<T>> entry : datas.entrySet()) {
            if (entry.getValue().contains(o)) {
                return entry.getValue().remove(o);
            }
        }

        return false;
    }

    /**
     * Gets the specified page data
     *
     * @param page get page
     * @return List<T> Return Result set
     */
    public List<T> getPageData(int page) {
        List<T> temp = new ArrayList<T>();

        if (null == datas)
            return temp;

        // Returns the stored list itself, so changing it changes the managed page. Pages are
        // numbered from 1.
        List<T> datas = this.datas.get(page);

        if (null != datas) {
            return datas;
        } else {
            return temp;
        }
    }

    /**
     * Gets all the data
     *
     * @return List<T> Return Result set
     */
    public List<T> getDatas() {
        List<T> temp = new ArrayList<T>();
        if (null == datas)
            return temp;

        for (Map.Entry<Integer, List<T>> entry : datas.entrySet()) {
            temp.addAll(entry.getValue());
        }
        return temp;
    }

    public boolean isHaveNextPage() {
        return isHaveNextPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return (currentPage + 1);
    }

    /**
     * Add new page data, usually get some when new data
     *
     * @param data New Page Data
     * @return boolean Execution result
     */
    public boolean addPageData(PageInfo data) {
        if (null == data)
            return false;

        if (data.isValid()) {
            // Unchecked cast: item types are not checked against T.
            List<T> temp = (List<T>) (List) data.getDatas();
            // With pageLimit 20, a page of 20 items sets this true and a page of 19 sets it false.
            isHaveNextPage = null != temp && temp.size() >= pageLimit;

            if (null == datas) {
                // Zeroes currentPage so the first stored page becomes page 1.
                reset();
                datas = new LinkedHashMap<Integer, List<T>>();
            }

            currentPage++;
            datas.put(currentPage, temp);
            return true;
        } else {
            // An empty page is not stored and currentPage does not advance.
            isHaveNextPage = false;
            return false;
        }
    }
}
