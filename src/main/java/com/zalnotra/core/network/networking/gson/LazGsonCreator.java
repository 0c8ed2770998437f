package com.zalnotra.core.network.networking.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnotra.core.network.entity.homepage.CarouselType;
import com.zalnotra.core.network.entity.homepage.CarouselTypeAdapter;
import com.zalnotra.core.network.entity.homepage.HPModuleLayoutType;
import com.zalnotra.core.network.entity.homepage.HPModuleLayoutTypeAdapter;
import com.zalnotra.core.network.entity.homepage.HPModuleType;
import com.zalnotra.core.network.entity.homepage.HPModuleTypeAdapter;
import com.zalnotra.core.network.entity.product.bundles.AbsBundle;
import com.zalnotra.core.network.entity.product.bundles.BundleDeserializer;

import java.util.Date;

/**
 * The app's Gson: dates in seconds, and the home page and bundle types through their adapters.
 */
public class LazGsonCreator {

    public Gson create() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(HPModuleType.class, new HPModuleTypeAdapter())
                .registerTypeAdapter(HPModuleLayoutType.class, new HPModuleLayoutTypeAdapter())
                .registerTypeAdapter(CarouselType.class, new CarouselTypeAdapter())
                .registerTypeAdapter(AbsBundle.class, BundleDeserializer.create())
                .create();
    }
}
