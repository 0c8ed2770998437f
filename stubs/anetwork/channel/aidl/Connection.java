// Stand-in of the network library's finished connection: status, headers, body stream, description.
package anetwork.channel.aidl;

import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface Connection {
    int getStatusCode() throws RemoteException;

    Map<String, List<String>> getConnHeadFields() throws RemoteException;

    ParcelableInputStream getInputStream() throws RemoteException;

    String getDesc() throws RemoteException;

    void cancel() throws RemoteException;
}
