/*
 * Wraps an anetwork ParcelableInputStream as a DLInputStream by passing read and close straight to
 * it, so the downloader reads the remote body through its own stream type.
 */
package com.zalnotra.android.downloader;

import anetwork.channel.aidl.ParcelableInputStream;

import com.taobao.downloader.download.protocol.DLInputStream;

public class ANetInputStream implements DLInputStream {
  private ParcelableInputStream inputStream;

  public ANetInputStream(ParcelableInputStream inputStream) {
    this.inputStream = inputStream;

  }

  @Override
  public int read(byte[] cache) throws Exception {
    return inputStream.read(cache);
  }

  @Override
  public void close() throws Exception {
    inputStream.close();
  }
}
