/*
 * Runs the single-pick gallery: the multi-select bottom bar is hidden and each tap ends the
 * selection at once. A tap goes to the clip screen if clipping is enabled, otherwise to the
 * effects screen if the unity effect is enabled, otherwise straight to SavePathTask, which
 * broadcasts the saved path and finishes. A RESULT_OK from either the clip or the effects request
 * finishes the host activity with RESULT_OK.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.ImageClipActivity;
import com.taobao.android.pissarro.album.ImageEffectsActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.task.SavePathTask;
import com.taobao.android.pissarro.util.FlowUtils;
import com.taobao.android.pissarro.util.Utils;

public class UnityGalleryFragment extends BasicGalleryFragment implements AdapterView.OnItemClickListener {

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        v.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaImage item = getAdapter().getItem(position);
        // Clipping takes precedence; when both flags are set the effects screen is never opened
        // from here.
        if (FlowUtils.hasClip()) {
            Intent intent = new Intent(getContext(), ImageClipActivity.class);
            intent.putExtra("IMAGE_PATH", item.getPath());
            startActivityForResult(intent, 136);
        } else if (FlowUtils.hasUnityEffect()) {
            Intent intent = new Intent(getContext(), ImageEffectsActivity.class);
            intent.putExtra("IMAGE_PATH", item.getPath());
            startActivityForResult(intent, 135);
        } else {
            // The image's path is processed in the background, and only in onPostExecute is the
            // resulting path broadcast and the activity finished with RESULT_OK.
            new SavePathTask(getContext()) {
                @Override
                protected void onPostExecute(String path) {
                    super.onPostExecute(path);

                    Utils.sendCompleteBroadcast(UnityGalleryFragment.this.getContext(), path);
                    UnityGalleryFragment.this.getActivity().setResult(Activity.RESULT_OK);
                    UnityGalleryFragment.this.getActivity().finish();
                }
            }.execute(item.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the gallery open so the user can pick again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 135 ||
                    requestCode == 136) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }
}
