package com.alibaba.android.ultron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.core.ValidateResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UltronEngineTest {

    private static final String RENDER = "{\"reload\":true,"
            + "\"data\":{"
            + "\"root_1\":{\"tag\":\"root\",\"id\":\"1\",\"type\":\"block\",\"fields\":{}},"
            + "\"address_1\":{\"tag\":\"address\",\"id\":\"1\",\"type\":\"native\",\"submit\":true,"
            + "\"fields\":{\"phone\":\"12ab\"},\"validate\":{\"phone\":[{\"regex\":\"^\\\\d+$\",\"msg\":\"digits only\"}]}},"
            + "\"item_2\":{\"tag\":\"item\",\"id\":\"2\",\"type\":\"native\",\"fields\":{}}},"
            + "\"hierarchy\":{\"root\":\"root_1\",\"structure\":{\"root_1\":[\"address_1\",\"item_2\"]}},"
            + "\"linkage\":{\"common\":{\"submitParams\":\"sp\"},\"signature\":\"sig\"}}";

    private UltronEngine newEngine() {
        return new UltronEngine("biz", null, Component::new);
    }

    @Test
    public void parsesRenderResponseAndBuildsSubmitData() {
        UltronEngine engine = newEngine();

        List<Component> components = engine.parseProtocolData(JSON.parseObject(RENDER));

        assertEquals(3, components.size());
        assertEquals("root", components.get(0).getTag());
        assertEquals("address", components.get(1).getTag());
        assertSame(components.get(0), components.get(1).getParent());
        assertSame(components.get(2), engine.findComponentByTag("item"));

        JSONObject submit = engine.getSubmitModule().generateSyncSubmitData();
        // Only the submittable component is sent, under its tag_id key.
        assertEquals(1, submit.getJSONObject("data").size());
        assertTrue(submit.getJSONObject("data").containsKey("address_1"));
        assertEquals("sp", submit.getJSONObject("linkage").getJSONObject("common").getString("submitParams"));
        assertEquals("sig", submit.getJSONObject("linkage").getString("signature"));
        assertTrue(submit.getJSONObject("hierarchy").getJSONObject("structure").containsKey("root_1"));
        assertFalse(submit.containsKey("operator"));
    }

    @Test
    public void validationReportsTheFailingComponentAndRule() {
        UltronEngine engine = newEngine();
        engine.parseProtocolData(JSON.parseObject(RENDER));

        ValidateResult result = engine.getValidateModule().execute();

        assertFalse(result.isValid());
        assertEquals("digits only", result.getErrorMsg());
        assertSame(engine.findComponentByTag("address"), result.getInvalidComponent());
    }

    @Test
    public void updateAddsAnObjectFieldTheComponentLacked() {
        UltronEngine engine = newEngine();
        engine.parseProtocolData(JSON.parseObject(RENDER));

        List<Component> updated = engine.parseProtocolData(JSON.parseObject(
                "{\"data\":{\"address_1\":{\"reload\":false,\"fields\":{\"area\":{\"name\":\"Dhaka\"}}}}}"));

        assertEquals(3, updated.size());
        assertEquals("Dhaka", engine.findComponentByTag("address").getFields().getJSONObject("area").getString("name"));
    }

    @Test
    public void trimmedSubmitLeavesTheComponentDataWhole() {
        UltronEngine engine = newEngine();
        engine.parseProtocolData(JSON.parseObject(RENDER.replace("\"signature\":\"sig\"",
                "\"signature\":\"sig\",\"syncSubmit\":{\"address\":[\"name\"]}")
                .replace("{\"phone\":\"12ab\"}", "{\"phone\":\"12ab\",\"name\":\"Rahim\"}")));

        JSONObject submit = engine.getSubmitModule().generateSyncSubmitData();

        // Only the rule's field is sent, and the component itself keeps all its fields.
        assertEquals("{\"name\":\"Rahim\"}", submit.getJSONObject("data").getJSONObject("address_1")
                .getJSONObject("fields").toJSONString());
        assertEquals("12ab", engine.findComponentByTag("address").getComponentData()
                .getJSONObject("fields").getString("phone"));
    }

    @Test
    public void parseWithoutHierarchyGivesNull() {
        assertNull(newEngine().parseProtocolData(JSON.parseObject("{\"reload\":true,\"data\":{},\"linkage\":{}}")));
    }
}
