/*
 * Full-screen crop step that shows the bitmap given to setSourceBitmap in a PissarroCropView and
 * lets the user rotate, reset, cancel or confirm. When the shared config carries a positive aspect
 * ratio on both axes, the crop frame is locked to that ratio. The status bar is turned off when
 * the view is created and back on when the fragment removes itself. Both cancel and confirm go
 * through that removal, and confirm then hands the cropped bitmap to the OnCropCallback.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.crop.view.PissarroCropView;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.util.Constants;
import com.taobao.android.pissarro.util.Utils;

public class ImageCropFragment extends BaseFragment implements View.OnClickListener{

    private PissarroCropView mCropView;
    private Bitmap mSourceBitmap;

    private OnCropCallback mCallback;

    public static ImageCropFragment newInstance() {
        return new ImageCropFragment();
    }

    public void setCallback(OnCropCallback callback) {
        mCallback = callback;
    }

    /**
     * Must be called before the view is created, since onViewCreated passes this bitmap to the
     * crop view only once.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        mSourceBitmap = sourceBitmap;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_image_clip_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCropView = view.findViewById(R.id.crop_image);

        // Turned back on in removeThis, which runs on both cancel and confirm.
        Utils.setStatusBarEnable(getActivity().getWindow(), false);

        AspectRatio aspectRatio = Pissarro.instance().getConfig().getAspectRatio();
        // Both sides must be positive; otherwise the crop view keeps its own defaults.
        if(aspectRatio != null && aspectRatio.getAspectRatioX() > 0 && aspectRatio.getAspectRatioY() > 0) {
            // 固定比例裁剪，关闭自由裁剪
            mCropView.getOverlayView().setFreestyleCropMode(0);
            // The ratio is width over height as a float, so 4 and 3 give a target of about 1.333.
            mCropView.getCropImageView().setTargetAspectRatio(aspectRatio.getAspectRatioX() * 1.0F / aspectRatio.getAspectRatioY());
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        }

        mCropView.getCropImageView().setImageBitmap(mSourceBitmap);

        view.findViewById(R.id.rorate).setOnClickListener(this);
        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rorate) {
            // Each tap adds another -90 degree turn, so four taps bring the image back to its
            // starting angle.
            mCropView.rotateByAngle(-90);
        } else if (id == R.id.cancel) {
            removeThis();
        } else if (id == R.id.confirm) {
            // The crop is read while the crop view is still attached, and the callback only runs
            // after the removal has been queued.
            Bitmap croppedBitmap = mCropView.getCroppedBitmap();
            removeThis();
            if (mCallback != null) {
                mCallback.onCropComplete(croppedBitmap);
            }
            // Records cut usage only on confirm, not on cancel.
            Constants.Statictis.setIsUsageCut(true);
        } else if (id == R.id.reset) {
            reset();
        }
    }

    private void removeThis() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(ImageCropFragment.this);
        // The removal is still allowed after the activity has saved its state, at the cost that it
        // may be lost if that state is restored.
        ft.commitAllowingStateLoss();
        Utils.setStatusBarEnable(getActivity().getWindow(), true);
    }

    private void reset(){
        mCropView.reset();
    }

    public interface OnCropCallback{

        /**
         * 裁剪完毕
         * @param bitmap
         */
        void onCropComplete(Bitmap bitmap);
    }
}
