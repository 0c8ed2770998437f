package com.zalnotra.core.network.entity.homepage;

import java.io.Serializable;

/**
 * Marketplace sticker of a home page card, as the server sends it.
 */
public class MarketplaceSticker implements Serializable {
}
