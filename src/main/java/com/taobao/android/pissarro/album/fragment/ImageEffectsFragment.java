/*
 * Photo editing screen that layers a GPU filter, mosaic strokes and graffiti strokes over one
 * source bitmap and can send the result to a crop step. Three bottom panels (filter, color,
 * mosaic) share one container; showing any one hides the other two, and each reports show or hide
 * through onHiddenChanged, which sets the image view's drawing mode and highlights the matching
 * toolbar icon. Panel callbacks feed choices into the filter, GraffitiFeature and MosaicFeature.
 * On confirm, CaptrueImageTask composites everything with captureBitmap on a background thread,
 * stores it, sets the activity result and finishes. setSourceBitmap must be called before the view
 * is created.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.disk.DiskLruCacheHelper;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.Collections;
import com.taobao.android.pissarro.util.Constants;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.util.Utils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.ProgressDialog;
import com.taobao.android.pissarro.view.RoundView;
import com.taobao.android.pissarro.view.feature.impl.GraffitiFeature;
import com.taobao.android.pissarro.view.feature.impl.MosaicFeature;

import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ImageEffectsFragment extends ActionBarFragment
    implements View.OnClickListener, BottomColorFragment.ColorCallback, BaseFragment.OnHiddenChangedListener {

    static {
        // Lets AppCompat load vector drawables from resources for the whole process; this runs
        // once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean mIsEditPicture;
    private BottomFilterFragment mBottomFilterFragment;
    private BottomColorFragment mBottomColorFragment;
    private BottomMosaicFragment mBottomMosaicFragment;
    private ImageCropFragment mImageCropFragment;
    private Bitmap mSourceBitmap;
    private ImageView mImageViewPen, mImageViewFilter, mImageMosaic;
    private FeatureGPUImageView mImageView;
    private View mBottomBar;
    private Config mConfig;
    /**
     * Starts true, with the action bar and bottom bar shown; only showOrHideOperateArea changes
     * it.
     */
    private boolean mIsExpand = true;
    /**
     * Null until a filter is picked; captureBitmap treats null like any non-NORMAL value and
     * captures from the view.
     */
    private GPUImageFilterTools.FilterType mCurrentFilterType;
    private GraffitiFeature mGraffitiFeature;
    private MosaicFeature mMosaicFeature;
    private RoundView mRoundView;

    /**
     * Child fragments and features are created once per instance and reused on every toggle, so
     * onHiddenChanged can tell panels apart by comparing with these fields.
     */
    public ImageEffectsFragment() {
        mBottomFilterFragment = new BottomFilterFragment();
        mBottomColorFragment = new BottomColorFragment();
        mBottomMosaicFragment = new BottomMosaicFragment();
        mImageCropFragment = ImageCropFragment.newInstance();
        mConfig = Pissarro.instance().getConfig();
        mGraffitiFeature = new GraffitiFeature();
        mMosaicFeature = new MosaicFeature();
    }

    public static ImageEffectsFragment newInstance(Bundle args) {
        ImageEffectsFragment fragment = new ImageEffectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also gives the filter panel the same unfiltered bitmap. It must be called before
     * onViewCreated, because setupView reads its width and height.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        mSourceBitmap = sourceBitmap;
        mBottomFilterFragment.setOriginalBitmap(mSourceBitmap);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_image_effects_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        setupView(view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the argument or key is missing the flag stays false, which suppresses the
            // broadcast in handleMultipleCapture.
            mIsEditPicture = bundle.getBoolean("EDIT_PICTURE");
        }
    }

    private void setupView(View view) {
        getActionBar().setTitle(getString(R.string.pissarro_edit_photo));

        setupFragments();

        view.findViewById(R.id.container).setOnClickListener(this);

        mBottomBar = view.findViewById(R.id.bottom_bar);

        mImageView = view.findViewById(R.id.effects_image);
        mImageView.setOnClickListener(this);
        mImageView.addFeature(mMosaicFeature);
        mImageView.addFeature(mGraffitiFeature);
        // Ratio is width over height, so a 1200 by 900 bitmap gives 1.333.
        mImageView.setRatio(mSourceBitmap.getWidth() * 1.0F / mSourceBitmap.getHeight());
        mImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        mImageView.setImage(mSourceBitmap);

        mImageViewPen = (ImageView) view.findViewById(R.id.image_pen);
        mImageViewPen.setOnClickListener(this);

        mImageViewFilter = (ImageView) view.findViewById(R.id.image_filter);
        mImageViewFilter.setOnClickListener(this);

        ImageView imageCut = view.findViewById(R.id.image_cut);
        imageCut.setOnClickListener(this);

        mImageMosaic = (ImageView)view.findViewById(R.id.image_mosaic);
        mImageMosaic.setOnClickListener(this);

        view.findViewById(R.id.confirm).setOnClickListener(this);

        mRoundView = view.findViewById(R.id.mosaic_size_indicator);

        // Each tool icon is made visible here only when its config switch is on; otherwise it
        // keeps the visibility it has in the layout.
        if (mConfig.isEnableGraffiti()) {
            mImageViewPen.setVisibility(View.VISIBLE);
        }

        if(mConfig.isEnableFilter()) {
            mImageViewFilter.setVisibility(View.VISIBLE);
        }

        // The crop tool needs both multiple-selection mode and the clip switch.
        if (mConfig.isMultiple() && mConfig.isEnableClip()) {
            imageCut.setVisibility(View.VISIBLE);
        }

        if (mConfig.isEnableMosaic()) {
            mImageMosaic.setVisibility(View.VISIBLE);
        }
    }

    private void setupFragments() {
        mImageCropFragment.setCallback(new ImageCropFragment.OnCropCallback() {
            @Override
            public void onCropComplete(Bitmap bitmap) {
                // The crop source came from captureBitmap, so filter, mosaic and graffiti are
                // already part of this bitmap; resetEffect clears them so they are not applied a
                // second time.
                mSourceBitmap = bitmap;
                mImageView.setRatio(bitmap.getWidth() * 1.0F / bitmap.getHeight());
                mImageView.setImage(bitmap);
                resetEffect();
            }
        });

        mBottomColorFragment.setColorCallback(this);
        mBottomColorFragment.setOnHiddenChangedListener(this);

        mBottomFilterFragment.setOnFilterChangedListener(new BottomFilterFragment.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(GPUImageFilterTools.FilterType filterType) {
                mCurrentFilterType = filterType;
                // A fresh filter object is built for every choice.
                mImageView.setFilter(GPUImageFilterTools.createFilterForType(getContext(), filterType));
            }
        });
        mBottomFilterFragment.setOnHiddenChangedListener(this);

        mBottomMosaicFragment.setMosaicCallback(new BottomMosaicFragment.MosaicCallback() {


            @Override
            public void onMosaicUndo() {
                mMosaicFeature.undo();
            }

            @Override
            public void onPaintSizeChanged(int size) {
                mMosaicFeature.setStrokeWidth(size);
                // The indicator takes a radius, so the width is halved with integer division: 88
                // gives 44.
                mRoundView.setRadius(size / 2);
            }
        });
        mBottomMosaicFragment.setOnHiddenChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.image_filter) {
            showFilterFragment();
        } else if (id == R.id.image_cut) {
            showCropFragment();
        } else if (id == R.id.effects_image) {
            showOrHideOperateArea(!mIsExpand);
        } else if (id == R.id.confirm) {
            // Multiple mode returns the stored path in the result intent, while single mode only
            // broadcasts it.
            if (mConfig.isMultiple()) {
                handleMultipleCapture();
            } else {
                handleSingleCaptrue();
            }
        } else if (id == R.id.image_pen) {
            showGraffitFragment();
        } else if (id == R.id.container) {
            showOrHideOperateArea(!mIsExpand);
        } else if (id == R.id.image_mosaic) {
            showMosaicFragment();
        }
    }

    @Override
    public void onGraffitiUndo() {
        mGraffitiFeature.undo();
    }

    @Override
    public void onColorSelected(int color) {
        mGraffitiFeature.setColor(color);
    }

    @Override
    public void onHiddenChanged(Fragment hiddenFragment, boolean hidden) {
        // Hiding the color or mosaic panel puts the view back in Mode.NONE so touches stop
        // drawing; the filter panel only changes its icon's selected state.
        if (hiddenFragment == mBottomColorFragment) {
            if (hidden) {
                mImageView.setMode(FeatureGPUImageView.Mode.NONE);
            } else {
                mImageView.setMode(FeatureGPUImageView.Mode.GRAFFITI);
            }
            mImageViewPen.setSelected(!hidden);
        } else if (hiddenFragment == mBottomFilterFragment) {
            mImageViewFilter.setSelected(!hidden);
        } else if (hiddenFragment == mBottomMosaicFragment) {
            if (hidden) {
                mImageView.setMode(FeatureGPUImageView.Mode.NONE);

            } else {
                mImageView.setMode(FeatureGPUImageView.Mode.MOSAIC);
            }
            mImageMosaic.setSelected(!hidden);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing here does not consume the event; the superclass still receives it.
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showOrHideOperateArea(boolean needExpand) {
        // A call that asks for the current state does nothing.
        if (mIsExpand == needExpand) return;
        // Assigns and tests in one expression, so the new state picks the branch.
        if ((mIsExpand = needExpand)) {
            getActionBar().show();
            mBottomBar.setVisibility(View.VISIBLE);
        } else {
            getActionBar().hide();
            mBottomBar.setVisibility(View.GONE);
        }
    }

    private void showFilterFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Works as a toggle: a second tap while the panel is shown hides it.
        if (mBottomFilterFragment.isVisible()) {
            ft.hide(mBottomFilterFragment);
        } else {
            if (!mBottomFilterFragment.isAdded()) {
                ft.add(R.id.effects_container, mBottomFilterFragment);
            }
            // The other two panels are hidden so that only this one occupies effects_container.
            ft.hide(mBottomColorFragment).hide(mBottomMosaicFragment).show(mBottomFilterFragment);
            // Syncs the panel's highlighted entry with the filter applied to the view.
            mBottomFilterFragment.setSelected(mCurrentFilterType);
        }
        ft.commitAllowingStateLoss();
    }

    private void showGraffitFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (mBottomColorFragment.isVisible()) {
            ft.hide(mBottomColorFragment);
        } else {
            if (!mBottomColorFragment.isAdded()) {
                ft.add(R.id.effects_container, mBottomColorFragment);
            }
            ft.hide(mBottomFilterFragment).hide(mBottomMosaicFragment).show(mBottomColorFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void showMosaicFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (mBottomMosaicFragment.isVisible()) {
            ft.hide(mBottomMosaicFragment);
        } else {
            if (!mBottomMosaicFragment.isAdded()) {
                ft.add(R.id.effects_container, mBottomMosaicFragment);
            }
            ft.hide(mBottomFilterFragment).hide(mBottomColorFragment).show(mBottomMosaicFragment);
        }
        ft.commitAllowingStateLoss();
    }


    private void showCropFragment() {
        // If this throws, the crop fragment keeps whatever bitmap it held before, and the
        // transaction below still runs.
        try {
            mImageCropFragment.setSourceBitmap(captureBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Prevents adding the crop fragment twice; when it is already added, nothing is committed.
        // The image view is paired with the transition name for the shared-element animation.
        if (!mImageCropFragment.isAdded()) {
            ft.addSharedElement(mImageView, getContext().getString(R.string.pissarro_camera_shared_transition_name))
                .add(android.R.id.content, mImageCropFragment)
                .commitAllowingStateLoss();
        }
    }

    /**
     * 合成滤镜、马赛克与涂鸦后的图片，失败时返回原图
     */
    public Bitmap captureBitmap() {
        try {
            Bitmap filterBitmap;
            // Composite order is the filtered or source base, then the mosaic layer at the origin,
            // then each graffiti path, so graffiti lands on top of mosaic.
            if (mCurrentFilterType != GPUImageFilterTools.FilterType.NORMAL) {
                filterBitmap = mImageView.capture();
                Constants.Statictis.setIsUsageFilter(true);
            } else {
                filterBitmap = mSourceBitmap;
            }

            // A bitmap covering the whole base area becomes the drawing target for the layers
            // below.
            Bitmap resultBitmap = Bitmap.createBitmap(
                filterBitmap, 0, 0, filterBitmap.getWidth(), filterBitmap.getHeight());
            Canvas canvas = new Canvas(resultBitmap);

            Bitmap mosaicBitmap = mMosaicFeature.getCompositeBitmap();
            if (mosaicBitmap != null) {
                // Drawn unscaled at 0,0, so it lines up with the base only when both bitmaps have
                // the same pixel size.
                canvas.drawBitmap(mosaicBitmap, 0, 0, null);
            }

            List<GraffitiFeature.Segment> segments = mGraffitiFeature.getSegments();
            if (!Collections.isEmpty(segments)) {
                for (GraffitiFeature.Segment segment: segments) {
                    canvas.drawPath(segment.getPath(), segment.getPaint());
                }
                Constants.Statictis.setIsUsageGraffiti(true);
            }

            // The sticker usage flag is cleared on every capture that reaches this line.
            Constants.Statictis.setIsUsageSticker(false);

            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception during compositing falls back to the unedited source bitmap.
        return mSourceBitmap;
    }

    private void handleMultipleCapture() {
        new CaptrueImageTask(){

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                Intent intent = new Intent();
                intent.putExtra("IMAGE_PATH", path);

                // The broadcast is sent only when the EDIT_PICTURE argument was true.
                if (mIsEditPicture) {
                    Utils.sendCompleteBroadcast(getContext(), path);
                }

                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }.execute();
    }

    private void handleSingleCaptrue() {
        new CaptrueImageTask() {

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);

                // Single mode always broadcasts the path and returns RESULT_OK without a data
                // intent.
                Utils.sendCompleteBroadcast(getContext(), path);

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }.execute();
    }

    /**
     * Returns the view's filter, the filter panel's selection and both stroke features to their
     * untouched state.
     */
    private void resetEffect() {
        mImageView.setFilter(GPUImageFilterTools.createFilterForType(getContext(), GPUImageFilterTools.FilterType.NORMAL));
        mBottomFilterFragment.setSelected(GPUImageFilterTools.FilterType.NORMAL);

        mGraffitiFeature.reset();
        mMosaicFeature.reset();
    }

    public class CaptrueImageTask extends AsyncTask<Void, Void, String> {

        /**
         * Built in the constructor, so the task must be created while the fragment still has a
         * context.
         */
        private ProgressDialog mProgressDialog;

        CaptrueImageTask() {
            mProgressDialog = new ProgressDialog(getContext());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap bitmap = captureBitmap();
            // The capture runs off the main thread here; the storage key is the current epoch time
            // in milliseconds as a string, and syncStoreBitmap's return value is what
            // onPostExecute receives as the path.
            return DiskLruCacheHelper.syncStoreBitmap(getContext(), bitmap, String.valueOf(new Date().getTime()));
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            mProgressDialog.dismiss();
        }
    }

}
