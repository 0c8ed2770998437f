/*
 * CursorLoader over the MediaStore files table that selects images larger than zero bytes, newest
 * first, either across all buckets or within one. The selection string and its arguments are
 * always chosen together from the bucket id: the All id gives one placeholder and one argument,
 * and any other id gives two of each. updateLoaderByBucketId retargets an existing loader the same
 * way.
 */
package com.taobao.android.pissarro.album.loader;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

public class ImageCursorLoader extends CursorLoader {

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
    };

    private static final String SELECTION =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * The placeholder order, media type then bucket id, must match the order of the array built in
     * getSelectionArgsByBucketId.
     */
    private static final String SELECTION_BY_BUCKET =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + MediaStore.MediaColumns.BUCKET_ID + "=?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SORT_ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";

    private static final String[] SELECTION_ARGS = { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) };

    /**
     * For the All id this returns the shared one-element array; for example, bucket "123" gives
     * {image media type, "123"}.
     */
    public static String[] getSelectionArgsByBucketId(String bucketId) {
        if (MediaAlbums.All_BUCKET_ID.equals(bucketId)) {
            return SELECTION_ARGS;
        }
        return new String[] { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), bucketId };
    }

    /**
     * Must receive the same bucket id as getSelectionArgsByBucketId, or the placeholder and
     * argument counts disagree.
     */
    public static String getSelectionByBucket(String bucketId) {
        if (MediaAlbums.All_BUCKET_ID.equals(bucketId)) {
            return SELECTION;
        }
        return SELECTION_BY_BUCKET;
    }

    public ImageCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, SORT_ORDER_BY);
    }

    /**
     * Changes the query that the next load of this loader runs, keeping the selection and its
     * arguments paired.
     */
    public void updateLoaderByBucketId(String bucketId) {
        setSelection(getSelectionByBucket(bucketId));
        setSelectionArgs(getSelectionArgsByBucketId(bucketId));
    }

    /**
     * Builds a loader whose query is already restricted to the given bucket, or unrestricted for
     * the All id.
     */
    public static CursorLoader newInstance(Context context, String bucketId) {
        return new ImageCursorLoader(context, getSelectionByBucket(bucketId), getSelectionArgsByBucketId(bucketId));
    }

}
