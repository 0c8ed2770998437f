/*
 * Backs the multi-select gallery grid: it keeps a bottom bar in step with the adapter's checked
 * images, opens the preview screen with request code 132, and compresses the checked images when
 * the user confirms. Tapping a grid item passes the adapter's whole list through the static
 * ImagePreviewFragment.mShareMemoryList field instead of the intent. When the preview returns with
 * RESULT_CANCELED, its edited images are merged into mEditedImageSet and its checked list is
 * restored. mEditedImageSet is applied again on every load, so edits made in preview survive
 * reloads. The original-quality flag lives in the Pissarro singleton, which both screens read and
 * write, and it is reset when this fragment is destroyed.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.MediaImageAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.task.CompressTaskManager;
import com.taobao.android.pissarro.util.Collections;
import com.taobao.android.pissarro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryFragment extends BasicGalleryFragment
        implements MediaImageAdapter.OnCheckedChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    private TextView mTextPreview;
    private TextView mTextEnsure;
    private CheckBox mArtworkCheckBox;

    /**
     * Every image edited in preview across all round trips; entries match by MediaImage equality,
     * so an edited copy takes the place of the loaded original.
     */
    private List<MediaImage> mEditedImageSet = new ArrayList<>();
    private CompressTaskManager mCompressManager;
    private Config mConfig = Pissarro.instance().getConfig();

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mTextPreview = v.findViewById(R.id.preview);
        mTextPreview.setOnClickListener(this);
        mTextEnsure = v.findViewById(R.id.ensure);
        mTextEnsure.setOnClickListener(this);
        getAdapter().setOnCheckedChangeListener(this);
        getAdapter().setOnItemClickListener(this);

        mArtworkCheckBox = v.findViewById(R.id.original);
        mArtworkCheckBox.setOnCheckedChangeListener(this);
        // The original-quality checkbox appears only when the definition mode equals 2; its
        // initial state comes from the shared singleton flag, not from saved state.
        if (mConfig.getDefinitionMode() == 2) {
            mArtworkCheckBox.setVisibility(View.VISIBLE);
            mArtworkCheckBox.setChecked(Pissarro.instance().isArtwork());
        } else {
            mArtworkCheckBox.setVisibility(View.GONE);
        }

        mCompressManager = new CompressTaskManager(getContext());
    }

    @Override
    public void onLoadFinished(List<MediaImage> items) {
        // Edited copies replace matching loaded items before the base class receives the list, so
        // the grid shows edited paths rather than the files on disk.
        replaceEditItems(items, mEditedImageSet);

        super.onLoadFinished(items);
    }

    @Override
    public void onCheckedChanged(List<MediaImage> checkedList) {
        updateBottomBar(checkedList);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.preview) {
            // Only the checked images become the preview's full list, and paging starts at the
            // first of them.
            toPreviewActivity(getAdapter().getChecked(), 0);
        } else if (vId == R.id.ensure) {
            // Compression runs asynchronously; only in onComplete is the result set, the
            // compressed files broadcast and the host activity finished.
            mCompressManager.startCompress(getAdapter().getChecked(), new CompressTaskManager.OnCompressListener() {
                @Override
                public void onComplete(List<Image> files) {
                    getActivity().setResult(Activity.RESULT_OK);
                    Utils.sendCompleteBroadcast(getContext(), files);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImagePreviewFragment.mShareMemoryList = getAdapter().getAll();
        // A null list serialises so that the preview's PREVIEW_ALL parse yields null, which makes
        // it fall back to mShareMemoryList set just above.
        toPreviewActivity(null, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK from the preview means the user confirmed there, so the gallery also
            // finishes with RESULT_OK; result code 1 is passed through unchanged.
            if (requestCode == 132) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else if (resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 132) {
                if (null == data) {
                    return;
                }

                // RESULT_CANCELED with data is the preview's back path, which always carries both
                // of these lists.
                List<MediaImage> previewCheckedList = data.getParcelableArrayListExtra("PREVIEW_CHECKED");
                List<MediaImage> previewEditedList = data.getParcelableArrayListExtra("PREVIEW_EDITED");

                // Merges into the running edit set: for example a set [A] plus returned [A2, B],
                // where A2 equals A, becomes [A2, B].
                replaceOrAdd(mEditedImageSet, previewEditedList);

                // A copy of the adapter's items gets the edited entries swapped in, and
                // replaceWithDiff then updates the grid from that list.
                List<MediaImage> oldItems = new ArrayList<>();
                oldItems.addAll(getAdapter().getAll());
                List<MediaImage> items = oldItems;
                replaceEditItems(items, mEditedImageSet);
                getAdapter().replaceWithDiff(items);

                getAdapter().setChecked(previewCheckedList);

                updateBottomBar(previewCheckedList);

                // The preview can toggle the shared original-quality flag, so the checkbox is
                // resynced from the singleton.
                mArtworkCheckBox.setChecked(Pissarro.instance().isArtwork());
            }
        }
    }

    /**
     * Only replaces items already present, matched with indexOf and therefore equals; images in
     * change that are missing from original are ignored, never added.
     */
    private void replaceEditItems(List<MediaImage> original, List<MediaImage> change) {
        for (MediaImage item : change) {
            int index = original.indexOf(item);
            if (index >= 0) {
                original.set(index, item);
            }
        }
    }

    private void replaceOrAdd(List<MediaImage> original, List<MediaImage> change) {
        for (MediaImage item : change) {
            int index = original.indexOf(item);
            if (index >= 0) {
                original.set(index, item);
            } else {
                original.add(item);
            }
        }
    }

    /**
     * Both lists are sent as JSON strings; request code 132 is what onActivityResult matches.
     */
    private void toPreviewActivity(List<MediaImage> previewList, int position) {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("PREVIEW_ALL", JSON.toJSONString(previewList));
        intent.putExtra("PREVIEW_CHECKED", JSON.toJSONString(getAdapter().getChecked()));
        intent.putExtra("PREVIEW_POSITION", position);
        startActivityForResult(intent, 132);
    }

    /**
     * With an empty or null list both buttons are disabled and the plain label is shown; with
     * three checked images the ensure label is formatted with 3.
     */
    private void updateBottomBar(List<MediaImage> checkedList) {
        if (Collections.isEmpty(checkedList)) {
            mTextPreview.setEnabled(false);
            mTextEnsure.setEnabled(false);
            mTextEnsure.setText(getString(R.string.pissarro_ensure));
        } else {
            mTextPreview.setEnabled(true);
            mTextEnsure.setEnabled(true);
            mTextEnsure.setText(String.format(getString(R.string.pissarro_ensure_number), checkedList.size()));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Pissarro.instance().setArtwork(isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared flag so the next gallery session starts with original quality
        // unchecked.
        Pissarro.instance().setArtwork(false);
    }
}
