/*
 * Worker thread that downloads one URL into the public Downloads folder and reports progress as
 * Message codes to a handler owned by the hosting screen. Codes used: 1004 at start with the URL,
 * 1000 with the size in KB (sent twice, first with the file name and then with the full path),
 * 1002 with cumulative KB after each chunk, 1001 on completion, and 1005 with a localized error
 * text. Interrupting the thread stops the copy and deletes the partial file.
 */
package app.prirorix.com;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadThread extends Thread {

    /**
     * Defaults to an empty string when a null URL is given. This then fails URL parsing and ends
     * in the 1005 error path.
     */
    private String url = "";
    Handler handler;
    /**
     * Set only by the video constructor. It controls the file-name prefix and extension trimming.
     */
    boolean isVideo;
    private Activity host;

    /**
     * Each constructor takes the handler from its host, so messages are delivered on that
     * handler's thread.
     */
    public DownloadThread(GalleryView galleryView, String url) {
        if (url != null) {
            this.url = url;
        }
        host = galleryView;
        handler = galleryView.handler;
        isVideo = false;
    }

    public DownloadThread(ImageView_News imageNews, String url) {
        if (url != null) {
            this.url = url;
        }
        host = imageNews;
        handler = imageNews.uiHandler;
        isVideo = false;
    }

    public DownloadThread(PlayVideo playVideo, String url) {
        if (url != null) {
            this.url = url;
        }
        host = playVideo;
        handler = playVideo.handler;
        isVideo = true;
    }

    @Override
    public void run() {
        // Sent before any network work, so the host learns of the attempt even if it then fails.
        Message msg = Message.obtain(handler, 1004, 0, 0, url);
        handler.sendMessage(msg);
        try {
            URL Url = new URL(url);

            URLConnection ucon = Url.openConnection();
            ucon.setUseCaches(false);
            // getContentLength gives -1 when the server sends no length. Integer division then
            // reports 0 KB.
            int fileSize = ucon.getContentLength();

            // The name is everything after the last slash, query string included. For example,
            // ".../photos/cat.jpg" gives "cat.jpg", and a URL ending in "/" gives "", which
            // becomes "file.bin".
            int slashIndex = Url.toString().lastIndexOf('/');
            String filenameStringBuilder = "file.bin";
            if (slashIndex >= 0) {
                filenameStringBuilder = Url.toString().substring(slashIndex + 1);
            }

            if (filenameStringBuilder.equals("")) {
                filenameStringBuilder = "file.bin";
            }

            File fileC;

            // Truncating division: a 1500-byte file is reported as 1 KB.
            int kbFileSize = fileSize / 1024;

            msg = Message.obtain(handler, 1000, kbFileSize, 0,
                    filenameStringBuilder);
            handler.sendMessage(msg);

            InputStream raw = new BufferedInputStream(ucon.getInputStream());
            String fileName = "";
            if (!isVideo) {
                fileName = "fastpicture_" + filenameStringBuilder;
            } else {
                fileName = "fastvideo_" + filenameStringBuilder;
                // Drop anything that follows the first known video extension
                int indice;
                // For a video, everything after the first known extension is cut off. For example,
                // "fastvideo_clip.mp4?x=1" finds "mp4" at 15 and keeps characters 0 to 18, giving
                // "fastvideo_clip.mp4".
                if (fileName.indexOf("mp4") > 1) {
                    indice = fileName.indexOf("mp4") + 3;
                    fileName = fileName.substring(0, indice);
                } else if (fileName.indexOf("wmv") > 1) {
                    indice = fileName.indexOf("wmv") + 3;
                    fileName = fileName.substring(0, indice);
                } else if (fileName.indexOf("avi") > 1) {
                    indice = fileName.indexOf("avi") + 3;
                    fileName = fileName.substring(0, indice);
                } else if (fileName.indexOf("3gp") > 1) {
                    indice = fileName.indexOf("3gp") + 3;
                    fileName = fileName.substring(0, indice);
                } else if (fileName.indexOf("mov") > 1) {
                    indice = fileName.indexOf("mov") + 3;
                    fileName = fileName.substring(0, indice);
                } else if (fileName.indexOf("mpg") > 1) {
                    indice = fileName.indexOf("mpg") + 3;
                    fileName = fileName.substring(0, indice);
                }
            }
            // An existing file with the same name is truncated and overwritten.
            fileC = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    fileName);
            FileOutputStream fo = new FileOutputStream(fileC);

            BufferedOutputStream bf = new BufferedOutputStream(fo, 4096);

            msg = Message.obtain(handler, 1000, kbFileSize, 0,
                    fileC.getAbsolutePath());
            handler.sendMessage(msg);

            byte[] data = new byte[4096];
            int total = 0;
            int bytesRead;
            try {
                // Copies in 4 KB chunks until end of stream or until the thread is interrupted.
                // Each chunk sends a 1002 message with the total KB so far.
                while (!isInterrupted()) {
                    bytesRead = raw.read(data, 0, 4096);
                    if (bytesRead < 0) {
                        break;
                    }
                    bf.write(data, 0, bytesRead);
                    total += bytesRead;
                    int kbReadByte = total / 1024;
                    msg = Message.obtain(handler, 1002, kbReadByte, 0);

                    handler.sendMessage(msg);
                }

                // Closing the buffered stream flushes its last bytes into the file before the
                // completion message.
                bf.close();
            } catch (final Exception e) {
                // A failed read or write closes both ends and deletes the partial file.
                fo.close();
                fileC.delete();
                raw.close();
                // The rethrown exception reaches the outer catches below and becomes a 1005
                // message.
                throw e;
            }
            fo.close();
            raw.close();
            // An interrupted download sends no 1001 and removes what was written.
            if (!isInterrupted()) {
                msg = Message.obtain(handler, 1001);
                handler.sendMessage(msg);
            } else fileC.delete();

        } catch (final MalformedURLException e) {
            // Each failure maps to one localized text sent as 1005. The order of the catches picks
            // the most specific message: bad URL, missing file or remote resource, or a general
            // error.
            String s = host.getString(R.string.error_message_bad_url);
            msg = Message.obtain(handler, 1005, 0, 0, s);
            handler.sendMessage(msg);
        } catch (final FileNotFoundException e) {
            String s = host.getString(R.string.error_message_file_not_found);
            msg = Message.obtain(handler, 1005, 0, 0, s);
            handler.sendMessage(msg);
        } catch (final Exception e) {
            String s = host.getString(R.string.error_message_general);
            msg = Message.obtain(handler, 1005, 0, 0, s);
            handler.sendMessage(msg);
        }

    }

}
