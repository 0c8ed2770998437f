package com.zalnotra.android.trade.kit.core.mapping;

import com.alibaba.android.ultron.component.Component;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderIndexer;

/**
 * Abstract mapping adapter for component mapping ilazViewHolder
 *
 * All the component mapping register method call in {@link #registerComponentMapping()}
 */
public abstract class AbsTradeComponentMapping {

    protected ILazViewHolderIndexer lazMappingIndexer;

    /**
     * Using the default ILazViewHolderIndexer
     */
    public AbsTradeComponentMapping() {
        this(null);
    }

    /**
     * A null indexer is replaced by the default one, so lazMappingIndexer is set once construction
     * ends. registerComponentMapping runs inside this constructor, before subclass field
     * initializers, so overrides must not rely on subclass fields.
     */
    public AbsTradeComponentMapping(ILazViewHolderIndexer indexer) {
        if (indexer == null) {
            this.lazMappingIndexer = new ILazViewHolderIndexer.DefaultLazViewHolderIndexer(0);
        } else {
            this.lazMappingIndexer = indexer;
        }
        // when construct, register all the component mapping ILazViewHolder
        registerComponentMapping();
    }

    /**
     * register all the component mapping ILazViewHolder
     */
    abstract public void registerComponentMapping();

    /**
     * Get the final ILazViewHolderIndexer
     * @return ILazViewHolderIndexer
     */
    public ILazViewHolderIndexer getLazViewHolderIndexer() {
        return lazMappingIndexer;
    }

    /**
     * register component ILazViewHolderFactory into indexer in {@link #registerComponentMapping()}
     * @param clazz Component type class
     * @param factory factory to construct a ILazViewHolder
     */
    public void register(Class<? extends Component> clazz, ILazViewHolderFactory factory) {
        if (lazMappingIndexer != null) {
            lazMappingIndexer.add(clazz, factory);
        }
    }

    /**
     * clean up when the container destory
     * @param clazz Component type class
     */
    public synchronized void unregister(Class<? extends Component> clazz) {
        if (lazMappingIndexer != null) {
            lazMappingIndexer.remove(clazz);
        }
    }
}
