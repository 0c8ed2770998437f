// Stand-in of the network library's reply stream.
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface ParcelableInputStream {
    int read(byte[] buffer) throws RemoteException;

    int length() throws RemoteException;

    void close() throws RemoteException;
}
