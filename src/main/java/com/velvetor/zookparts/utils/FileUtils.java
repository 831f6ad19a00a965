package com.velvetor.zookparts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.velvetor.zookparts.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Both fields are null until init finds or creates the matching directory.
     */
    private static File SAVE_DIR;
    private static File CACHE_DIR;

    /**
     * Each kind selects a key prefix, a suffix and loader options; AVATAR_ROUND and PRODUCT get an
     * empty prefix and suffix, and PIC_SMALL shares PIC's folder.
     */
    public enum FileType {
        TYPE_IMAGE_AVATAR,
        TYPE_IMAGE_AVATAR_ROUND,
        TYPE_IMAGE_PIC,
        TYPE_IMAGE_PIC_SMALL,
        TYPE_IMAGE_STICKER,
        TYPE_IMAGE_PRODUCT,
    }

    /**
     * Builds <external root>/Android/data/<package>/cache; if that directory is missing and cannot
     * be made, the method returns before setting either field, so SAVE_DIR stays unset too.
     */
    public static void init(Context context) {
        File rootDir = Environment.getExternalStorageDirectory();
        File cacheDir = new File(new File(new File(new File(rootDir,"Android"),"data"),context.getPackageName()),"cache");
        if ( !cacheDir.exists()){
            if (!cacheDir.mkdirs()) {
                Log.w(TAG,"Unable to create external cache directory");
                return;
            }
            try {
                // .nomedia is only tried on a newly made directory, and a failure is only logged
                // because the directory is still usable.
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i(TAG,"Can't create \".nomedia\" file in application external cache directory");
            }
        }
        CACHE_DIR = cacheDir;

        // The save directory does not depend on the cache directory: failing to create it leaves
        // SAVE_DIR unset but keeps CACHE_DIR.
        File saveDir = new File(rootDir,"IBrand");
        if ( !saveDir.exists()){
            if (!saveDir.mkdirs()) {
                Log.w(TAG,"Unable to create external save directory");
            } else {
                SAVE_DIR = saveDir;
            }
        } else {
            SAVE_DIR = saveDir;
        }
    }

    public static File getCacheDir() {
        return CACHE_DIR;
    }

    public static File getSaveDir() {
        return SAVE_DIR;
    }

    /**
     * Creates the type's prefix folder, with .nomedia, when it is missing and returns null only if
     * it cannot be made; e.g. TYPE_IMAGE_AVATAR and "a.jpg" resolve to
     * <cache>/media/images/avatar/a.jpg.
     */
    public static File getFile(FileType type, String pathName) {
        File dir = new File(getCacheDir(), Qiniu.getPrefix(type));
        if ( !dir.exists()) {
            if (!dir.mkdirs()) {
                Log.w(TAG, "Unable to create external cache directory");
                return null;
            }
            try {
                new File(dir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i(TAG, "Can't create \".nomedia\" file in application external images directory");
            }
        }

        return new File(dir, pathName);
    }

    /**
     * Gives the same relative path that getFile uses under the cache dir, e.g.
     * media/images/pic/a.jpg; a type with an empty prefix gets a key that starts with a slash.
     */
    public static String getUploadKey(FileType type, String pathName) {
        return Qiniu.getPathName(type, pathName);
    }

    /**
     * Passes index 0 when only one file is needed.
     */
    public static File genFile(FileType type) {
        return genFile(type,0);
    }

    /**
     * The name is the md5 of the index and the current millisecond, so calls in the same
     * millisecond with different indexes get different paths.
     */
    public static File genFile(FileType type, int index) {
        // The folder is made here because the returned path is the cache dir plus genPathName,
        // which lies inside this prefix folder.
        File dir = new File(getCacheDir(), Qiniu.getPrefix(type));

        if ( !dir.exists()) {
            if (!dir.mkdirs()) {
                Log.w(TAG,"Unable to create external cache directory");
                return null;
            }
            try {
                new File(dir,".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i(TAG,"Can't create \".nomedia\" file in application external images directory");
            }
        }
        // E.g. TYPE_IMAGE_PIC gives <cache>/media/images/pic/<md5>.jpg, and the part after the
        // cache dir doubles as the upload key.
        return new File(getCacheDir(),Qiniu.genPathName(type,index));
    }

    public static String getQiniuUrl(FileType type, String host, boolean allowLocal) {
        String url = null;

        if (TextUtils.isEmpty(host)) {
            url = null;
        } else if (host.startsWith("http://") || host.startsWith("https://")) {
            // Only URLs on QINIU_HOST can map to the cache; any other full URL is returned
            // unchanged.
            if (allowLocal && host.startsWith(Constants.QINIU_HOST)) {
                // Strips QINIU_HOST and the slash after it, so QINIU_HOST/media/images/pic/a.jpg
                // maps to <cache>/media/images/pic/a.jpg, the layout genFile writes.
                File file = new File(getCacheDir(), host.substring(Constants.QINIU_HOST.length() + 1));

                if (file.exists()) {
                    try {
                        url = String.format(Locale.US, "file://%s", file.getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // In this branch the fallback is the given URL itself; in the two branches
                        // below a failure leaves url null and the remote form is built.
                        url = host;
                    }
                } else {
                    url = host;
                }
            } else {
                url = host;
            }
        } else if (host.startsWith(Qiniu.getPrefix(type))) {
            if (allowLocal) {
                File file = new File(getCacheDir(), host);

                if (file.exists()) {
                    try {
                        url = String.format(Locale.US, "file://%s", file.getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached when local lookup is off, no file exists or canonicalization failed;
            // PIC_SMALL appends an imageView2 query with width and height 300, e.g.
            // QINIU_HOST/media/images/pic/a.jpg?imageView2/3/w/300/h/300.
            if (url == null) {
                if (type.equals(FileType.TYPE_IMAGE_PIC_SMALL)) {
                    url = String.format(Locale.US, "%s/%s?imageView2/3/w/%d/h/%d", Constants.QINIU_HOST, host, 300, 300);
                } else {
                    url = String.format(Locale.US, "%s/%s", Constants.QINIU_HOST, host);
                }
            }
        } else {
            // A bare name gets the prefix first, e.g. avatar type and a.jpg give
            // media/images/avatar/a.jpg, and that key is used for both the local and the remote
            // lookup.
            if (allowLocal) {
                File file = new File(getCacheDir(), Qiniu.getPathName(type, host));

                if (file.exists()) {
                    try {
                        url = String.format(Locale.US, "file://%s", file.getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (url == null) {
                if (type.equals(FileType.TYPE_IMAGE_PIC_SMALL)) {
                    url = String.format(Locale.US, "%s/%s?imageView2/3/w/%d/h/%d", Constants.QINIU_HOST, Qiniu.getPathName(type, host), 300, 300);
                } else {
                    url = String.format("%s/%s", Constants.QINIU_HOST, Qiniu.getPathName(type, host));
                }
            }
        }

        return url;
    }

    /**
     * Prefers a cached copy by default.
     */
    public static String getQiniuUrl(FileType type, String host) {
        return getQiniuUrl(type, host, true);
    }

    /**
     * Only AVATAR, AVATAR_ROUND and PIC get options, and every other type returns null; the avatar
     * kinds stretch exactly with RGB_565, the round kind adds 4dp corners, and PIC uses exact
     * scaling with ARGB_4444.
     */
    public static DisplayImageOptions getImageOption(FileType type) {
        DisplayImageOptions options = null;

        if (type.equals(FileType.TYPE_IMAGE_AVATAR)) {
            options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .showImageOnLoading(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.ic_launcher)
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        } else if (type.equals(FileType.TYPE_IMAGE_AVATAR_ROUND)) {
            options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .displayer(new RoundedBitmapDisplayer(Utils.dp2px(4)))
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .showImageOnLoading(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.ic_launcher)
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        } else if (type.equals(FileType.TYPE_IMAGE_PIC)) {
            options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.ic_launcher)
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        return options;
    }

    /**
     * Copies the whole source in a single transferFrom call from position 0; the finally block
     * closes the input even when opening the output throws, and closes the output only if it was
     * opened.
     */
    public static void copyFile(File srcFile, File dstFile) throws IOException {
        FileChannel inChannel = new FileInputStream(srcFile).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dstFile).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            inChannel.close();
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Names multi_image_<yyyyMMdd_HHmmss>.jpg in the public Pictures folder when external storage
     * is mounted, or in the app's internal cache otherwise; the file is not created, and the
     * timestamp has one-second granularity.
     */
    public static File createTmpFile(Context context) {
        File photoFile = null;

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
        {
            File pictureFile = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            photoFile = new File(pictureFile, imageFileName + ".jpg");
        }
        else
        {
            File cacheDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            photoFile = new File(cacheDir, imageFileName + ".jpg");
        }

        return photoFile;
    }

    /**
     * Defines the key layout shared by cache paths and remote URLs: a folder prefix per type, and
     * a .jpg suffix for the prefixed types.
     */
    private static class Qiniu {
        private static String getPrefix(FileType type) {
            String prefix;

            switch (type) {
                case TYPE_IMAGE_AVATAR:
                    prefix = "media/images/avatar";
                    break;
                case TYPE_IMAGE_PIC:
                case TYPE_IMAGE_PIC_SMALL:
                    prefix = "media/images/pic";
                    break;
                case TYPE_IMAGE_STICKER:
                    prefix = "media/images/sticker";
                    break;
                // AVATAR_ROUND and PRODUCT fall through to here, so their keys have no folder.
                default:
                    prefix = "";
                    break;
            }

            return prefix;
        }

        private static String getSuffix(FileType type) {
            String suffix;

            switch (type) {
                case TYPE_IMAGE_AVATAR:
                case TYPE_IMAGE_PIC:
                case TYPE_IMAGE_PIC_SMALL:
                case TYPE_IMAGE_STICKER:
                    suffix = ".jpg";
                    break;
                default:
                    suffix = "";
                    break;
            }

            return suffix;
        }

        private static String genPathName(FileType type, int index) {
            String fileName = genFileName(index);

            return String.format(Locale.US, "%s/%s%s", getPrefix(type), fileName, getSuffix(type));
        }

        private static String genFileName() {
            String tmp = String.format(Locale.US, "%d", System.currentTimeMillis());

            return Utils.md5(tmp);
        }

        /**
         * Joins the index and the millisecond count before hashing, e.g. index 2 at millis 12345
         * hashes "212345".
         */
        private static String genFileName(int index) {
            String tmp = String.format(Locale.US,"%d%d",index,System.currentTimeMillis());

            return Utils.md5(tmp);
        }

        /**
         * Unlike genPathName, this adds no suffix, so pathName must already include its extension.
         */
        private static String getPathName(FileType type, String pathName) {
            return String.format(Locale.US, "%s/%s", getPrefix(type), pathName);
        }
    }
}
