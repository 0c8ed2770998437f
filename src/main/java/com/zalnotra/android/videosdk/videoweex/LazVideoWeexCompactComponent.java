/*
 * Exposes a video player as a Weex component. It builds the native player when the host view is
 * created, applies template attributes and JS method calls to the IVideoView, and turns player
 * status callbacks into Weex events. initComponentHostView must run first, because every prop
 * setter and JS method does nothing while mVideoView is null. The "live" type gets a
 * NormalVideoView and any other type gets a LazVideoView. Activity pause and resume are tracked so
 * that playback resumes only if it was running when the activity paused, and destroy releases the
 * player after the base component.
 */
package com.zalnotra.android.videosdk.videoweex;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalnotra.android.videosdk.widget.IVideoView;
import com.zalnotra.android.videosdk.widget.LazVideoView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class LazVideoWeexCompactComponent extends WXComponent {

  public static final String TAG = LazVideoWeexCompactComponent.class.getSimpleName();

  /**
   * These are the event names as written in the Weex template. A status callback fires an event
   * only if the template bound that name, which getEvents() reports.
   */
  private static final String WEEX_VIDEO_EVENT_STARTED = "start";
  private static final String WEEX_VIDEO_EVENT_COMPLETED = "ended";
  private static final String WEEX_VIDEO_EVENT_FINISHED = "finish";
  private static final String WEEX_VIDEO_EVENT_FAIL = "fail";
  private static final String WEEX_VIDEO_EVENT_ERROR = "error";
  private static final String WEEX_VIDEO_EVENT_TIMEUPDATE = "timeupdate";
  private static final String WEEX_VIDEO_EVENT_PAUSED = "pause";
  private static final String WEEX_VIDEO_EVENT_FIRST_FRAME_RENDERED = "firstvideoframerendered";
  private static final String WEEX_VIDEO_EVENT_STALLED = "stalled";
  private static final String WEEX_VIDEO_EVENT_PLAYING = "playing";
  private static final String WEEX_VIDEO_EVENT_CANPLAYTHROUGH = "canplaythrough";

  /**
   * Created once in initVideoView from the type attribute. It stays null until the host view is
   * built, and every setter below checks for that.
   */
  private IVideoView mVideoView;

  /**
   * Set in onActivityPause and read in onActivityResume, so a video that was already paused stays
   * paused after the activity returns.
   */
  private boolean mIsPlayingBeforeActivityPause = false;

  public LazVideoWeexCompactComponent(
      WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  protected View initComponentHostView(@NonNull Context context) {
    // Attributes are read here directly because the player must exist before they can be applied.
    // The type decides which player class is built.
    String type = (String) getAttrs().get("type");
    initVideoView(type);

    // Muted may arrive as a String or a Boolean. A String is parsed with Boolean.parseBoolean, so
    // "true" in any letter case mutes, and any other text, such as "1", unmutes. Values of other
    // types are ignored.
    Object muted = getAttrs().get("muted");
    if (muted != null) {
      try {
        if (muted instanceof String) {
          setMuted(Boolean.parseBoolean((String) muted));
        } else if (muted instanceof Boolean) {
          setMuted((Boolean) muted);
        }
      } catch (Exception e) {
      }
    }

    // Controls follow the same String-or-Boolean rule as muted. An absent attribute turns controls
    // off explicitly instead of leaving the player's default.
    Object controls = getAttrs().get("controls");
    if (controls != null) {
      try {
        if (controls instanceof String) {
          setControls(Boolean.parseBoolean((String) controls));
        } else if (controls instanceof Boolean) {
          setControls((Boolean) controls);
        }
      } catch (Exception e) {
      }
    } else {
      setControls(false);
    }
    // A businessId or spm that is not a String fails the cast with ClassCastException. The empty
    // catch swallows it, so the value is simply not applied.
    Object businessid = getAttrs().get("businessId");
    if (businessid != null) {
      try {
          setBusinessId((String) businessid);
      } catch (Exception e) {
      }
    }

    Object spm = getAttrs().get("spm");
    if (spm != null) {
      try {
        setSpm((String) spm);
      } catch (Exception e) {
      }
    }

    // The player's own view becomes the component's host view, so Weex layout applies to it
    // directly.
    return mVideoView.getView();
  }

  /**
   * Builds the player, wires its status callbacks to Weex events, and sends one analytics hit
   * recording the page URL and the resolved type.
   */
  private void initVideoView(String type) {

    // The bundle URL of the Weex instance serves both as the player's feed id and as the url in
    // the analytics hit. Without an instance, both become "unknown".
    String feedId;
    if (getInstance() != null) {
      feedId = getInstance().getBundleUrl();
    } else {
      feedId = "unknown";
    }

    String mtopType;
    // Any type other than "live", including null or a misspelt value, falls back to "video", so
    // mtopType is always one of those two strings.
    if ("video".equals(type)) {
      mtopType = "video";
    } else if ("live".equals(type)) {
      mtopType = "live";
    } else {
      // 默认给点播
      mtopType = "video";
    }

    // Only live content uses NormalVideoView, constructed with isLive set to true. On-demand video
    // goes to LazVideoView.
    if (mtopType.equals("live")) {
      mVideoView = new NormalVideoView(getContext(), true, feedId);
    } else {
      mVideoView = new LazVideoView(getContext());
    }

    mVideoView.setOnVideoStatusListener(
        new IVideoView.IOnVideoStatusListener() {
          @Override
          public void onStart() {
            Log.d(TAG, "onStart------");
            // Each callback checks getEvents() first, so no event crosses to JS for a name the
            // template did not bind.
            if (getEvents().contains(WEEX_VIDEO_EVENT_PLAYING)) {
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_PLAYING);
            }
          }

          @Override
          public void onStalled() {
            Log.d(TAG, "onStalled------");
            if (getEvents().contains(WEEX_VIDEO_EVENT_STALLED)) {
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_STALLED);
            }
          }

          @Override
          public void onPause() {
            Log.d(TAG, "onPause------");
            if (getEvents().contains(WEEX_VIDEO_EVENT_PAUSED)) {
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_PAUSED);
            }
          }

          @Override
          public void onTimeUpdate(long progress) {
            Log.d(TAG, "onTimeUpdate------");
            if (getEvents().contains(WEEX_VIDEO_EVENT_TIMEUPDATE)) {
              Map<String, Object> kv = new HashMap<>();
              // progress is passed through unchanged as currentTime. From NormalVideoView it is
              // the controller position divided by 1000.
              kv.put("currentTime", progress);
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_TIMEUPDATE, kv);
            }
          }

          // Both the end of buffering and preparation report canplaythrough followed by start, so
          // a template can receive start more than once for one video.
          @Override
          public void onBufferEnd() {
            Log.d(TAG, "onBufferEnd------");
            if (getEvents().contains(WEEX_VIDEO_EVENT_CANPLAYTHROUGH)) {
              WXSDKManager.getInstance()
                  .fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_CANPLAYTHROUGH);
            }
            if (getEvents().contains(WEEX_VIDEO_EVENT_STARTED)) {
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_STARTED);
            }
          }

          @Override
          public void onPrepared() {
            Log.d(TAG, "onPrepared------");
            if (getEvents().contains(WEEX_VIDEO_EVENT_CANPLAYTHROUGH)) {
              WXSDKManager.getInstance()
                  .fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_CANPLAYTHROUGH);
            }
            if (getEvents().contains(WEEX_VIDEO_EVENT_STARTED)) {
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_STARTED);
            }
          }

          @Override
          public void onFirstFrameRendered() {
            Log.d(TAG, "onFirstFrameRendered------");
            if (getEvents().contains(WEEX_VIDEO_EVENT_FIRST_FRAME_RENDERED)) {
              WXSDKManager.getInstance()
                  .fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_FIRST_FRAME_RENDERED);
            }
          }

          // Completion fires ended and then finish, so templates may bind either name.
          @Override
          public void onComplete() {
            Log.i(TAG, "onComplete------");
            if (getEvents().contains(WEEX_VIDEO_EVENT_COMPLETED)) {
              WXSDKManager.getInstance()
                  .fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_COMPLETED);
            }
            if (getEvents().contains(WEEX_VIDEO_EVENT_FINISHED)) {
              WXSDKManager.getInstance()
                  .fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_FINISHED);
            }
          }

          @Override
          public void onError(long error) {
            Log.d(TAG, "onError------");
            // The payload with the mapped code is built once and shared by error and fail. For
            // example, a player code of -5 reaches JS as code 2.
            Map<String, Object> kv = new HashMap<>();
            kv.put("code", covertErrCode(error));
            if (getEvents().contains(WEEX_VIDEO_EVENT_ERROR)) {
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_ERROR, kv);
            }
            if (getEvents().contains(WEEX_VIDEO_EVENT_FAIL)) {
              WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), WEEX_VIDEO_EVENT_FAIL, kv);
            }
          }
        });
    // One analytics hit is sent per player creation, carrying the feed id as url and the resolved
    // type.
    Map<String, String> kv = new HashMap<>();
    kv.put("url", feedId);
    kv.put("type", mtopType);
    UTHitBuilders.UTHitBuilder builder =
        new UTOriginalCustomHitBuilder(
            "Page_WeexVideo", 2201, "Page_WeexVideo_Initialization", "", "0", kv);
    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
  }

  @Override
  public void notifyAppearStateChange(String wxEventType, String direction) {
    super.notifyAppearStateChange(wxEventType, direction);
    Log.d(TAG, "notifyAppearStateChange --- wxEventType = " + wxEventType + " direction = " + direction);
  }

  @Override
  public void onActivityPause() {
    super.onActivityPause();
    Log.d(TAG, "onActivityPause-------");
    if (mVideoView != null) {
      // isPlaying is sampled before pausing, because after the pause it would report false.
      mIsPlayingBeforeActivityPause = mVideoView.isPlaying();
      mVideoView.pause();
    }
  }

  @Override
  public void onActivityResume() {
    super.onActivityResume();
    Log.d(TAG, "onActivityResume-------");
    // Playback resumes only if the player was playing at the last activity pause. The flag keeps
    // its value until the next onActivityPause overwrites it.
    if (mIsPlayingBeforeActivityPause && mVideoView != null) {
      mVideoView.play();
    }
  }

  @WXComponentProp(name = "src")
  public void setSrc(String src) {
    Log.i(TAG, "setSrc-------src = " + src);
    if (mVideoView != null) {
      mVideoView.setSrc(src);
    }
  }

  @WXComponentProp(name = "autoplay")
  public void setAutoPlay(boolean autoPlay) {
    Log.i(TAG, "setAutoPlay-------autoPlay = " + autoPlay);
    if (mVideoView != null) {
      mVideoView.setAutoPlay(autoPlay);
    }
  }

  @WXComponentProp(name = "controls")
  public void setControls(boolean controls) {
    Log.i(TAG, "setControls-------controls = " + controls);
    if (mVideoView != null) {
      mVideoView.setControls(controls);
    }
  }

  @WXComponentProp(name = "loop")
  public void setLoop(boolean loop) {
    Log.i(TAG, "setLoop-------loop = " + loop);
    if (mVideoView != null) {
      mVideoView.setLoop(loop);
    }
  }

  @WXComponentProp(name = "size")
  public void setSize(String size) {
    Log.i(TAG, "setSize-------size = " + size);
    if (mVideoView != null) {
      mVideoView.setScale(size);
    }
  }

  @WXComponentProp(name = "landscape")
  public void setLandscape(boolean landscape) {
    Log.i(TAG, "setLandscape-------landscape = " + landscape);
    if (mVideoView != null) {
      mVideoView.setLandscape(landscape);
    }
  }

  @WXComponentProp(name = "playStatus")
  public void setPlayStatus(String playStatus) {
    Log.i(TAG, "setPlayStatus-------playStatus = " + playStatus);
    if (mVideoView != null) {
      // Only the exact strings "pause" and "play" act. Anything else, including null, leaves
      // playback as it is.
      if ("pause".equals(playStatus)) {
        mVideoView.pause();
      } else if ("play".equals(playStatus)) {
        mVideoView.play();
      }
    }
  }

  @WXComponentProp(name = "businessId")
  public void setBusinessId(String businessId) {
    if (mVideoView != null) {
      mVideoView.setBusinessId(businessId);
    }
  }

  @WXComponentProp(name = "spm")
  public void setSpm(String spm) {
    if (mVideoView != null) {
      mVideoView.setSpm(spm);
    }
  }

  @WXComponentProp(name = "poster")
  public void setPoster(String poster) {

  }

  @JSMethod
  public void setCurrentTime(long time) {
    // JS supplies a time 1000 times smaller than the player's unit, so 5 becomes 5000 before
    // seeking. A live NormalVideoView ignores the seek.
    long longTime = time * 1000;
    if (mVideoView != null) {
      mVideoView.setCurrentTime(longTime);
    }
  }

  @JSMethod
  public void getCurrentTime(JSCallback callback) {
    // Replies through the callback with the time under the key result. If the player or the
    // callback is missing, JS gets no reply at all.
    if (mVideoView != null && callback != null) {
      Map<String, Object> kv = new HashMap<>();
      kv.put("result", mVideoView.getCurrentTime());
      callback.invoke(kv);
    }
  }

  @JSMethod
  public void setVolume(float volume) {
    if (mVideoView != null) {
      mVideoView.setVolume(volume);
    }
  }

  @JSMethod
  public void play() {
    if (mVideoView != null) {
      mVideoView.play();
    }
  }

  @JSMethod
  public void pause() {
    if (mVideoView != null) {
      mVideoView.pause();
    }
  }

  @JSMethod
  public void setMuted(boolean muted) {
    if (mVideoView != null) {
      mVideoView.setMuted(muted);
    }
  }

  @JSMethod
  public void getMuted(JSCallback callback) {
    // With NormalVideoView, the reported value is the last muted flag that was set, not a query of
    // the player.
    if (mVideoView != null && callback != null) {
      Map<String, Object> kv = new HashMap<>();
      kv.put("result", mVideoView.getMuted());
      callback.invoke(kv);
    }
  }

  public void getVideoWidth() {
    if (mVideoView != null) {
      mVideoView.getVideoWidth();
    }
  }

  public void getVideoHeight() {
    if (mVideoView != null) {
      mVideoView.getVideoHeight();
    }
  }

  @Override
  public void destroy() {
    // The base component's teardown runs first, and then the native player is released.
    super.destroy();
    Log.d(TAG, "destroy-------");
    if (mVideoView != null) {
      mVideoView.destroy();
    }
  }

  /** 将播放器错误码映射为 Weex 事件中的错误码 */
  private long covertErrCode(long c) {
    // Three groups of player codes collapse to 2, 3 and 4. For example, -60 maps to 2 and -10000
    // maps to 3, while any unlisted code, such as -1, passes through unchanged.
    if (c == -5 || c == -60) {
      return 2;
    } else if (c == -10000) {
      return 3;
    } else if (c == -1330794744 || c == -1296385272 || c == -1128613112) {
      return 4;
    } else {
      return c;
    }
  }
}
