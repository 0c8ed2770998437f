// Stand-in for Play services maps: a marker on the map, backed by its internal delegate.
package com.google.android.gms.maps.model;

import com.google.android.gms.internal.maps.zzx;

public final class Marker {

    private final zzx delegate;

    public Marker(zzx delegate) {
        this.delegate = delegate;
    }

    public void remove() {
        delegate.map.remove(delegate);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).delegate == delegate;
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
}
