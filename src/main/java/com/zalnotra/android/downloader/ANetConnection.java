/*
 * Adapts the download library's DLConnection contract to the anetwork channel. The caller must go
 * in order: openConnection builds the request and network, addRequestProperty adds headers to that
 * request, and connect opens the Connection that every reader method then uses. The remote input
 * stream is fetched once and cached, so getInputStream and getDownloadLength share one stream.
 * Most remote failures are logged and turned into empty or zero results.
 */
package com.zalnotra.android.downloader;

import android.os.RemoteException;
import android.util.Log;

import anetwork.channel.Request;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.NetworkSdkSetting;

import com.taobao.downloader.download.protocol.DLConfig;
import com.taobao.downloader.download.protocol.DLConnection;
import com.taobao.downloader.download.protocol.DLInputStream;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class ANetConnection implements DLConnection {

  private DegradableNetwork network;
  private Request request;
  private Connection connection;
  private ParcelableInputStream inputStream;

  @Override
  public void openConnection(URL url, DLConfig config) throws IOException {
    request = new RequestImpl(url);
    // The request itself retries up to three times. Redirect following comes from the DLConfig
    // constant, while both timeouts come from the config passed in.
    request.setRetryTime(3);
    request.setFollowRedirects(DLConfig.REDIRECTABLE);
    request.setReadTimeout(config.getReadTimeout());
    request.setConnectTimeout(config.getConnectTimeout());
    network = new DegradableNetwork(NetworkSdkSetting.getContext());
  }

  @Override
  public void addRequestProperty(String key, String value) {
    request.addHeader(key, value);
  }

  @Override
  public void connect() throws IOException {
    connection = network.getConnection(request, null);
  }

  @Override
  public int getStatusCode() throws Exception {
    return connection.getStatusCode();
  }

  @Override
  public String getHeaderField(String key) {
    // Returns the first value of the header. A missing header, an empty list, a null first value
    // or any error all yield an empty string, never null.
    try {
      List<String> values = connection.getConnHeadFields().get(key);
      if (values != null && !values.isEmpty() && values.get(0) != null) {
        return values.get(0);
      }
    } catch (Throwable e) {
      Log.e("anet","get header field",e);
    }
    return "";
  }

  @Override
  public DLInputStream getInputStream() throws IOException {
    try {
      return new ANetInputStream(getOriInputStream());
    } catch (RemoteException e) {
      Log.e("anet","get input stream",e);
    }
    // Reached only after a RemoteException has been logged, so the caller sees it as an
    // IOException.
    throw new IOException("Anet");
  }

  private ParcelableInputStream getOriInputStream()throws RemoteException{
    // Fetched on first use and kept, so the length lookup and the wrapped stream read from the
    // same remote stream.
    if (inputStream == null) {
      inputStream = connection.getInputStream();
    }
    return inputStream;
  }

  @Override
  public long getDownloadLength(){
    try {
      return getOriInputStream().length();
    } catch (RemoteException e) {
      Log.e("anet","get input stream",e);
    }
    // A RemoteException gives a length of 0, which a caller cannot tell apart from an empty body.
    return 0;
  }

  @Override
  public String getErrorMsg() {
    try {
      StringBuilder msg = new StringBuilder();
      // Builds the status, the description, then one line per header. For example, "404\nNot
      // Found\nX-Id:[7]\n", where the list prints in brackets.
      msg.append(connection.getStatusCode()).append("\n");
      msg.append(connection.getDesc()).append("\n");
      Map<String, List<String>> map = connection.getConnHeadFields();
      for (String key : map.keySet()) {
        msg.append(key).append(":").append(map.get(key)).append("\n");
      }
      return msg.toString();
    } catch (RemoteException e) {
      Log.e("anet","get errormsg",e);
    }
    return "";
  }

  @Override
  public void disConnect() {
    try {
      connection.cancel();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

}
