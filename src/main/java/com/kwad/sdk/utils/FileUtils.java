/*
 * Provides a recursive delete, existence checks for regular files and for any path, and a buffered
 * open that returns null when the file is missing.
 */
package com.kwad.sdk.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class FileUtils {
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so only directories recurse. Children go first
        // because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean pathExists(String path) {
        return path != null && new File(path).exists();
    }

    public static BufferedInputStream openFile(String path) {
        try {
            // The caller owns the returned stream and must close it.
            return new BufferedInputStream(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
