/*
 * Adapts a TaoLiveVideoView to the IVideoView interface. The constructor configures the player and
 * registers completion, error, start, pause, info and prepared callbacks, each forwarding to the
 * single status listener set through setOnVideoStatusListener. Player events that arrive before a
 * listener is set are dropped by the null checks. When isLive is true, looping, seeking and
 * controls are skipped and the reported current time is 0. Positions read from the player are
 * divided by 1000 before being reported.
 */
package com.zalnotra.android.videosdk.videoweex;

import android.content.Context;
import android.view.View;

import com.zalnotra.android.videosdk.widget.IVideoView;
import com.taobao.taobaoavsdk.widget.extra.PlayerController;
import com.taobao.taobaoavsdk.widget.media.IRenderView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Minimal IVideoView implementation backed by TaoLiveVideoView. */
public class NormalVideoView implements IVideoView {
  /**
   * Kept so that setControls can build the PlayerController later.
   */
  private Context mContext;

  private TaoLiveVideoViewConfig mConfig;
  private TaoLiveVideoView mVideoView;
  /**
   * Read only when the surface is created, so it must be set before then for playback to start
   * automatically.
   */
  private boolean mAutoPlay;

  /**
   * Cleared after the first automatic start, so later surface creations do not restart playback.
   */
  private boolean mFirstLoad = true;
  private boolean mIsLive = false;

  /**
   * Cached copy of the muted flag. getMuted returns this value rather than asking the player.
   */
  private boolean mMuted = false;

  private PlayerController mController;

  private IOnVideoStatusListener mVideoStatusListener;

