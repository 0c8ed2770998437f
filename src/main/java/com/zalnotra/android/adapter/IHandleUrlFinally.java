/*
 * Host-implemented yes/no checks, one taking a Uri, one taking no input.
 */
package com.zalnotra.android.adapter;

import android.net.Uri;

public interface IHandleUrlFinally {
    boolean isPassToSearch(Uri uri);
    boolean isOrganAllowed();
}
