// Stand-in for Play services: an object handed across the (here absent) process boundary.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
