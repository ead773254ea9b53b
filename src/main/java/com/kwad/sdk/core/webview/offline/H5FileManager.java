/*
 * Builds file paths inside a cache folder under the app's files directory and unpacks zip archives
 * into a destination folder. Every path helper goes through getCacheDirPath. That method derives
 * the folder from getBaseDir and tries to create it, so callers get a path whose folder has at
 * least been requested. The two URL helpers parse a string with Uri and turn any parsing Throwable
 * into a logged error and an empty result. unzip walks the archive entry by entry and copies each
 * file's bytes in 1024-byte chunks.
 */
package com.kwad.sdk.core.webview.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.StringDecoder;

public final class H5FileManager {

    /**
     * Joins the cache folder and the name with the platform separator, e.g. folder "D" and name
     * "page" give "D/page". The null branch is taken only if getCacheDirPath returns an empty
     * string.
     */
    public static String getFilePath(Context context, String str) {
        String cacheDirPath = getCacheDirPath(context);
        if (TextUtils.isEmpty(cacheDirPath)) {
            return null;
        }
        return cacheDirPath + File.separator + str;
    }

    /**
     * Uses the same join as getFilePath, then appends a fixed suffix directly after the name with
     * no separator in between.
     */
    public static String getFilePathWithSuffix(Context context, String str) {
        String cacheDirPath = getCacheDirPath(context);
        if (TextUtils.isEmpty(cacheDirPath)) {
            return null;
        }
        return cacheDirPath + File.separator + str + StringDecoder.decode("", "");
    }

    public static String getDirFilePath(Context context, String str) {
        String cacheDirPath = getCacheDirPath(context);
        if (TextUtils.isEmpty(cacheDirPath)) {
            return null;
        }
        return cacheDirPath + File.separator + str;
    }

    /**
     * Treats the name as a subfolder: the result is the cache folder, a separator, the name, a
     * separator, then a fixed file name, e.g. "D/page/" followed by that name.
     */
    public static String getNestedFilePath(Context context, String str) {
        String cacheDirPath = getCacheDirPath(context);
        if (TextUtils.isEmpty(cacheDirPath)) {
            return null;
        }
        String str2 = File.separator;
        return cacheDirPath + str2 + str + str2 + StringDecoder.decode("", "");
    }

    /**
     * Uses the context's files directory. When that is null, it builds a File from a fixed prefix,
     * the package name and a fixed suffix, so the result is never null.
     */
    private static File getBaseDir(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            // Fall back to a path built from the package name
            StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
            sb.append(context.getPackageName());
            sb.append(StringDecoder.decode("", ""));
            filesDir = new File(sb.toString());
        }
        return filesDir;
    }

    /**
     * The path is the base folder, a separator and a fixed folder name. The folder and any missing
     * parents are created when absent, and the mkdirs result is ignored.
     */
    private static String getCacheDirPath(Context context) {
        String str = getBaseDir(context) + File.separator + StringDecoder.decode("", "");
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Returns a fixed-name file inside the cache folder and creates it empty when absent. An
     * IOException from createNewFile propagates to the caller.
     */
    public static File getCacheFile(Context context) throws IOException {
        String cacheDirPath = getCacheDirPath(context);
        if (TextUtils.isEmpty(cacheDirPath)) {
            return null;
        }
        ensureDir(cacheDirPath);
        File file = new File(cacheDirPath, StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Reads one fixed query parameter from the URL. Uri.getQueryParameter returns null when the
     * parameter is absent, while a Throwable during parsing is logged with the input and mapped to
     * "".
     */
    public static String parseQueryValue(String str) {
        String str2;
        try {
            str2 = Uri.parse(str).getQueryParameter(StringDecoder.decode("", ""));
        } catch (Throwable th) {
            String tag = StringDecoder.decode("", "");
            StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
            sb.append(str);
            SdkLogger.e(tag, sb.toString());
            str2 = "";
        }
        return str2;
    }

    /**
     * Takes the last path segment and keeps the text before the first occurrence of a fixed
     * marker, e.g. segment "abcXdef" with marker "X" gives "abc". It returns "" when there are no
     * segments, the last one is empty, it lacks the marker, or parsing throws.
     */
    public static String parseLastPathSegment(String str) {
        String str2 = "";
        try {
            List<String> pathSegments = Uri.parse(str).getPathSegments();
            String str3 = null;
            if (pathSegments != null && pathSegments.size() > 0) {
                str3 = pathSegments.get(pathSegments.size() - 1);
            }
            if (!TextUtils.isEmpty(str3) && str3.contains(StringDecoder.decode("", ""))) {
                str2 = str3.substring(0, str3.indexOf(StringDecoder.decode("", "")));
            }
        } catch (Throwable th) {
            String tag = StringDecoder.decode("", "");
            StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
            sb.append(str);
            SdkLogger.e(tag, sb.toString());
        }
        return str2;
    }

    /**
     * Returns true when the path already exists, even if it is a file; otherwise it returns the
     * mkdirs result.
     */
    private static boolean ensureDir(String str) {
        File file = new File(str);
        return !file.exists() ? file.mkdirs() : true;
    }

    /**
     * Extracts each entry of the archive at path str into folder str2, reusing a single
     * ZipInputStream for all entries.
     */
    public static void unzip(Context context, String str, String str2) throws IOException {
        ZipEntry nextEntry;
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(str));
        while (true) {
            nextEntry = zipInputStream.getNextEntry();
            if (nextEntry != null) {
                String name = nextEntry.getName();
                // Stop on entries whose resolved path leaves the destination directory
                if (!new File(str2, name).getCanonicalPath()
                        .startsWith(new File(str2).getCanonicalPath() + File.separator)) {
                    break;
                } else if (nextEntry.isDirectory()) {
                    if (!name.contains(StringDecoder.decode("", ""))) {
                        new File(str2 + File.separator + name.substring(0, name.length() - 1)).mkdirs();
                    }
                } else {
                    // Missing parent folders and the file are created first. An existing file is
                    // overwritten, because FileOutputStream truncates it.
                    File file = new File(str2 + File.separator + name);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] bArr = new byte[1024];
                    while (true) {
                        // read returns only the current entry's bytes and -1 at that entry's end,
                        // so each pass of this loop copies exactly one entry.
                        int read = zipInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        fileOutputStream.flush();
                    }
                    IoUtils.closeQuietly(fileOutputStream);
                }
            } else {
                // A null entry means the archive is exhausted, so the stream is closed and the
                // method returns normally.
                IoUtils.closeQuietly(zipInputStream);
                return;
            }
        }
        IoUtils.closeQuietly(zipInputStream);
    }
}
