/*
 * Resolves a Lorbetro directory tree under external storage or under the app's private files
 * directory, and creates files and JPEG bitmaps inside it. Each directory getter checks
 * isDirectory and calls mkdirs before returning, so callers get the path whether or not creation
 * worked; the sub-directory getters log the mkdirs result, the root getters ignore it.
 * getOrCreateFile builds on the internal tree and saveBitmap on the external one.
 */
package com.lorbetro.ai.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lorbetro.ai.application.AppContext;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates Lorbetro under external storage if it is missing. The mkdirs result is ignored, so the
     * returned directory may not exist.
     */
    public static final File getSdCardLorbetroDir() {

        String rootDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File lorbetroDir = new File(rootDir, "Lorbetro");

        if (!lorbetroDir.isDirectory()) {
            lorbetroDir.mkdirs();
        }

        return lorbetroDir;
    }

    /**
     * Same layout as the external root but inside the app's private files directory;
     * getLorbetroSubDir builds on it.
     */
    public static final File getInternalLorbetroDir() {
        String rootDir = AppContext.getContext().getApplicationContext()
                .getFilesDir()
                .getAbsolutePath();

        File lorbetroDir = new File(rootDir, "Lorbetro");

        if (!lorbetroDir.isDirectory()) {
            lorbetroDir.mkdirs();
        }

        return lorbetroDir;
    }

    public static File getLorbetroSubDir(String subDirName) {

        File subDir = new File(getInternalLorbetroDir(), subDirName);

        if (!subDir.isDirectory()) {
            boolean result = subDir.mkdirs();
            Logger.info("createLorbetroDir " + subDir.getAbsolutePath() + " : " + result);
        }

        return subDir;
    }

    /**
     * /sdcard/Lorbetro/
     */
    public static File getSdCardSubDir(String subDir) {

        File dir = new File(getSdCardLorbetroDir(), subDir);

        if (!dir.isDirectory()) {
            boolean result = dir.mkdirs();
            Logger.info("createSdCardDir " + dir.getAbsolutePath() + " : " + result);
        }

        return dir;
    }

    /**
     * Resolves the same path as getSdCardLorbetroDir.
     */
    public static final File getExternalLorbetroDir() {
        File externalStorageDir = Environment.getExternalStorageDirectory();

        File lorbetroDir = new File(externalStorageDir, "Lorbetro");

        if (!lorbetroDir.isDirectory()) {
            lorbetroDir.mkdirs();
        }

        return lorbetroDir;
    }

    /**
     * Images go in img under the external Lorbetro root.
     */
    public static final File getImageDir() {
        File imageDir = new File(getExternalLorbetroDir(), "img");

        if (!imageDir.isDirectory()) {
            imageDir.mkdirs();
        }

        return imageDir;
    }

    public static File getOrCreateFile(String dirName, String fileName) {
        File file = new File(getLorbetroSubDir(dirName), fileName);
        // An existing file is returned untouched; if createNewFile fails, the error is logged and
        // the File is still returned although nothing exists on disk.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.error("cannot create file");
                e.printStackTrace();
            }
        }
        return file;
    }

    public static long getFileLength(String fileName) {
        File file = new File(fileName);
        // A missing path yields 0 instead of throwing.
        return file != null && file.exists() ? file.length() : 0L;
    }

    public static String getFileExtension(String fileName) {
        // Returns the text after the last dot; with no dot lastIndexOf gives -1, so the whole name
        // comes back, e.g. "a.tar.gz" gives "gz" and "README" gives "README"; input StringUtils
        // treats as empty gives "".
        return StringUtils.isEmpty(fileName) ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    /**
     * 图片存储SDcard
     *
     * @param bitmap
     * @param folderName
     * @param fileName
     */
    public static String saveBitmap(Bitmap bitmap, String folderName, String fileName) {

        String path = null;
        File file = null;
        FileOutputStream out = null;
        try {
            Logger.info("start savePic");

            // getSdCardSubDir has already tried mkdirs, so the check below runs only if that
            // failed.
            File foldPath = getSdCardSubDir(folderName);
            file = new File(foldPath, fileName);

            // mkdir creates only the last level, so this succeeds only if the Lorbetro directory
            // already exists.
            if (!foldPath.isDirectory()) {
                boolean isSuccess = foldPath.mkdir();
                Logger.info("mkdirs " +isSuccess+","+foldPath.getAbsolutePath());
            }
            out = new FileOutputStream(file);
            Logger.info("strFileName 1= " + file.getPath());

            if (out != null) {

                // Always writes JPEG at quality 90, whatever extension fileName carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                out.flush();
                out.close();
                Logger.info("save pic OK!");
                // path is set only after compress, flush and close finish, so any exception leaves
                // the method returning null.
                path=file.getAbsolutePath();
            } else {
                return null;
            }

        } catch (FileNotFoundException e) {
            Logger.info("FileNotFoundException");
            e.printStackTrace();
        } catch (IOException  e) {
            Logger.info("IOException");
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.info("savePic failed");
            e.printStackTrace();
        } finally {
            // Closes the stream when compress or flush throws; a second close does nothing.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return path;

    }

}
