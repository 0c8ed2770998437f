/*
 * Drives the account screen: it loads module lists from cache or network, strips wallet entries
 * and pushes them to the view, and it also runs the avatar change flow. loadCacheData draws cached
 * data first and sets a flag so that the next refreshAllData puts the view into its refresh state
 * once. In the avatar flow, onAvatarClicked opens a single-image square picker and
 * uploadUserAvatar checks the network and uploads the file. requestUpdateAvatar then sends the
 * uploaded URL to the profile API and refreshes the header.
 */
package com.oblaren.reseller.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.cache.AccountCacheManager;
import com.oblaren.reseller.account.callback.GetAccountInfoCallback;
import com.oblaren.reseller.account.callback.ILazAvatarUpdateCallback;
import com.oblaren.reseller.account.model.AccountInfoResponse;
import com.oblaren.reseller.account.model.AccountModuleModel;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.view.LazTradeToast;
import com.global.seller.center.filebroker.FileBrokerSDK;
import com.global.seller.center.filebroker.entity.FileBrokerUploadResult;
import com.zalnotra.android.trade.kit.utils.Network;
import com.zalnotra.android.updater.v2.LazMtopRequest;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class DrzAccountPresenter extends DrzBasePresenter<IDrzAccountView,AccountModel> {
    /**
     * Set when cached modules were drawn, then consumed by the next refreshAllData so the refresh
     * indicator is shown only after a cache hit.
     */
    private boolean hasRefreshCache = false;
    /**
     * The picker service and its config are created lazily on the first avatar click and reused
     * afterwards.
     */
    private PissarroService pissarroService;
    private Config pissarrConfig;

    public DrzAccountPresenter(IDrzAccountView view) {
        super(view);
    }

    public void refreshAllData(){
        // Without a model there is nothing to request, so the view is left untouched.
        if(model == null){
            return;
        }
        // The flag is cleared here so later refreshes do not show the refresh state again until
        // another cache load sets it.
        if(hasRefreshCache){
            getView().showRefreshState();
            hasRefreshCache = false;
        }
        model.updateAllMyAccountInfo(new GetAccountInfoCallback() {
            @Override
            public void onReturnModuleList(List<AccountModuleModel> accountModelList) {
                // Loading and refresh indicators are stopped on both success and failure; only
                // success redraws the list.
                if(getView() != null){
                    getView().dismissLoading();
                    getView().stopRefresh();
                }
                refreshAllView(accountModelList);
            }

            @Override
            public void onFailed(String code, String msg) {
                if(getView() != null){
                    getView().dismissLoading();
                    getView().stopRefresh();
                }
            }
        });
    }

    public void loadCacheData(){
        String data = AccountCacheManager.getAccountInfo();
        // An empty cache leaves the view as it is, and any parse error is caught and printed, so a
        // corrupt cache does not break the screen.
        if(!TextUtils.isEmpty(data)){
            try {
                JSONObject object = JSON.parseObject(data);
                // The JSON is parsed twice: first to a generic object, then its re-serialized
                // string into the typed response.
                AccountInfoResponse accountInfoResponse = JSON.parseObject(object.toJSONString(),AccountInfoResponse.class);
                if(accountInfoResponse != null){
                    // An empty module list is not drawn and does not set the refresh flag.
                    if(accountInfoResponse.moduleList != null && accountInfoResponse.moduleList.size() > 0){
                        refreshAllView(accountInfoResponse.moduleList);
                        hasRefreshCache = true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重构全部信息
     * @param accountModels
     */
    private void refreshAllView(List<AccountModuleModel> accountModels){
        // Builds a new list so the caller's list is not modified, and drops entries keyed myWallet
        // or noWallet; for example, keys [profile, myWallet, orders] yield [profile, orders].
        List<AccountModuleModel> tempModel = new ArrayList<>();
        for(AccountModuleModel accountModel : accountModels){
            if(!TextUtils.equals(accountModel.key,"myWallet") && !TextUtils.equals(accountModel.key,"noWallet")){
                tempModel.add(accountModel);
            }
        }


        if(getView() != null){
            getView().refreshAccountInfoList(tempModel);
        }
    }

    public void onAvatarClicked(Context context) {
        if (pissarroService == null) {
            pissarroService = new PissarroService(context);
        }

        if (pissarrConfig == null) {
            // The config allows one image, clipped to a square, with filter, graffiti and mosaic
            // editing turned off.
            pissarrConfig = new Config.Builder()
                    .setMultiple(false)
                    .setMaxSelectCount(1)
                    .setDefinitionMode(2)
                    .setEnableClip(true)
                    .setAspectRatio(new AspectRatio(1, 1)) // 1:1
                    .setEnableFilter(false)
                    .setEnableGraffiti(false)
                    .setEnableMosaic(false)
                    .build();
        }

        pissarroService.openCameraOrAlbum(pissarrConfig, new Callback() {
            @Override
            public void onComplete(List<Image> list) {
                // Only the first image, and only when it has a non-empty path, is uploaded; cancel
                // and empty results do nothing.
                if (list != null && list.size() > 0) {
                    Image image = list.get(0);
                    if (image != null && !TextUtils.isEmpty(image.getPath())) {
                        String imagePath = image.getPath();
                        uploadUserAvatar(imagePath);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Container Reseller_User_Image
     *
     * @param requestPath
     */
    private void uploadUserAvatar(String requestPath) {
        // Stops when the view has no context, since both the network check and the toast need it.
        if (getView().getViewContext() == null) return;

        boolean internetConnected = Network.available(getView().getViewContext());
        if (!internetConnected) {
            LazTradeToast.showToast(getView().getViewContext(), getView().getViewContext().getString(R.string.myaccount_tip_network_unavailable));
            return;
        }
        // Uploads to the Reseller_User_Image container; failure and timeout leave the screen
        // unchanged, and only success continues to the profile update with the returned URL.
        FileBrokerSDK.uploadImages("Reseller_User_Image", new FileBrokerSDK.Callback() {
            @Override
            public void onSuccess(String id, FileBrokerUploadResult result) {
                String fileUrl = result.url;
                requestUpdateAvatar(fileUrl);
            }

            @Override
            public void onFail(String id, Throwable fileBrokerError) {
            }

            @Override
            public void onTimeout(String id, Throwable fileBrokerError) {
            }
        }, requestPath);
    }

    private void requestUpdateAvatar(final String fileUrl) {
        // Server failure shows a generic error toast, while success passes the avatar URL to the
        // header view.
        updateUserAvatar(fileUrl, new ILazAvatarUpdateCallback() {
            @Override
            public void onSuccess(String avatarUrl) {
                getView().refreshHeadView(avatarUrl);
            }

            @Override
            public void onFailed(String code, String retMsg) {
                LazTradeToast.showToast(getView().getViewContext(), getView().getViewContext().getString(R.string.myaccount_tip_server_error));
            }
        });
    }

    public void updateUserAvatar(final String avatarFileUrl, final ILazAvatarUpdateCallback callback) {
        // POST to the profile API with only the avatar parameter, set to the uploaded file URL.
        LazMtopRequest mtopRequest = LazMtopRequest.newBuilder()
                .setApiName("mtop.lazada.member.user.biz.updateUserProfile")
                .setApiVersion("1.0")
                .setNeedEcode(false)
                .setMethod(MethodEnum.POST)
                .addParam("avatar",avatarFileUrl)
                .build();
        mtopRequest.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // System errors are routed to the same handler as business errors.
                onError(requestType,mtopResponse,context);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                try {
                    // Reads the avatar from data.avatar in the UTF-8 response body; if decoding or
                    // any lookup fails, the callback still succeeds with the URL that was sent.
                    JSONObject jsonObject = JSON.parseObject(new String(mtopResponse.getBytedata(), "utf-8"));
                    String avatar = jsonObject.getJSONObject("data").getString("avatar");
                    callback.onSuccess(avatar);
                } catch (Throwable throwable) {
                    callback.onSuccess(avatarFileUrl);
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                callback.onFailed(response.getRetCode(), response.getRetMsg());
            }
        });
        // Sends the request; results arrive through the listener registered above.
        mtopRequest.startRequest();
    }
}
