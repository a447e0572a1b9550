/*
 * Helpers for moving bytes between streams and files. copy and writeBytes write a file and close
 * the streams they use. readBytes gathers a whole stream into a ByteArray and leaves the stream
 * open. closeQuietly closes a stream and discards any IOException.
 */
package com.bosch.diax.divaa.base.util;

import com.bosch.diax.divaa.base.ByteArray;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.LoggerFactory;

public final class FileUtils {
    static {
        LoggerFactory.getLogger(FileUtils.class);
    }

    private FileUtils() {
    }

    public static void copy(InputStream in, File destination) throws IOException {
        if (in == null) {
            throw new IOException("Could not copy stream content to file. Inputstream is null");
        } else {
            BufferedInputStream bis;
            // Reuses an already buffered stream instead of wrapping it twice; closing the wrapper
            // below also closes the caller's stream.
            if (in instanceof BufferedInputStream) {
                bis = (BufferedInputStream)in;
            } else {
                bis = new BufferedInputStream(in);
            }

            BufferedOutputStream bos = null;

            try {
                bos = new BufferedOutputStream(new FileOutputStream(destination));

                int byteData;
                // read returns -1 only at the end of the stream, so every byte value from 0 to 255
                // is copied.
                while((byteData = bis.read()) >= 0) {
                    bos.write(byteData);
                }

                bos.flush();
            } finally {
                // Both streams are closed even when the copy throws, and errors while closing are
                // dropped.
                closeQuietly(bis);
                closeQuietly(bos);
            }

        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }

    }

    public static ByteArray readBytes(InputStream in) throws IOException {
        if (in == null) {
            // A null stream yields null rather than an exception, unlike copy.
            return null;
        } else {
            byte[] buf = new byte[1024];
            ByteArray ba = new ByteArray();

            int len;
            // A read may return 0 bytes without ending the stream, so only -1 stops the loop and
            // empty reads append nothing.
            while((len = in.read(buf, 0, 1024)) >= 0) {
                if (len > 0) {
                    ba.appendPrefix(buf, len);
                }
            }

            return ba;
        }
    }

    public static void writeBytes(File destFile, byte[] content) throws IOException {
        // FileOutputStream creates the file or truncates an existing one.
        OutputStream out = new FileOutputStream(destFile);

        try {
            out.write(content);
            out.flush();
        } finally {
            out.close();
        }
    }
}
