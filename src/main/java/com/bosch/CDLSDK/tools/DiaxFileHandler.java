/*
 * Static file helpers built on Okio. They copy a file and unpack a zip or gzip byte array into a
 * file. They also choose a cache directory and write Base64 text to a file, either directly or
 * wrapped in an Observable.
 */
package com.bosch.CDLSDK.tools;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.zip.ZipInputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

import rx.Observable;

import timber.log.Timber;

public class DiaxFileHandler {

    /**
     * The whole of src is streamed into dst, and the sink is closed to flush the buffer.
     */
    public static void copyFile(File src, File dst) throws IOException {
        Source fileSource = Okio.source(src);
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(dst));
        bufferedSink.writeAll(fileSource);
        bufferedSink.close();
    }

    /**
     * Only the first zip entry is extracted. If the bytes contain no entry, the whole array is
     * read as gzip instead.
     */
    public static File unzipFile(byte[] zippedFile, File path, String filename) throws IOException {
        InputStream bis = new ByteArrayInputStream(zippedFile);
        ZipInputStream zipInputStream = new ZipInputStream(bis);

        Source fileSource;
        // No zip entry found, so the data is read as gzip instead
        if (zipInputStream.getNextEntry() == null) {
            // Probing for an entry consumed bytes. reset moves the ByteArrayInputStream back to
            // its start, so the gzip reader sees the full array.
            bis.reset();
            fileSource = new GzipSource(Okio.source(bis));
        } else {
            fileSource = Okio.source(zipInputStream);
        }
        File unzippedFile = new File(path, filename);
        // A failed delete is only logged, and the write below still proceeds.
        if (unzippedFile.exists()) {
            if (!unzippedFile.delete()) {
                Timber.e("Improperly deleted file with path: " + path + " and name:" + filename);
            }
        }
        BufferedSource fileBuffer = Okio.buffer(fileSource);
        fileBuffer.readAll(Okio.sink(unzippedFile));
        fileBuffer.close();
        bis.close();
        zipInputStream.close();
        // An empty result is deleted and reported as an IOException, so callers never receive a
        // zero-length file.
        if (unzippedFile.length() == 0) {
            unzippedFile.delete();
            throw new IOException("Following file's path had zero size: " + unzippedFile.toString() + ", aborting unzip procedure. ");
        } else {
            return unzippedFile;
        }
    }

    /**
     * Prefers external cache and falls back to internal cache when that is null. It uses the files
     * directory when the lookup throws.
     */
    public static File getDiaxTempDir(Context context) {
        File tempDir = null;
        try {
            tempDir = context.getExternalCacheDir();
            if(tempDir == null) {
                tempDir = context.getCacheDir();
            }
        } catch (Exception e) {
            Timber.e(e, "Retrieval of cache folder failed!");
            tempDir = context.getFilesDir();
        }
        return tempDir;
    }

    public static Observable<File> convertBaseFile(String baseFile, String path, String filename) {
        // Emits the saved file and then completes; an IOException is delivered through onError.
        return Observable.create(subscriber -> {
            try {
                subscriber.onNext(saveFromBase(baseFile, path, filename));
            } catch (IOException e) {
                subscriber.onError(e);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * The decoded bytes replace any existing content of path/filename, and the stream is closed in
     * finally even if the write throws.
     */
    public static File saveFromBase(String baseFile, String path, String filename) throws IOException {
        ByteString byteString = ByteString.decodeBase64(baseFile);
        File file = new File(path, filename);
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            byteString.write(outputStream);
        } finally {
            outputStream.close();
        }
        return file;
    }
}
