package com.zalnotra.core.network.entity.homepage;

import java.io.Serializable;

/**
 * Icon settings of a channel entry card, as the server sends them.
 */
public class ChannelEntryPointConfig implements Serializable {
}
