package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.adapter.MediaImageAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.loader.ImageCursorHelper;

import java.util.List;

/**
 * Grid of all album images, loaded through ImageCursorHelper.
 */
public abstract class BasicGalleryFragment extends BaseFragment implements ImageCursorHelper.LoaderCallback {
    private static final int SPAN_COUNT = 4;

    private MediaImageAdapter mAdapter;
    private ImageCursorHelper mCursorHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_gallery_fragment;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mAdapter = new MediaImageAdapter(getContext());
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        recyclerView.setAdapter(mAdapter);

        mCursorHelper = new ImageCursorHelper(getActivity(), this);
        mCursorHelper.start(null);
    }

    public MediaImageAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onLoadFinished(List<MediaImage> items) {
        mAdapter.replace(items);
    }

    @Override
    public void onLoaderReset() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCursorHelper != null) {
            mCursorHelper.destory();
        }
    }
}
