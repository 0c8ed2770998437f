/*
 * Shows a full-screen pager over a list of images passed in as JSON arguments or, failing that,
 * through the static mShareMemoryList. The user can check or uncheck the current page, up to the
 * configured maximum; mCheckedMediaImages is the same list object handed to the
 * CheckedBottomFragment thumbnail strip. The edit button opens the effects screen with request
 * code 133, and the returned path is written into the current item, recorded in mEditedList and
 * refreshed in the checked list. Back and home both end with RESULT_CANCELED plus the checked and
 * edited lists for the gallery. Ensure compresses the checked images and finishes with RESULT_OK.
 * Tapping the photo toggles the toolbar, the bottom bar and the status bar together.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.ImageEffectsActivity;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.ImagePreviewAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.CheckableView;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.photoview.PhotoViewAttacher;
import com.taobao.android.pissarro.task.CompressTaskManager;
import com.taobao.android.pissarro.util.Collections;
import com.taobao.android.pissarro.util.Compat;
import com.taobao.android.pissarro.util.FlowUtils;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.android.pissarro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewFragment extends ActionBarFragment
        implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnViewTapListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Whether the toolbar and bottom bar are visible; starts true and is flipped by each tap on
     * the photo.
     */
    private boolean mIsExpand = true;
    private int mCurrentPosition;
    /**
     * Set once in onViewCreated and used only as the denominator of the "current/total" title.
     */
    private int mTotalCount;

    private ImagePreviewAdapter mPreviewAdapter;
    private List<MediaImage> mAllMediaImages;
    private List<MediaImage> mCheckedMediaImages;
    /**
     * Images edited on this screen, returned to the gallery by backGalleryActivity.
     */
    private List<MediaImage> mEditedList = new ArrayList<>();

    private View mBottomBar;
    private CheckableView mCheckableView;
    private ViewPager mViewPager;
    private TextView mTextEnsure;
    /**
     * Created when the fragment is constructed, but added to the activity's fragment manager only
     * in onViewCreated.
     */
    private CheckedBottomFragment mBottomFragment = CheckedBottomFragment.newInstance();

    private CompressTaskManager mCompressManager;
    private Config mConfig = Pissarro.instance().getConfig();

    public static ImagePreviewFragment newInstance(Bundle extras) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Static handoff used when the gallery passes a large list outside the intent; it outlives any
     * single instance and is cleared in onDestroy.
     */
    public static List<MediaImage> mShareMemoryList;
    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_image_preview_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setupToolbar();

        // The strip is added to the activity's fragment manager rather than as a child, so show
        // and hide in updateBottombar also go through the activity.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.preview_bar_container, mBottomFragment)
                .commitAllowingStateLoss();
        mBottomFragment.setOnCheckedChangeListener(new CheckedBottomFragment.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(MediaImage item) {
                // A tapped thumbnail moves the pager to that image's index in the full list, found
                // by equality.
                mViewPager.setCurrentItem(mAllMediaImages.indexOf(item));
            }
        });
        mCompressManager = new CompressTaskManager(getContext());

        mBottomBar = view.findViewById(R.id.bottom_container);
        // An alpha below 255 leaves the bottom bar background slightly translucent over the photo.
        mBottomBar.getBackground().setAlpha(243);
        TextView edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        // Visibility is switched on only when multiple effects are enabled; otherwise it stays as
        // the layout sets it.
        if (FlowUtils.hasMultipleEffect()) {
            edit.setVisibility(View.VISIBLE);
        }

        mTextEnsure = view.findViewById(R.id.ensure);
        mTextEnsure.setOnClickListener(this);
        CheckBox artwork = view.findViewById(R.id.original);
        artwork.setOnCheckedChangeListener(this);
        if (mConfig.getDefinitionMode() == 2) {
            artwork.setVisibility(View.VISIBLE);
            artwork.setChecked(Pissarro.instance().isArtwork());
        } else {
            artwork.setVisibility(View.GONE);
        }
        mCheckableView = view.findViewById(R.id.media_check);
        mCheckableView.setOnClickListener(this);

        mViewPager = view.findViewById(R.id.viewpager);

        Bundle extras = getArguments();

        // Resolution order for the full list is the PREVIEW_ALL JSON, then the shared static list,
        // then an empty list.
        mAllMediaImages = JSON.parseArray(extras.getString("PREVIEW_ALL"), MediaImage.class);
        if (null == mAllMediaImages) {
            mAllMediaImages = mShareMemoryList;
        }

        mCheckedMediaImages = JSON.parseArray(extras.getString("PREVIEW_CHECKED"), MediaImage.class);
        if (null == mCheckedMediaImages) {
            mCheckedMediaImages = new ArrayList<>();
        }

        if (null == mAllMediaImages) {
            mAllMediaImages = new ArrayList<>();
        }

        // Bundle.getInt gives 0 when the key is absent, so paging then starts at the first image.
        int position = extras.getInt("PREVIEW_POSITION");
        mTotalCount = mAllMediaImages.size();

        mPreviewAdapter = new ImagePreviewAdapter(getActivity(), mAllMediaImages);
        mViewPager.setAdapter(mPreviewAdapter);
        mPreviewAdapter.setOnViewTapListener(this);
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(this);
        // The page-change listener is added after setCurrentItem, so the initial page state is
        // applied by calling onPageSelected directly.
        onPageSelected(position);

        updateBottombar(mCheckedMediaImages);
        mBottomFragment.setCheckedList(mCheckedMediaImages);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backGalleryActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        backGalleryActivity();
    }

    /**
     * The gallery's onActivityResult reads exactly these two extras on RESULT_CANCELED; the casts
     * need both lists to be ArrayList instances.
     */
    private void backGalleryActivity() {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList<? extends Parcelable>) mCheckedMediaImages);
        intent.putParcelableArrayListExtra("PREVIEW_EDITED", (ArrayList<? extends Parcelable>) mEditedList);
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.clearOnPageChangeListeners();
        // remove some potential leak.
        mShareMemoryList = null;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        updateActionBarTitle(position + 1);

        // A position past the list's end, for example any position on an empty list, updates only
        // the title and leaves the check mark and strip as they were.
        if (position >= mAllMediaImages.size()) {
            return;
        }
        MediaImage media = mAllMediaImages.get(position);
        // A checked image shows its 1-based order, so the second image in the checked list shows
        // 2; indexOf yields -1 for unchecked images, which goes to setCheckedPosition.
        if (mCheckedMediaImages.contains(media)) {
            mCheckableView.setNumber(mCheckedMediaImages.indexOf(media) + 1);
        } else {
            mCheckableView.setChecked(false);
        }
        int index = mCheckedMediaImages.indexOf(media);
        mBottomFragment.setCheckedPosition(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public MediaImage getCurrentItem() {
        // Reads the pager's own current index rather than mCurrentPosition.
        return mAllMediaImages.get(mViewPager.getCurrentItem());
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeExpandState(!mIsExpand);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.media_check) {
            handleCheckedState(v);
        } else if (vId == R.id.edit) {
            toEffectsActivity();
        } else if (vId == R.id.ensure) {
            mCompressManager.startCompress(mCheckedMediaImages, new CompressTaskManager.OnCompressListener() {
                @Override
                public void onComplete(List<Image> files) {
                    // Compression finishes later, so the fragment may already be detached; a null
                    // activity ends the callback without doing anything.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.setResult(Activity.RESULT_OK);
                    Utils.sendCompleteBroadcast(activity, files);
                    activity.finish();
                }
            });
        }
    }

    private void toEffectsActivity() {
        Intent intent = new Intent(getContext(), ImageEffectsActivity.class);
        // The current page's path goes to the effects screen, and request code 133 is the only one
        // onActivityResult acts on.
        intent.putExtra("IMAGE_PATH", getCurrentItem().getPath());
        startActivityForResult(intent, 133);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 133) {
            if (null == data) {
                return;
            }
            String path = data.getStringExtra("IMAGE_PATH");

            // The current item is changed in place, so the edited list and the checked list can
            // find it by equality and hold the updated object.
            MediaImage old = mAllMediaImages.get(mCurrentPosition);
            old.setPath(path);
            old.setEdited(true);

            addToEditedList(old);
            // Only an image that is already checked gets replaced, and the strip is then
            // refreshed; editing an unchecked image does not check it.
            updateCheckedList(old);

            mAllMediaImages.set(mCurrentPosition, old);
            mPreviewAdapter.notifyDataSetChanged();
        }
    }

    private void addToEditedList(MediaImage item) {
        int index = mEditedList.indexOf(item);
        if (index >= 0) {
            mEditedList.set(index, item);
        } else {
            mEditedList.add(item);
        }
    }

    private void updateCheckedList(MediaImage item) {
        int index = mCheckedMediaImages.indexOf(item);
        if (index >= 0) {
            mCheckedMediaImages.set(index, item);
            mBottomFragment.notifyDataSetChanged();
        }
    }

    private void handleCheckedState(View view) {
        CheckableView checkView = (CheckableView) view;
        // Checking is blocked with a toast once the checked count reaches the maximum, for example
        // a ninth check already made with a maximum of 9; unchecking is never blocked.
        if (!checkView.isChecked() && mCheckedMediaImages.size() >= mConfig.getMaxSelectCount()) {
            ToastUtils.showToast(getContext(),
                    String.format(getContext().getString(R.string.pissarro_maximum_pic),
                            mConfig.getMaxSelectCount()));
            return;
        }
        if (mCurrentPosition >= mAllMediaImages.size()) {
            return;
        }
        MediaImage check = mAllMediaImages.get(mCurrentPosition);
        if (!checkView.isChecked()) {
            mBottomFragment.addItem(check);
            // These lines read mCheckedMediaImages directly, the list given to the strip in
            // onViewCreated, so the new image is last and its number is its 1-based order.
            mBottomFragment.setCheckedPosition(mCheckedMediaImages.size() - 1);
            mCheckableView.setNumberWithAnimation(mCheckedMediaImages.indexOf(check) + 1);
        } else {
            mBottomFragment.removeItem(check);
            mCheckableView.setChecked(false);
        }

        updateBottombar(mCheckedMediaImages);
    }

    private void updateActionBarTitle(int position) {
        if (getActionBar() != null) {
            // For example the third of ten images shows "3/10".
            getActionBar().setTitle(String.format("%d/%d",
                    position,
                    mTotalCount));
        }
    }

    private void setupToolbar() {
        ViewGroup toolbar = getToolbar();
        // On Lollipop and later, content is laid out under the status bar, so the toolbar is
        // pushed down by the status bar's height to stay visible.
        if (Compat.isAndroidLollipop()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            int statusBarHeight = Utils.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
    }

    private void changeExpandState(boolean isExpand) {
        // Repeated requests for the same state do nothing; otherwise the action bar, bottom bar
        // and status bar change together.
        if (this.mIsExpand == isExpand) {
            return;
        }

        this.mIsExpand = isExpand;
        if (mIsExpand) {
            getActionBar().show();
            mBottomBar.setVisibility(View.VISIBLE);
        } else {
            getActionBar().hide();
            mBottomBar.setVisibility(View.GONE);
        }

        setStatusBarEnable(mIsExpand);
    }

    private void setStatusBarEnable(boolean enable) {
        if (!Compat.isAndroidLollipop()) {
            return;
        }

        Utils.setStatusBarEnable(getActivity().getWindow(), enable);
    }

    private void updateBottombar(List<MediaImage> checkedList) {
        // With nothing checked, ensure is disabled and the thumbnail strip is hidden; otherwise
        // the strip is shown and the label carries the count.
        if (Collections.isEmpty(checkedList)) {
            mTextEnsure.setEnabled(false);
            mTextEnsure.setText(getString(R.string.pissarro_ensure));

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.hide(mBottomFragment).commitAllowingStateLoss();
        } else {
            mTextEnsure.setEnabled(true);
            mTextEnsure.setText(String.format(getString(R.string.pissarro_ensure_number), checkedList.size()));

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.show(mBottomFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Pissarro.instance().setArtwork(isChecked);
    }
}
