/*
 * Resolves and caches absolute directory paths for a fixed set of storage locations, and provides
 * helpers to measure, empty and delete them. getDir builds most external paths by resolving a
 * parent DirType recursively and appending one segment. It stores the result in the static sDirs
 * array, indexed by ordinal, and by default creates the directory. getCacheSize and clearCache
 * both go through getDir, so they create the app directories as a side effect. clearCache then
 * wipes sDirs, so the next lookup rebuilds each path and runs mkDir again.
 */
package com.jalrovan.mumu.bean.utils;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.jalrovan.mumu.bean.cache.MMCache;
import com.jalrovan.mumu.bean.log.MMLog;
import com.shuisili.android.library.FFLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class DirUtils {
    private static final String LOG_TAG = "DirUtils";
    /**
     * Each constant's ordinal indexes sDirs; DT_MAX is the last constant, sizes that array and has
     * no path of its own.
     */
    public enum DirType
    {
        DT_SD("SD卡目录"), // SD卡目录
        DT_SD_DOWNLOAD("SD卡下载目录"), // SD卡下载目录
        DT_APP("App的目录"), // App的目录
        DT_SD_EXT_APP("外置SD卡App目录"), // 外置SD卡App目录
        DT_SD_EXT_APP_Voice("外置SD卡App下的声音目录"),
        DT_SD_EXT_APP_Img("外置SD卡App下的图片目录"),
        DT_SD_EXT_APP_Video("外置SD卡App下的视频目录"),
        DT_SD_EXT_APP_LOG("外置SD卡Log目录"), // 外置SD卡Log目录
        DT_SD_EXT_APP_Cache("外置SD卡Cache目录"), // 外置SD卡Cache目录

        DT_SD_EXT_Cache_APK("外置SD卡Cache下的APK目录"),
        DT_SD_EXT_Cache_Voice("外置SD卡Cache下的声音目录"),
        DT_SD_EXT_Cache_Video("外置SD卡Cache下的视频目录"),
        DT_MAX("目录类型最大值，无有效目录");

        private String desc;
        DirType(String desc)
        {
            this.desc = desc;
        }
        public String getDesc()
        {
            return desc;
        }

        public String toString()
        {
            return "desc: " + desc;
        }
    }
    public static String getDir(DirType dirType)
    {
        return getDir(dirType, true);
    }
    /**
     * Returns the path for dirType, ending with the platform separator, or an empty string for a
     * type without a case such as DT_MAX; a computed result is cached for later calls.
     */
    public static String getDir(DirType dirType, boolean autoCreate)
    {
        // On a cache hit the path is returned as is and autoCreate is not acted on, so mkDir runs
        // only on the first lookup after class load or after clearCache.
        String dirPath= sDirs[dirType.ordinal()];
        if(!TextUtils.isEmpty(dirPath))
        {
            MMLog.d(LOG_TAG, "autoCreate: " + autoCreate + "; dirPath: " + dirPath);
            return dirPath;
        }

        dirPath = "";
        switch (dirType) {
            case DT_SD:
                dirPath = SD_ROOTPATH;
                break;
            case DT_SD_DOWNLOAD:
                dirPath = SD_ROOTPATH + "Download";
                break;
            case DT_APP:
                ApplicationInfo app = FFLibrary.mContext.getApplicationInfo();
                dirPath = app.dataDir;
                break;
            // Paths are built by chaining: with <root>/ as the external storage root,
            // DT_SD_EXT_APP gives <root>/Xiaoyou/, DT_SD_EXT_APP_Cache gives <root>/Xiaoyou/Cache/
            // and DT_SD_EXT_Cache_APK gives <root>/Xiaoyou/Cache/APK/; each nested getDir call
            // uses the default autoCreate of true, so parents are created too.
            case DT_SD_EXT_APP:

                dirPath = getDir(DirType.DT_SD);
                if(TextUtils.isEmpty(dirPath))
                {
                    dirPath = getDir(DirType.DT_SD);
                }
                dirPath += "Xiaoyou";
                break;
            case DT_SD_EXT_APP_Cache:
                dirPath = getDir(DirType.DT_SD_EXT_APP);
                dirPath += "Cache";
                break;
            case DT_SD_EXT_Cache_APK:
                dirPath = getDir(DirType.DT_SD_EXT_APP_Cache);
                dirPath += "APK";
                break;
            case DT_SD_EXT_Cache_Voice:
                dirPath = getDir(DirType.DT_SD_EXT_APP_Cache);
                dirPath += "Voice";
                break;
            case DT_SD_EXT_Cache_Video:
                dirPath = getDir(DirType.DT_SD_EXT_APP_Cache);
                dirPath += "Video";
                break;
            case DT_SD_EXT_APP_LOG:
                dirPath = getDir(DirType.DT_SD_EXT_APP);
                dirPath += "Log";
                break;
            case DT_SD_EXT_APP_Voice:
                dirPath = getDir(DirType.DT_SD_EXT_APP);
                dirPath += "Voice";
                break;
            case DT_SD_EXT_APP_Video:
                dirPath = getDir(DirType.DT_SD_EXT_APP);
                dirPath += "Video";
                break;
            case DT_SD_EXT_APP_Img:
                dirPath = getDir(DirType.DT_SD_EXT_APP);
                dirPath += "Img";
                break;
            // Types without a case, such as DT_MAX, return an empty path that is neither cached
            // nor created.
            default:
                MMLog.d(LOG_TAG, "dirtype error: " + dirType.getDesc());
                return dirPath;
        }
        // The trailing separator is what lets child cases append their segment directly without
        // inserting one.
        if(!TextUtils.isEmpty(dirPath))
        {
            if(!dirPath.endsWith(File.separator))
            {
                dirPath += File.separator;
            }
        }

        // The path is cached before mkDir runs, so it stays cached even when creating the
        // directory fails.
        sDirs[dirType.ordinal()] = dirPath;
        boolean bmkDir = false;
        if(autoCreate)
        {
            bmkDir = mkDir(dirPath);
        }

        MMLog.d(LOG_TAG, "" + dirType.toString() + "; autoCreate: " + autoCreate + "; mkDir: " + bmkDir + "; dirPath: " + dirPath);
        return dirPath;
    }
    /**
     * Returns true when something already exists at dirPath, otherwise the result of mkdirs, which
     * also creates missing parent directories.
     */
    public static boolean mkDir(String dirPath)
    {
        File dir = new File(dirPath);
        if(!dir.exists())
        {
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * One slot per DirType ordinal; an empty or null slot means the path is not yet resolved.
     */
    private static String[] sDirs = new String[DirType.DT_MAX.ordinal() + 1];
    /**
     * External storage root with a trailing separator, read once when the class loads.
     */
    private static final String SD_ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    // 读取vold.fstab中以dev_mount开头的行
    private static ArrayList<String> initVoldFstabToCache() throws IOException{
        File vold_fstab = new File(Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc" + File.separator + "vold.fstab");

        ArrayList<String> cache = new ArrayList<String>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(vold_fstab));
            String tmp;
            while((tmp=br.readLine())!=null){
                if(tmp.startsWith("dev_mount")) cache.add(tmp);
            }
        }
        catch(Exception e){
        }
        finally{
            // 关闭资源
            if(br!=null) br.close();
        }

        cache.trimToSize();
        return cache;
    }

    private static long getUsableStorage(){
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED))
        {
            File pathFile = Environment.getExternalStorageDirectory();//拿到sd卡的路径
            StatFs statfs = new StatFs(pathFile.getPath()); //建立个StatFs这个对象
            long availableBlocks = statfs.getAvailableBlocks();//得到sd卡可使用的block
            long blockSize = statfs.getBlockSize();//得到sd卡每格block的大小
            //确定了每个参数后就可以根据公式计算了
            return availableBlocks * blockSize / 1024 / 1024; //返回M单位
        }
        else
        {
            return -1L;
        }
    }


    // 获取文件夹大小
    public static long getDirSize(File dir) {
        // Returns 0 for null, a non-directory or a directory whose listing fails; otherwise sums
        // file lengths and recurses into subdirectories, adding each subdirectory's own length as
        // well.
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (null != files) {
            for (File file : files) {
                if (file.isFile()) {
                    dirSize += file.length();
                } else if (file.isDirectory()) {
                    dirSize += file.length();
                    dirSize += getDirSize(file); // 递归调用继续统计
                }
            }
        }
        return dirSize;
    }

    // 删除指定文件
    public static void delFile(String fileName)
    {
        // A null name or a missing file is ignored, and the result of delete is not checked.
        if(fileName != null)
        {
            File file = new File(fileName);
            if(file.exists())
            {
                file.delete();
            }
        }
    }
    // 删除指定文件夹下的所有文件
    // delemptyfolder:是否删除空目录
    public static void delFolder(String folderPath, boolean delemptyfolder) {

        // A folder can only be removed once it is empty, so its contents are cleared first; with
        // delemptyfolder false the folder itself is kept.
        delAllFile(folderPath, delemptyfolder); //删除完里面所有内容

        if(delemptyfolder){

            new File(folderPath).delete(); //删除空文件夹
        }

    }

    // 删除指定文件夹下的所有文件
    // delemptyfolder:是否删除空目录
    public static void delAllFile(String path, boolean delemptyfolder) {

        File file = new File(path);

        // Missing paths, plain files and unlistable directories are left untouched.
        if (!file.exists()) {

            return;

        }

        if (!file.isDirectory()) {

            return;

        }

        String[] tempList = file.list();

        File temp = null;

        if (tempList == null)

            return;

        for (String aTempList : tempList) {

            // Avoids a doubled separator when path already ends with one.
            if (path.endsWith(File.separator)) {

                temp = new File(path + aTempList);

            } else {

                temp = new File(path + File.separator + aTempList);

            }

            if (temp.isFile()) {

                temp.delete();

            }

            // Subdirectories are emptied recursively; with delemptyfolder false their empty shells
            // remain, with true they are removed too.
            if (temp.isDirectory()) {

                delAllFile(path + "/" + aTempList, delemptyfolder);// 递归删除文件夹里面的文件

                delFolder(path + "/" + aTempList, delemptyfolder);// 删除文件夹

            }

        }

    }

    /**
     * 文件不存在时创建，创建失败返回null
     */
    public static File createNewFile(String fileName){
        File file = new File(fileName);
        // An existing file is returned untouched; null is returned only when createNewFile throws,
        // for example when the parent directory is missing.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                return null;
            }
        }
        return file;
    }

    // 转换文件大小
    public static String formatFileSizeExt(long fileS)
    {
        String fileSizeString = "未知大小";
        // Maps a byte count to a cache status message: under 1 MiB is reported as good, from 1 MiB
        // up to 1 GiB the message depends on a 50 MiB cut, and 1 GiB or more always suggests
        // clearing.
        if (fileS < 1024)
        {
            // 缓存状态良好
            fileSizeString = "缓存状态良好";
        }
        else if (fileS < 1048576)
        {
            // 缓存状态良好
            fileSizeString = "缓存状态良好";
        }
        else if (fileS < 1073741824)
        {
            // For example 31457280 bytes is 30 MiB, below 50, giving the small-cache message;
            // 62914560 bytes is 60 MiB and gives the large-cache message.
            if((double)fileS / (1024.0*1024.0) < 50)
            {
                fileSizeString = "有少量缓存，可以清理";
            }
            else
            {
                fileSizeString = "有大量缓存，建议清除";
            }
        }
        else
        {
            fileSizeString = "有大量缓存，建议清除";
        }
        return fileSizeString;
    }

    public static String getFormtCacheSize()
    {
        return formatFileSizeExt(getCacheSize());
    }


    public static long getCacheSize() {
        // Counts the whole external app directory, which holds the Cache, Log, Voice, Video and
        // Img subdirectories, plus whatever MMCache reports.
        return getDirSize(new File(getDir(DirType.DT_SD_EXT_APP))) + MMCache.getCacheSize();
    }

    public static void clearCache() {

        // Each target directory is emptied but kept, since delemptyfolder is false.
        DirUtils.delAllFile(DirUtils.getDir(DirUtils.DirType.DT_SD_EXT_APP_Cache), false);

        DirUtils.delAllFile(DirUtils.getDir(DirType.DT_SD_EXT_APP_LOG), false);

        DirUtils.delAllFile(DirUtils.getDir(DirType.DT_SD_EXT_APP_Voice), false);

        DirUtils.delAllFile(DirUtils.getDir(DirType.DT_SD_EXT_APP_Video), false);

        DirUtils.delAllFile(DirUtils.getDir(DirType.DT_SD_EXT_APP_Img), false);

        MMCache.clear();

        // Clearing the cached paths makes the next getDir call rebuild each path and recreate its
        // directory.
        for(int i = 0; i < sDirs.length; ++i)
        {
            sDirs[i] = "";
        }
    }
}
