// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.strategy;

public interface ModuleStrategySupplier {
    ModuleStrategy get(String module);
}
