package com.renrorix.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Makes the parent directories and an empty file unless the file is already there.
     */
    public static void ensureFile(File file) throws FileException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new FileException("Cannot make the directory " + parent);
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                throw new FileException("Cannot make the file " + file);
            }
        } catch (IOException e) {
            throw new FileException("Cannot make the file " + file, e);
        }
    }

    /**
     * Copies the bytes of from into to, replacing what to held.
     */
    public static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot make the directory " + parent);
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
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
