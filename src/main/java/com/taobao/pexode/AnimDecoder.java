/*
 * Extends Decoder without adding any members of its own.
 */
package com.taobao.pexode;

import com.taobao.pexode.decoder.Decoder;

public interface AnimDecoder extends Decoder {
}
