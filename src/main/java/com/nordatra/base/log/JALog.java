/*
 * Static logging front end: initialize builds both writers through GLogManager and caches them.
 * After that, i, w and e mirror to Android Log when setDebug(true) and record to the common writer
 * when it exists, while p2pLog and writeP2PLogBytesToFile target the P2P writer. Before initialize
 * most calls do nothing, but writeP2PLogBytesToFile, getCommonGLogFiles, getP2PGLogFiles and flush
 * dereference their writer unchecked.
 */
package com.nordatra.base.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class JALog {
  public static final String TAG = "JALog";

  private static GLogWrapper sGLogWrapper;

  private static GLogWrapper sP2PGLogWrapper;

  /**
   * Defaults to false, so Android Log output is off until setDebug(true).
   */
  private static boolean sDebug;

  private JALog() {}

  public static void initialize(Context context, String rootDirectory, String p2pRootDirectory) {
    GLogManager.initialize(context, rootDirectory, p2pRootDirectory);
    sGLogWrapper = GLogManager.getCommonGLog();
    sP2PGLogWrapper = GLogManager.getP2PGLog();
  }

  public static void setDebug(boolean isDebug) {
    sDebug = isDebug;
  }

  /**
   * Private and forwarding to GLogWrapper.v, which drops the message, so nothing is recorded at
   * verbose level.
   */
  private static void v(final String tag, final String msg) {
    if (sGLogWrapper != null) {
      sGLogWrapper.v(tag, msg);
    }
  }

  /**
   * Ignores logger entirely; getContentMsg is never called.
   */
  public static void v(final String tag, final Logger logger) {

  }

  public static void d(final String tag, final Logger logger) {

  }

  private static void d(final String tag, final String msg) {
    if (sGLogWrapper != null) {
      sGLogWrapper.d(tag, msg);
    }
  }

  public static List<String> getLogsFilePath() {
    if (sGLogWrapper != null) {
      return sGLogWrapper.getLogsFilePath();
    }
    // Null before initialize, whereas getCommonGLogFiles would throw in the same state.
    return null;
  }

  public static void i(final String tag, final String msg) {
    if (sDebug) {
      Log.i(tag, msg);
    }

    if (sGLogWrapper != null) {
      sGLogWrapper.i(tag, msg);
    }
  }

  public static void w(final String tag, final String msg) {
    if (sDebug) {
      Log.w(tag, msg);
    }

    if (sGLogWrapper != null) {
      sGLogWrapper.w(tag, msg);
    }
  }

  public static void w(final String tag, final String msg, Throwable ex) {
    if (sDebug) {
      Log.w(tag, msg, ex);
    }

    if (sGLogWrapper != null) {
      sGLogWrapper.w(tag, msg, ex);
    }
  }

  public static void w(final String tag, final Throwable ex) {
    if (sDebug) {
      Log.w(tag, "", ex);
    }

    if (sGLogWrapper != null) {
      // GLogWrapper appends a newline and ex.getMessage() to the empty message, so the stored
      // record starts with a newline.
      sGLogWrapper.w(tag, "", ex);
    }
  }

  public static void e(final String tag, final String msg) {
    if (sDebug) {
      Log.e(tag, msg);
    }

    if (sGLogWrapper != null) {
      sGLogWrapper.e(tag, msg);
    }
  }

  public static void e(final String tag, final Throwable ex) {
    if (sDebug) {
      Log.e(tag, "", ex);
    }

    if (sGLogWrapper != null) {
      sGLogWrapper.e(tag, "", ex);
    }
  }

  public static void e(final String tag, final String msg, final Throwable ex) {
    if (sDebug) {
      Log.e(tag, msg, ex);
    }

    if (sGLogWrapper != null) {
      sGLogWrapper.e(tag, msg, ex);
    }
  }

  public static void p2pLog(String tag, String msg, String level) {
    if (TextUtils.isEmpty(msg)) {
      return;
    }

    if (sP2PGLogWrapper == null) {
      return;
    }

    // Level names match case-sensitively; anything else, including null or "warn", is logged as
    // info.
    if ("WARN".equals(level)) {
      sP2PGLogWrapper.w(tag, msg);
    } else if ("ERROR".equals(level)) {
      sP2PGLogWrapper.e(tag, msg);
    } else {
      sP2PGLogWrapper.i(tag, msg);
    }
  }

  public static void writeP2PLogBytesToFile(byte[] content, int off, int len) {
    sP2PGLogWrapper.write(content, off, len);
  }

  public static List<String> getCommonGLogFiles() {
    return sGLogWrapper.getLogsFilePath();
  }

  public static List<String> getP2PGLogFiles() {
    return sP2PGLogWrapper.getLogsFilePath();
  }

  public static void flush() {
    // Flushes only the common writer; P2P output is not flushed here.
    GLogManager.getCommonGLog().flush();
  }

  /**
   * A single-method interface, so a lambda can supply it.
   */
  public interface Logger {
    String getContentMsg();
  }
}
