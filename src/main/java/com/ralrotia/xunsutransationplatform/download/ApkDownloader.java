/*
 * Downloads a URL to savePath/acme.apk on an AsyncTask and reports to a DownloadListener. While
 * reading it reports progress percentages, and at the end it reports the saved File, or null on
 * any failure. The whole body is buffered in memory before the file is written. start returns this
 * so creation and start can be chained, and the listener must be non-null because the UI-thread
 * callbacks call it directly.
 */
package com.ralrotia.xunsutransationplatform.download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    private DownloadListener listener;
    private String url;
    private String savePath;

    public ApkDownloader(String url, String savePath, DownloadListener listener) {
        this.listener = listener;
        this.url = url;
        this.savePath = savePath;
    }

    public ApkDownloader start() {
        new DownloadTask().execute("");
        return this;
    }


    /*
     * 简单的下载文件方法
     * 下载url里面的内容到fileName中，存放到downloadPath中
     */
    private static File downloadFile(String url, String fileName, String downloadPath, DownloadTask downloadTask) throws IOException {
        //构建url
        URL httpUrl = new URL(url);

        //打开链接创建链接输入流
        HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
        httpURLConnection.setConnectTimeout(3000);  //设置网络连接超时时间
        httpURLConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");  //设置User-Agent
        // getInputStream sends the request; an HTTP error status makes it throw, and downloadApk
        // turns that into a null result.
        InputStream inputStream = httpURLConnection.getInputStream();

        //取得文件的总大小
        String conLen = httpURLConnection.getHeaderField("content-length");
        Log.i("downLoadFromUrll", "" + conLen);

        //将返回流解析 得到字节数组
        byte[] byteArray = copyWithProgress(inputStream, downloadTask, conLen);

        //创建保存文件的文件夹
        File fileRoot = new File(downloadPath);
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
        }

        //创建文件，把字节数组存到那个文件中
        File file = new File(fileRoot + File.separator + fileName);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(byteArray);

        //关闭文件输出流 和 输入流
        if (fos != null) {
            fos.close();
        }
        if (inputStream != null) {
            inputStream.close();
        }

        System.out.println("info:" + url + " download success");
        return file;
    }

    private static byte[] copyWithProgress(InputStream inputStream, DownloadTask downloadTask, String contentLength) throws IOException {

        byte[] arrayByte = new byte[1024];



        // A non-numeric header makes parseInt throw NumberFormatException, which downloadApk also
        // catches.
        int total = contentLength == null ? 0 : Integer.parseInt(contentLength);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int count = 0;


        while (true) {

            int len = inputStream.read(arrayByte);
            if (len == -1) break;
            byteArrayOutputStream.write(arrayByte, 0, len);
            // Progress is computed from the number of reads times 1024, not from the bytes each
            // read returned. Past the total, or whenever the total is 0, it reports 100. Example:
            // a total of 5000 reports 20, 40, 61 and 81, then 100 on the fifth read.
            if (++count * 1024 > total) {
                downloadTask.reportProgress(100);
            } else {


                int load = count * 1024;
                // The long cast keeps load * 100 from overflowing an int. For example, at 30000000
                // bytes the product is 3000000000, which exceeds Integer.MAX_VALUE.
                int sss = (int) ((long) load * 100 / total);
                downloadTask.reportProgress(sss);
            }
        }
        byteArrayOutputStream.close();

        return byteArrayOutputStream.toByteArray();

    }

    class DownloadTask extends AsyncTask<String, Integer, File> {


        @Override
        protected File doInBackground(String... strings) {
            return downloadApk(strings);
        }

        @Override
        protected void onPostExecute(File file) {
            notifyFinished(file);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread and passes on the first published value.
            listener.onProgress(values[0]);
        }

        protected File downloadApk(String... strings) {
            File file=null;
            try {
               // Any exception, including the IOExceptions above, leaves file null, and the
               // listener then receives null.
               file= downloadFile(url, "acme.apk", savePath,this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        /**
         * publishProgress is protected in AsyncTask and cannot be called from ApkDownloader's
         * static methods, so this wrapper exposes it to copyWithProgress.
         */
        protected void reportProgress(Integer... values) {
            publishProgress(values);
        }

        protected void notifyFinished(File result) {
            super.onPostExecute(result);
            listener.onDownloadComplete(result);
        }

    }

    public interface DownloadListener {
        public void onDownloadComplete(File file);
        public void onProgress(Integer progress);
    }



}
