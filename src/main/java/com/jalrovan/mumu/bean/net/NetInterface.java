package com.jalrovan.mumu.bean.net;

/**
 * The interface is used to call when uploading files. The upload process can print the log
 */
public class NetInterface {
    /**
     * Every callback gets the url, so one listener can tell several transfers apart.
     */
    public interface OnTransmissionListener {
        void onStart(String url, String filePath);

        void onProcess(String url, int totalLength, long result);

        void onStop(String url, String filePath, int code);
    }
}
