package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small working replacement of xUtils' HttpUtils, file download only: GETs the url on a worker
 * thread into the target file and reports on the main thread through the RequestCallBack.
 * autoResume continues a partly written target with a Range request (an answer of 416 means it
 * was complete); autoRename renames the file to the name the server gives in Content-Disposition.
 */
public class HttpUtils {

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, so a download cannot be cancelled; xUtils' download returns an HttpHandler
     * for that.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        main.post(callBack::onStart);
        new Thread(() -> {
            File file = new File(target);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long done = autoResume && file.exists() ? file.length() : 0;
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int status = connection.getResponseCode();
                if (status == 416 && done > 0) {
                    // Nothing left past the end of the partly written file: it is complete.
                    final File complete = file;
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(complete)));
                    return;
                }
                if (status >= 300) {
                    throw new HttpException("HTTP " + status, null);
                }
                boolean append = status == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    done = 0;
                }
                long total = done + connection.getContentLengthLong();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        final long current = done;
                        // Posts on every read of up to 8192 bytes; xUtils spaces onLoading calls
                        // by the callback's rate.
                        main.post(() -> callBack.onLoading(total, current, false));
                    }
                }
                String disposition = connection.getHeaderField("Content-Disposition");
                if (autoRename && disposition != null && disposition.contains("filename=")) {
                    String name = disposition.substring(disposition.indexOf("filename=") + 9)
                            .replace("\"", "").trim();
                    File renamed = new File(parent, name);
                    if (file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
                final File result = file;
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
            } catch (HttpException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
            }
        }).start();
    }
}
