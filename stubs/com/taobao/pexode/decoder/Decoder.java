// Stand-in for the Pexode image decoder SDK (not served by any registry).
package com.taobao.pexode.decoder;

/** A decoder of one or more image formats. */
public interface Decoder {
}
