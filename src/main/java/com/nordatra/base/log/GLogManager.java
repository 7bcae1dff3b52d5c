/*
 * Builds and holds two shared log writers, common and P2P, each under its own root directory.
 */
package com.nordatra.base.log;

import android.content.Context;

import glog.android.Glog;

public class GLogManager {

  private static GLogWrapper sCommonGLogWrapper;

  private static GLogWrapper sP2PGLogWrapper;

  /**
   * Must run before the getters, which return null until then; the Glog library is initialized at
   * info level before either writer is built.
   */
  public static void initialize(Context context, String rootDirectory, String p2pRootDirectory) {
      Glog.initialize(Glog.InternalLogLevel.InternalLogLevelInfo);
      sCommonGLogWrapper = new GLogWrapper(context, rootDirectory, "juan_common");
      sP2PGLogWrapper = new GLogWrapper(context, p2pRootDirectory, "p2p");
  }

  public static GLogWrapper getCommonGLog() {
    return sCommonGLogWrapper;
  }

  public static GLogWrapper getP2PGLog() {
    return sP2PGLogWrapper;
  }

}
