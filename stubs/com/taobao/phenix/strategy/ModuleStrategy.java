// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.strategy;

/** Load settings of one business module. */
public class ModuleStrategy {
    public final String name;
    public final int schedulePriority;
    public final int memoryCachePriority;
    public final int diskCachePriority;
    public final boolean preloadWithSmall;
    public final boolean scaleFromLarge;

    public ModuleStrategy(String name, int schedulePriority, int memoryCachePriority, int diskCachePriority,
                          boolean preloadWithSmall, boolean scaleFromLarge) {
        this.name = name;
        this.schedulePriority = schedulePriority;
        this.memoryCachePriority = memoryCachePriority;
        this.diskCachePriority = diskCachePriority;
        this.preloadWithSmall = preloadWithSmall;
        this.scaleFromLarge = scaleFromLarge;
    }
}
