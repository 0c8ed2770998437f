// Stand-in of the mtop SDK's converters: data object -> request, reply bytes -> output object (fastjson).
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopConvert {

    /** Takes API_NAME, VERSION, NEED_ECODE and NEED_SESSION from the object; every other field becomes data. */
    public static MtopRequest inputDoToMtopRequest(Object inputDo) {
        if (inputDo == null) {
            return null;
        }
        MtopRequest request = new MtopRequest();
        Map<String, Object> data = new HashMap<>();
        for (Class<?> c = inputDo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(inputDo);
                    String name = field.getName();
                    if ("API_NAME".equals(name)) {
                        request.setApiName((String) value);
                    } else if ("VERSION".equals(name)) {
                        request.setVersion((String) value);
                    } else if ("NEED_ECODE".equals(name)) {
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession(Boolean.TRUE.equals(value));
                    } else if (value != null && !data.containsKey(name)) {
                        data.put(name, value);
                    }
                } catch (Exception ignored) {
                    // a field that can't be read stays out of the data
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            params.put(e.getKey(), v instanceof String || v instanceof Number || v instanceof Boolean
                    ? String.valueOf(v) : JSON.toJSONString(v));
        }
        request.setDataParams(params);
        request.setData(JSON.toJSONString(params));
        return request;
    }

    public static BaseOutDo jsonToOutputDO(byte[] bytes, Class<?> outClass) {
        Object out = convertJsonToOutputDO(bytes, outClass);
        return out instanceof BaseOutDo ? (BaseOutDo) out : null;
    }

    public static <T> T convertJsonToOutputDO(byte[] bytes, Class<T> outClass) {
        if (bytes == null || bytes.length == 0 || outClass == null) {
            return null;
        }
        try {
            JSONObject envelope = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
            return envelope == null ? null : envelope.toJavaObject(outClass);
        } catch (Exception e) {
            return null;
        }
    }
}
