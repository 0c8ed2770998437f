/*
 * Horizontal strip of the checked images, with one entry marked as checked. Callers may hand over
 * the list and the checked position before the view exists; both are kept in fields and pushed
 * into the adapter in onViewCreated, and later calls push them straight to the adapter. Tapping an
 * entry reports the image at that position of the stored list to the OnCheckedChangeListener.
 */
package com.taobao.android.pissarro.album.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.adapter.BottomPreviewAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.LinearItemDecoration;

import java.util.List;

public class CheckedBottomFragment extends BaseFragment {

    private BottomPreviewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<MediaImage> mCheckedImages;
    /**
     * Stays -1 until setCheckedPosition is called, and is passed to the adapter as it stands.
     */
    private int mCheckedPos = -1;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public static CheckedBottomFragment newInstance(){
        return new CheckedBottomFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is built on attach rather than in onViewCreated, so setCheckedList, addItem
        // and removeItem reach it as soon as the fragment is attached, even before its view is
        // inflated.
        mAdapter = new BottomPreviewAdapter(getActivity());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_album_preview_bottom;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);

        // Items run left to right in one row, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.pissarro_horizontal_spacing), getResources().getDimensionPixelSize(R.dimen.pissarro_vertical_spacing));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Applies values stored by setCheckedList and setCheckedPosition when those were called
        // before the view existed.
        mAdapter.replace(mCheckedImages);
        mAdapter.setChecked(mCheckedPos);

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnCheckedChangeListener != null) {
                    // The tapped position is resolved against mCheckedImages, the list last given
                    // to setCheckedList.
                    mOnCheckedChangeListener.onCheckedChange(mCheckedImages.get(position));
                }
            }
        });
    }

    public void notifyDataSetChanged(){
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is kept even when no adapter exists yet, so onViewCreated can apply it later.
     */
    public void setCheckedList(List<MediaImage> checkedList) {
        mCheckedImages = checkedList;
        if (mAdapter != null) {
            mAdapter.replace(mCheckedImages);
        }
    }

    /**
     * Besides marking the entry, this scrolls the strip so the entry is on screen; before the view
     * exists only the field is updated.
     */
    public void setCheckedPosition(int position) {
        mCheckedPos = position;
        if (mAdapter != null) {
            mAdapter.setChecked(mCheckedPos);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mCheckedPos);
        }
    }

    /**
     * Before onAttach there is no adapter, so the image is not added and is not queued either.
     */
    public void addItem(MediaImage image) {
        if (mAdapter != null) {
            mAdapter.add(image);
        }
    }

    /**
     * Like addItem, this does nothing until the fragment is attached.
     */
    public void removeItem(MediaImage image) {
        if (mAdapter != null) {
            mAdapter.remove(image);
        }
    }

    public interface OnCheckedChangeListener {

        void onCheckedChange(MediaImage image);
    }
}
