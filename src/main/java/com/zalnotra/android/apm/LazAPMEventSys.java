/*
 * Singleton bridge from ApmManager callbacks to the app's own listener lists. Its constructor
 * registers one launch, one page and one event listener with ApmManager. Launch stages log
 * CalculateBootTime checkpoints and end or start named LazAPMHelper spans, and launch completion
 * fans out to the launch listeners. Page VISIBLE or INTERACTIVE events go to the listener mapped
 * to that page name. Start-up counts as finished once the launch reaches interactive and the home
 * page fragment reports interactive, in either order; then the startup-finish listeners are
 * called. Each listener call is wrapped, so one listener that throws does not stop the rest.
 */
package com.zalnotra.android.apm;

import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.utils.LLog;
import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.taobao.application.common.IApmEventListener;
import com.taobao.monitor.impl.data.GlobalStats;
import com.taobao.monitor.procedure.IProcedure;
import com.taobao.monitor.procedure.ProcedureImpl;
import com.taobao.monitor.procedure.ProcedureManagerProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LazAPMEventSys {

    /**
     * Guards init against a second run; init is called only from the private constructor, which
     * the holder runs once.
     */
    private boolean isInited = false;

    /**
     * Copy-on-write lists let APM callbacks iterate while other threads register or unregister,
     * without concurrent modification errors.
     */
    private CopyOnWriteArrayList<LaunchEventListener> launchListenerList;
    private CopyOnWriteArrayList<OtherApmEventListener> otherEventList;
    private CopyOnWriteArrayList<RealStartupFinishListener> startupFinishListenerList;
    private ConcurrentHashMap<String, PageEventListener> pageListenerMap;

    /**
     * Page name compared against APM page events; only this page's INTERACTIVE event sets
     * isHomePageFinish.
     */
    private final String PAGE_NAME_APM = "com.zalnotra.android.homepage.main.LazHomePageMainFragment";
    private static final String TAG = "LazAPMEventSys";

    /**
     * Set by the launch INTERACTIVE event and the home page INTERACTIVE event respectively;
     * neither flag is ever reset.
     */
    private boolean isStartupFinish = false;

    private boolean isHomePageFinish = false;



    /**
     * Builds the instance, and with it the ApmManager registrations, on the first getInstance
     * call.
     */
    private static final class SINGLE_HOLDER {
        public static final LazAPMEventSys sInstance = new LazAPMEventSys();
    }

    private LazAPMEventSys() {
        launchListenerList = new CopyOnWriteArrayList();
        otherEventList = new CopyOnWriteArrayList();
        startupFinishListenerList = new CopyOnWriteArrayList();
        pageListenerMap = new ConcurrentHashMap<>();
        init();
    }

    public static LazAPMEventSys getInstance() {
        return SINGLE_HOLDER.sInstance;
    }

    private void init() {
        if (isInited == true) {
            return;
        }

        isInited = true;
        ApmManager.addAppLaunchListener(new Apm.OnAppLaunchListener() {
            @Override
            public void onLaunchChanged(int type, int event) {
                // Only the event stage is compared here; type, 0 for cold or 1 for hot, reaches
                // listeners as true for a cold launch.
                if (event == LazAPMConstants.AppLaunch.LAUNCH_COMPLETED) {
                    for (LaunchEventListener listener : launchListenerList) {
                        boolean b = type == LazAPMConstants.AppLaunch.COLD_LAUNCH;
                        try {
                            listener.onFinish(b);
                        } catch (Throwable e) {
                            LLog.e(TAG, "launch finish error:", e);
                        }
                    }

                } else if (event == LazAPMConstants.AppLaunch.LAUNCH_DRAW_START) {
                    // Each stage closes one span and opens the next, e.g. draw start ends
                    // init_to_render_start and begins renderstart_to_renderfinish, which VISIBLE
                    // then ends.
                    CalculateBootTime.getInstance().calculate("ApmManager->LAUNCH_DRAW_START");
                    LazAPMHelper.endTaskEvent(LazAPMConstants.INIT_TO_RENDER_START);
                    LazAPMHelper.startTaskEvent(LazAPMConstants.RENDER_START_TO_RENDER_FINISH);
                } else if (event == LazAPMConstants.AppLaunch.LAUNCH_VISIBLE) {
                    CalculateBootTime.getInstance().calculate("ApmManager->LAUNCH_VISIBLE");
                    LazAPMHelper.endTaskEvent(LazAPMConstants.INIT_TO_RENDER_FINISH);
                    LazAPMHelper.endTaskEvent(LazAPMConstants.RENDER_START_TO_RENDER_FINISH);
                    LazAPMHelper.startTaskEvent(LazAPMConstants.RENDER_FINISH_TO_INTERACTIVE);
                } else if (event == LazAPMConstants.AppLaunch.LAUNCH_INTERACTIVE) {
                    // Set before dispatching, so dispatchStartupFinish sees the launch half as
                    // done.
                    isStartupFinish = true;
                    // onEnterHomepage and calculate log and save only in debug or test builds.
                    CalculateBootTime.getInstance().onEnterHomepage();
                    CalculateBootTime.getInstance().calculate("ApmManager->LAUNCH_INTERACTIVE");
                    LazAPMHelper.endTaskEvent(LazAPMConstants.INIT_TO_INTERACTIVE);
                    LazAPMHelper.endTaskEvent(LazAPMConstants.RENDER_FINISH_TO_INTERACTIVE);
                    dispatchStartupFinish();
                }

                // Runs on every launch event while GlobalStats.hasSplash is set, putting errorCode
                // 1 on the launcher procedure: through addProperty while it is alive, and directly
                // into its stored properties once it has ended.
                if (GlobalStats.hasSplash) {
                    IProcedure launcherProcedure = ProcedureManagerProxy.PROXY.getLauncherProcedure();
                    if (null != launcherProcedure && launcherProcedure instanceof ProcedureImpl) {
                        if (launcherProcedure.isAlive()) {
                            Integer errorCode = 1;
                            launcherProcedure.addProperty("errorCode", errorCode);
                        } else {
                            Integer errorCode1 = 1;
                            ((ProcedureImpl) launcherProcedure).value().properties().put("errorCode", errorCode1);
                        }
                    }
                }

                Log.d("APMLogger", "event is : " + event +" hasSplash: " + GlobalStats.hasSplash + " firstInstall: " +GlobalStats.isFirstInstall);
            }
        });

        ApmManager.addPageListener(new Apm.OnPageListener() {
            @Override
            public void onPageChanged(String pageName, int event, long time) {

                // Only VISIBLE and INTERACTIVE reach page listeners; INIT_TIME and DRAW_START are
                // dropped, and each page name maps to at most one listener.
                if (event == LazAPMConstants.Page.VISIBLE || event == LazAPMConstants.Page.INTERACTIVE) {
                    try {
                        PageEventListener listener = pageListenerMap.get(pageName);
                        if (null != listener)
                            listener.onPageEvent(event, time);
                    } catch (Throwable e) {
                        LLog.e(TAG, "on page changed error:", e);
                    }
                }


                // Home page INTERACTIVE supplies the second half; listeners fire on whichever of
                // the two flags is set last.
                if (TextUtils.equals(pageName, PAGE_NAME_APM) && event == LazAPMConstants.Page.INTERACTIVE) {
                    isHomePageFinish = true;
                    dispatchStartupFinish();
                }
            }
        });

        ApmManager.addApmEventListener(new IApmEventListener() {
            @Override
            public void onEvent(int event) {
                for (OtherApmEventListener listener : otherEventList) {
                    try {
                        listener.onEvent(event);
                    } catch (Throwable e) {
                        LLog.e(TAG, "apm other event error:", e);
                    }
                }
            }
        });
    }

    /**
     * Each call registers another ApmManager listener directly instead of joining otherEventList,
     * so unregisterOtherEventListener cannot remove it; code 50 calls onBackground, code 2 calls
     * onForeGround, and all others, including 1, are ignored.
     */
    public void registerbackgroundListener(final AppStateListener appStateListener) {
        ApmManager.addApmEventListener(new Apm.OnApmEventListener() {

            @Override
            public void onEvent(int event) {
                switch (event) {

                    case LazAPMConstants.OtherEvent.NOTIFY_FOR_IN_BACKGROUND:
                        if (appStateListener != null) {
                            appStateListener.onBackground();
                        }
                        break;
                    case LazAPMConstants.OtherEvent.NOTIFY_BACKGROUND_2_FOREGROUND:
                        if (appStateListener != null) {
                            appStateListener.onForeGround();
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    private void dispatchStartupFinish() {
        // Returns early until both the launch-interactive and the home-page-interactive flags are
        // true.
        if (!isStartupFinish || !isHomePageFinish) {
            return;
        }
        CalculateBootTime.getInstance().calculate("ApmManager->dispatchStartupFinish");
        for (RealStartupFinishListener listener : startupFinishListenerList) {
            try {
                listener.onFinish();
            } catch (Throwable e) {
                LLog.e(TAG, "on home page changed error:", e);
            }
        }

    }

    public void registerLauncherListener(LaunchEventListener listener) {
        if (null != listener) {
            launchListenerList.add(listener);
        }
    }

    public void unregisterLauncherListener(LaunchEventListener listener) {
        if (null != listener) {
            launchListenerList.remove(listener);
        }
    }

    /**
     * ConcurrentHashMap throws on a null key or value, which is caught and logged; registering the
     * same page again replaces the earlier listener.
     */
    public void registerPageListener(String pageName, PageEventListener listener) {
        try {
            pageListenerMap.put(pageName, listener);
        } catch (Throwable e) {
            LLog.e(TAG, "register listener error:", e);
        }
    }

    /**
     * Removes by page name, not by listener object; a null or empty name is ignored.
     */
    public void unregisterPageListener(String listener) {
        try {
            if (!TextUtils.isEmpty(listener)) {
                pageListenerMap.remove(listener);
            }
        } catch (Throwable e) {
            LLog.e(TAG, "unregister listener error:", e);
        }
    }
    public void registerOtherEventListener(OtherApmEventListener listener) {
        if (null != listener) {
            otherEventList.add(listener);
        }
    }

    public void unregisterOtherEventListener(OtherApmEventListener listener) {
        if (null != listener) {
            otherEventList.remove(listener);
        }
    }

    public void registerStartupFinishListener(RealStartupFinishListener listener) {
        if (null != listener) {
            startupFinishListenerList.add(listener);
        }
    }

    public void unregisterStartupFinishListener(RealStartupFinishListener listener) {
        if (null != listener) {
            startupFinishListenerList.remove(listener);
        }
    }



}
