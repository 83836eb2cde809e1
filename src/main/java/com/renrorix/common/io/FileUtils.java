/*
 * Small helpers on java.io.File for making directories, copying one file's bytes into another and
 * deleting by File or by path. All four delete variants end in File.delete, whose boolean result
 * is dropped, so none of them reports whether anything was removed.
 */
package com.renrorix.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Makes the directory, and its parents, unless it is already there.
     */
    public static void ensureFile(File file) throws FileException {
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists.
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new FileException("Cannot make the directory " + file);
        }
    }

    /**
     * Copies the bytes of from into to, replacing what to held.
     */
    public static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        // A null parent means to is a bare name in the working directory, so there is no directory
        // to make.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot make the directory " + parent);
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                // Copies in 8 KB chunks; read returns -1 only at the end of from, and n can be
                // smaller than the buffer on the last pass.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally blocks close out before in, and in is closed even when
                // opening to throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void delete(File file) {
        file.delete();
    }

    public static void delete(String path) {
        delete(new File(path));
    }

    public static void deleteFile(File file) {
        delete(file);
    }

    public static void deletePath(String path) {
        delete(new File(path));
    }
}
