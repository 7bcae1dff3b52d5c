/*
 * Wraps one Glog instance that stores each i, w or e call as a serialized JALogProtos.Log record;
 * v and d discard their input. flush and close act on the same instance, and getLogsFilePath lists
 * archived files.
 */
package com.nordatra.base.log;

import android.content.Context;

import glog.android.Glog;

import java.util.ArrayList;

public class GLogWrapper {

  public Glog glog_2;

  public GLogWrapper(Context context, String rootDirectory, String protoName) {
    // Unencrypted, asynchronous writes, with archives capped at 32 * 1024 * 1024 = 33,554,432
    // bytes in total and expired after 7 * 24 * 60 * 60 = 604,800 seconds, which is 7 days.
    glog_2 =
        new Glog.Builder(context)
            .rootDirectory(rootDirectory)
            .encryptMode(Glog.EncryptMode.None)
            .async(true)
            .totalArchiveSizeLimit(32 * 1024 * 1024)
            .expireSeconds(7 * 24 * 60 * 60)
            .incrementalArchive(true)
            .protoName(protoName)
            .build();
  }

  public void v(String tag, String msg) { }

  public void d(String tag, String msg) { }

  public void flush() {
    glog_2.flush();
  }

  public void close() {
    glog_2.destroy();
  }

  private void write(JALogProtos.Log.Level level, String tag, String msg) {
    // The timestamp is epoch milliseconds and the thread id comes from the calling thread, both
    // stored as strings.
    JALogProtos.Log logItem =
        JALogProtos.Log.newBuilder()
            .setLogLevel(level)
            .setTimestamp(String.valueOf(System.currentTimeMillis()))
            .setTid(String.valueOf(Thread.currentThread().getId()))
            .setTag(tag)
            .setMsg(msg)
            .build();

    byte[] bytes = logItem.toByteArray();
    glog_2.write(bytes);
  }

  public void write(byte[] content, int off, int len) {
    // Bytes go in as they are, without a protobuf record around them.
    glog_2.write(content, off, len);
  }

  public void i(String tag, String msg) {
    write(JALogProtos.Log.Level.INFO, tag, msg);
  }

  public void w(String tag, String msg) {
    write(JALogProtos.Log.Level.WARN, tag, msg);
  }

  public void w(String tag, String msg, Throwable ex) {
    // A Throwable whose getMessage() is null adds the text "null" after the newline; a null ex
    // itself throws.
    write(JALogProtos.Log.Level.WARN, tag, msg + "\n" + ex.getMessage());
  }

  public void e(String tag, String msg) {
    write(JALogProtos.Log.Level.ERROR, tag, msg);
  }

  public void e(String tag, String msg, Throwable ex) {
    write(JALogProtos.Log.Level.ERROR, tag, msg + "\n" + ex.getMessage());
  }

  public ArrayList<String> getLogsFilePath() {
    ArrayList<String> filePaths = new ArrayList<>();
    glog_2.getArchiveSnapshot(filePaths, 10, 100 * 1024);
    return filePaths;
  }
}
