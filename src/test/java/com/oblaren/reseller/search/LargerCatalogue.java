package com.oblaren.reseller.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.stream.Stream;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * For the paging jobs (the stubs' catalogue of eight products fills less than one page of ten): the backend
 * stand-in over a copy of stubs/backend-data whose catalogue ends with twelve more products, "Gift Box 1" to
 * "Gift Box 12" (item ids 1101 to 1112, category 20, price 100 times their number), set up as
 * AppTestSupport.startBackend sets it up.
 */
public final class LargerCatalogue {

    private LargerCatalogue() {
    }

    public static StandInBackend startBackend() throws Exception {
        return startBackend(catalogue -> {
            String template = catalogue.getJSONObject(0).toJSONString();
            for (int n = 1; n <= 12; n++) {
                JSONObject product = JSON.parseObject(template);
                JSONObject info = product.getJSONObject("productInfo");
                product.put("itemId", String.valueOf(1100 + n));
                info.put("itemId", String.valueOf(1100 + n));
                info.put("skuId", String.valueOf(2100 + n));
                info.put("name", "Gift Box " + n);
                info.put("categoryId", "20");
                JSONObject price = info.getJSONObject("priceInfo");
                price.put("price", String.valueOf(100 * n));
                price.put("priceText", "৳ " + 100 * n);
                price.put("specialPrice", "");
                price.put("specialPriceText", "");
                price.put("discountText", "");
                catalogue.add(product);
            }
        });
    }

    /** The backend stand-in over a copy of stubs/backend-data whose catalogue this changes first, set up as above. */
    public static StandInBackend startBackend(Consumer<JSONArray> change) throws Exception {
        Path data = Files.createTempDirectory("larger-catalogue");
        Path from = new File("stubs/backend-data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to);
                }
            }
        }
        JSONArray catalogue = JSON.parseArray(new String(Files.readAllBytes(from.resolve("catalog.json")), StandardCharsets.UTF_8));
        change.accept(catalogue);
        Files.write(data.resolve("catalog.json"), catalogue.toJSONString().getBytes(StandardCharsets.UTF_8));
        StandInBackend backend = StandInBackend.start(0, data.toFile());
        System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
        System.setProperty("filebroker.host", "127.0.0.1:" + backend.getPort());
        System.setProperty("filebroker.scheme", "http");
        return backend;
    }
}