  public NormalVideoView(Context context, boolean isLive, String feedId) {
    mContext = context;
    mIsLive = isLive;
    // The feed id, render type and scenario type are set on the config before initConfig applies
    // it. The scenario is 0 for live and 2 otherwise.
    mConfig = new TaoLiveVideoViewConfig("AliWeexVideo");
    mConfig.mFeedId = feedId;
    mConfig.mRenderType = 2;
    mConfig.mScenarioType = mIsLive ? 0 : 2;

    mVideoView = new TaoLiveVideoView(context);
    mVideoView.initConfig(mConfig);
    mVideoView.setSurfaceListener(
        new TaoLiveVideoView.SurfaceListener() {
          @Override
          public void onSurfaceCreated() {
            if (mAutoPlay && mFirstLoad) {
              mVideoView.start();
              mFirstLoad = false;
            }
          }

          @Override
          public void onSurfaceDestroyed() {}
        });
    mVideoView.registerOnCompletionListener(
        new IMediaPlayer.OnCompletionListener() {

          @Override
          public void onCompletion(IMediaPlayer mp) {
            if (mVideoStatusListener != null) {
              mVideoStatusListener.onComplete();
            }
          }
        });
    mVideoView.registerOnErrorListener(
        new IMediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (mVideoStatusListener != null) {
              // The listener receives the extra code, not what, as the error code, and the
              // component maps it further.
              mVideoStatusListener.onError(extra);
            }

            return false;
          }
        });
    mVideoView.registerOnStartListener(
        new TaoLiveVideoView.OnStartListener() {
          @Override
          public void onStart(IMediaPlayer player) {
            if (mVideoStatusListener != null) {
              mVideoStatusListener.onStart();
            }
          }
        });

    mVideoView.registerOnPauseListener(
        new TaoLiveVideoView.OnPauseListener() {
          @Override
          public void onPause(IMediaPlayer player) {
            if (mVideoStatusListener != null) {
              mVideoStatusListener.onPause();
            }
          }
        });
    mVideoView.registerOnInfoListener(
        new IMediaPlayer.OnInfoListener() {
          @Override
          public boolean onInfo(
              IMediaPlayer mp, long what, long extra, long extra2, Object extraObj) {
            // what is narrowed to int for the switch. Codes other than 701, 702 and 3 reach no
            // listener, and the method returns true for every code.
            switch ((int) what) {
              case 701: // 缓冲开始
                if (mVideoStatusListener != null) {
                  mVideoStatusListener.onStalled();
                }
                break;
              case 702: // 缓冲结束
                if (mVideoStatusListener != null) {
                  mVideoStatusListener.onBufferEnd();
                }
                break;
              case 3: // 首帧渲染
                if (mVideoStatusListener != null) {
                  mVideoStatusListener.onFirstFrameRendered();
                }
                break;
            }

            return true;
          }
        });
    mVideoView.registerOnPreparedListener(
        new IMediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(IMediaPlayer mp) {
            if (mVideoStatusListener != null) {
              mVideoStatusListener.onPrepared();
            }
          }
        });
  }

  @Override
  public View getView() {
    return mVideoView;
  }

  @Override
  public void setSrc(String url) {
    mVideoView.setVideoPath(url);
  }

  @Override
  public void setAutoPlay(boolean autoPlay) {
    mAutoPlay = autoPlay;
  }

  @Override
  public void setControls(boolean controls) {
    // For live playback the call does nothing. Otherwise the controller is created on first
    // request and then reused, so turning controls off only hides it.
    if (!mIsLive) {
      if (controls) {
        if (mController == null) {
          mController = new PlayerController(mContext, mVideoView);
          mController.setDefaultControllerHolder();

          mController.setPlayProgressListener(
              new PlayerController.PlayProgressListener() {
                @Override
                public void onPlayProgress(int currentPosition) {
                  if (mVideoStatusListener != null) {
                    // Integer division by 1000, so a position of 12,500 is reported as 12.
                    mVideoStatusListener.onTimeUpdate(currentPosition / 1000);
                  }
                }
              });

          mController.setToggleScreenListener(
              new PlayerController.ToggleScreenListener() {
                @Override
                public boolean toFullScreen() {
                  // Touch on the video view is blocked while in full screen and unblocked on
                  // return to normal screen.
                  mVideoView.blockTouchEvent(true);
                  return false;
                }

                @Override
                public boolean toNormalScreen() {
                  mVideoView.blockTouchEvent(false);
                  return false;
                }
              });
        }

        mController.showController();
        mController.refreshController();
      } else {
        if (mController != null) {
          mController.hideController();
        }
      }
    }
  }

  @Override
  public void setMuted(boolean muted) {
    mMuted = muted;
    mVideoView.setMuted(muted);
  }

  @Override
  public boolean getMuted() {
    return mMuted;
  }

  @Override
  public void setLoop(boolean loop) {
    if (!mIsLive) {
      mVideoView.setLooping(loop);
    }
  }

  @Override
  public void setScale(String scale) {
    // Only "contain" (0) and "cover" (1) change the render view's aspect ratio. Other values, or a
    // missing render view, leave it as is.
    IRenderView v = mVideoView.getRenderView();

    if (v != null) {
      if ("contain".equals(scale)) {
        v.setAspectRatio(0);
      } else if ("cover".equals(scale)) {
        v.setAspectRatio(1);
      }
    }
  }

  @Override
  public void setLandscape(boolean isLandscape) {
    // do nothing
  }

  @Override
  public void setVolume(float volume) {
    mVideoView.setVolume(volume, volume);
  }

  @Override
  public void setCurrentTime(long value) {
    if (!mIsLive) {
      mVideoView.seekTo((int) value);
    }
  }

  @Override
  public void setBusinessId(String businessId) {
  }

  public void setPoster(String poster) {
  }

  @Override
  public void setSpm(String spm) {
  }


  @Override
  public long getCurrentTime() {
    // Live playback always reports 0. Otherwise the position is divided by 1000, so 65,432 gives
    // 65.
    return mIsLive ? 0L : mVideoView.getCurrentPosition() / 1000;
  }

  @Override
  public int getVideoWidth() {
    return mVideoView.getVideoWidth();
  }

  @Override
  public int getVideoHeight() {
    return mVideoView.getVideoHeight();
  }
  @Override
  public boolean isPlaying() {
    return mVideoView.isPlaying();
  }


  @Override
  public void pause() {
    mVideoView.pause();
  }

  @Override
  public void play() {
    mVideoView.start();
  }

  @Override
  public void destroy() {
    // Releases the underlying player. Later calls still go to the same TaoLiveVideoView instance.
    mVideoView.release();
  }

  @Override
  public void setOnVideoStatusListener(IOnVideoStatusListener listener) {
    this.mVideoStatusListener = listener;
  }
}
