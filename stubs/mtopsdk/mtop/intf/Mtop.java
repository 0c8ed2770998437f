// Stand-in of the mtop SDK's client instance: session, environment and request building. Requests go to the
// stand-in gateway named by the system property "mtop.gateway" (default http://127.0.0.1:8086), never to the
// domains the app sets.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import anetwork.channel.http.NetworkSdkSetting;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    public static final String GATEWAY_PROPERTY = "mtop.gateway";
    public static final String DEFAULT_GATEWAY = "http://127.0.0.1:8086";

    public interface Id {
        String INNER = "INNER";
        String OPEN = "OPEN";
    }

    private static final Map<String, Mtop> instances = new ConcurrentHashMap<>();

    private final String instanceId;
    private volatile Context context;
    private volatile String ttid;
    private volatile String sid;
    private volatile String userId;
    private final MtopConfig mtopConfig;

    private Mtop(String instanceId, Context context, String ttid) {
        this.instanceId = instanceId;
        this.context = context;
        this.ttid = ttid;
        this.mtopConfig = new MtopConfig(instanceId);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        String id = instanceId == null ? Id.INNER : instanceId;
        Mtop mtop = instances.get(id);
        if (mtop == null) {
            mtop = new Mtop(id, context, ttid);
            instances.put(id, mtop);
        } else {
            if (mtop.context == null) {
                mtop.context = context;
            }
            if (ttid != null) {
                mtop.ttid = ttid;
            }
        }
        NetworkSdkSetting.init(context);
        return mtop;
    }

    /** The gateway base URL, e.g. http://127.0.0.1:8086 (system property "mtop.gateway"). */
    public static String getGateway() {
        String gateway = System.getProperty(GATEWAY_PROPERTY, DEFAULT_GATEWAY);
        return gateway.endsWith("/") ? gateway.substring(0, gateway.length() - 1) : gateway;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public String getTtid() {
        return ttid;
    }

    public void registerSessionInfo(String sid, String userId) {
        this.sid = sid;
        this.userId = userId;
    }

    public void logout() {
        this.sid = null;
        this.userId = null;
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInited() {
        return true;
    }

    public boolean checkMtopSDKInit() {
        return true;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            mtopConfig.envMode = envMode;
        }
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return mtopConfig.envMode;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    public MtopBuilder build(IMTOPDataObject data, String ttid) {
        return new MtopBuilder(this, data, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
