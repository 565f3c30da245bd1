/*
 * Groups static file helpers. They pull a suffix from a name or URL, encode bitmaps to temporary
 * files in the app cache, save a JPEG into the public Pictures folder, and resolve a content Uri
 * to a readable local path. They also read text from assets and copy asset trees. The readers and
 * copiers share the private copy loop, and each caller owns and closes its streams.
 */
package com.mall.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mall.base.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 描述：文件工具：后缀名、图片压缩成临时文件、保存到相册、Uri 转路径、assets 读取与复制
 */
public class FileUtil {

    /**
     * 文件名或网址的后缀（不带点，如 "jpg"），没有后缀时为 ""
     */
    public static String getSuffixName(String name) {
        // A null name gives an empty suffix instead of throwing.
        if (name == null) return "";
        int q = name.indexOf('?');
        // The query string is cut off first, so "a/p.jpg?v=2" gives "jpg".
        if (q >= 0) name = name.substring(0, q);
        int dot = name.lastIndexOf('.');
        // A dot that sits before the last slash belongs to a folder name, so "a.b/file" gives "".
        if (dot < 0 || dot < name.lastIndexOf('/')) return "";
        return name.substring(dot + 1);
    }

    /**
     * 压缩为 JPEG（质量逐步降低到 500KB 以内），写入缓存目录的临时文件
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, … 10. At 10 the loop stops even if the data is still over
        // 500 KB, so the limit is a target, not a guarantee.
        while (out.size() > 500 * 1024 && quality > 10) {
            // The buffer is cleared before each new pass so the passes do not pile up in one
            // stream.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Returns a new cache file on each call; callers are responsible for deleting it.
        return writeTemp(out.toByteArray(), ".jpg");
    }

    /**
     * 按 PNG 保存（保留透明），写入缓存目录的临时文件
     */
    public static File compressImagePng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return writeTemp(out.toByteArray(), ".png");
    }

    /**
     * Names each file with a random UUID so calls never overwrite each other. App.mInstance must
     * already be set.
     */
    private static File writeTemp(byte[] data, String ext) {
        File file = new File(App.mInstance.getCacheDir(), UUID.randomUUID().toString() + ext);
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(data);
        } catch (IOException e) {
            // A failed write is only logged, and the File is still returned. Callers may therefore
            // get an empty or partial file.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 图片保存到相册：写入 Pictures/dmkl，并通知媒体库扫描登记
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dmkl");
        // Returns false when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) return false;
        // The file is named by the current time in milliseconds. Two saves in the same millisecond
        // would write to the same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The media scanner broadcast registers the new file so gallery apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * Uri 对应的本地路径：file 直接取路径，媒体库取 _data，都没有时复制到缓存目录
     */
    public static String getPathByUri(Context context, Uri uri) {
        // file: Uris already carry the path, so no query is needed.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The _data column may be absent or null for some providers. Any runtime error from the
        // query is logged and the method falls through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Last resort: the stream is copied into the cache with a .jpg name whatever the real
        // content type, and the copy's path is returned.
        File file = new File(context.getCacheDir(), UUID.randomUUID().toString() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(file)) {
            copy(in, os);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Null means the Uri could not be opened or copied.
            return null;
        }
        return file.getAbsolutePath();
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns false for directories and missing paths, and deletes nothing in those cases.
     */
    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 用内容覆盖写入文件（目录不存在时创建）
     */
    public static void autoReplace(String content, String path) throws IOException {
        File file = new File(path);
        // Parent folders are created first; the mkdirs result is ignored, so a failure shows up as
        // the FileOutputStream throwing.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 读取 assets 中的文本文件
     */
    public static String getAssetsContent(String assetPath, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The bytes are decoded as UTF-8 whatever the asset's real encoding.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 把 assets 中的目录（或文件）整体复制到本地目录
     */
    public static void copyAssetsFiles(Context context, String assetDir, String destDir) throws IOException {
        // AssetManager lists no children for a file, so an empty list is taken to mean a single
        // file to copy.
        String[] names = context.getAssets().list(assetDir);
        if (names == null || names.length == 0) {
            File dest = new File(destDir);
            if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(assetDir); OutputStream os = new FileOutputStream(dest)) {
                copy(in, os);
            }
            return;
        }
        new File(destDir).mkdirs();
        for (String name : names) {
            // Recurses into each child, keeping the same relative layout under destDir.
            copyAssetsFiles(context, assetDir + "/" + name, destDir + "/" + name);
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 at end of stream. Neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
