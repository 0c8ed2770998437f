package com.taobao.message.msgboxtree.engine;

import com.taobao.message.kit.core.DefalutScheduler;

/**
 * The tree engine's scheduler when a caller gives none: the kit's background scheduler.
 */
class DefaultScheduler extends DefalutScheduler {
}
