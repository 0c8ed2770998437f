/*
 * Builds the album list for an image picker from the MediaStore files table. It returns one
 * synthetic "All" row first, then one row per image bucket, each with an id, bucket id, display
 * name, cover image Uri and image count. Below Android Q the query itself groups rows by bucket
 * and counts them with COUNT(*). From Q on, the query returns one row per image, and
 * loadInBackground groups and counts those rows in Java in two passes. The returned cursor is
 * wrapped so that closing it also closes the raw query cursor.
 */
package com.taobao.android.pissarro.album.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AlbumCursorLoader extends CursorLoader {

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * Output schema shared by both MatrixCursors, so the "All" row and the bucket rows line up
     * when merged; every value is added as a String.
     */
    private static final String[] COLUMNS = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            "uri", // the cover image's content Uri as a String.
            "count" // the image count of the album.
    };
    private static final String COLUMN_BUCKET_ID = MediaStore.MediaColumns.BUCKET_ID;
    private static final String COLUMN_BUCKET_DISPLAY_NAME = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;
    private static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    /**
     * Projection used below Q; the COUNT(*) aggregate only yields a per-bucket count because
     * SELECTION appends a GROUP BY on the bucket id.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DATA,
            "COUNT(*) AS " + COLUMN_COUNT // the image count per bucket.
    };
    /**
     * Projection used from Q on; it has no aggregate, so counting happens in getAlbumsAboveAPIQ
     * instead.
     */
    private static final String[] PROJECTION_29 = {
            MediaStore.Files.FileColumns._ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE
    };

    // the ") GROUP BY (" part is injected into the selection to group rows by bucket.
    private static final String SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
        + " AND " + MediaStore.MediaColumns.SIZE + ">0) GROUP BY (" + COLUMN_BUCKET_ID;
    /**
     * Without grouping this returns one row per image whose size is greater than zero.
     */
    private static final String SELECTION_29 = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * Newest images first; in the Q path this makes the first row seen for a bucket its newest
     * image, which becomes that album's cover.
     */
    private static final String BUCKET_ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";
    /**
     * Binds the single "=?" placeholder that both SELECTION and SELECTION_29 contain, so only
     * image rows match.
     */
    private static final String[] SELECTION_ARGS = { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) };

    public AlbumCursorLoader(Context context) {
        // Projection and selection must be picked by the same API check, since the COUNT column
        // exists only in the grouped query.
        super(context, QUERY_URI, belowAPIQ() ? PROJECTION : PROJECTION_29,
                belowAPIQ() ? SELECTION : SELECTION_29, SELECTION_ARGS, BUCKET_ORDER_BY);
    }


    private static boolean belowAPIQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public Cursor loadInBackground() {
        // Raw query cursor; it may be null, which both builders handle by returning just the "All"
        // row with count 0 and a null cover.
        final Cursor albums = super.loadInBackground();
        Cursor result;
        if (belowAPIQ()) {
            result = getAlbumsBelowAPIQ(albums);
        } else {
            result = getAlbumsAboveAPIQ(albums);
        }
        // The merged result holds copied values, but the raw cursor stays open until the consumer
        // closes this wrapper, which closes both.
        return new CursorWrapper(result) {
            @Override
            public void close() {
                super.close();
                if (albums != null) {
                    albums.close();
                }
            }
        };
    }

    @NonNull
    private Cursor getAlbumsBelowAPIQ(Cursor albums) {
        MatrixCursor matrixCursor;
        Uri allImageCoverUri = null;
        // the new Cursor for All album.
        // [.] _id = MediaAlbums.All_BUCKET_ID, bucket_id = MediaAlbums.All_BUCKET_ID, display_name = "All", uri = first image's uri, count = total image count.
        String allID = MediaAlbums.All_BUCKET_ID;
        int albumImageCount = 0;
        matrixCursor = new MatrixCursor(COLUMNS);
        // bucketId to album.
        MatrixCursor albumCursor = new MatrixCursor(COLUMNS);
        // Each row of the grouped query is already one bucket with its image count, so a single
        // pass builds the album rows.
        if (albums != null) {
            while (albums.moveToNext()) {
                long id = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns._ID));
                long bucketId = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                String displayName = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                Uri uri = getUri(albums);
                int imageCount = albums.getInt(albums.getColumnIndex(COLUMN_COUNT));

                albumCursor.addRow(new String[] {
                        Long.toString(id), Long.toString(bucketId),
                        displayName, uri.toString(), String.valueOf(imageCount)
                });

                // for all_album
                albumImageCount += imageCount;
            }

            // Rewinds after the loop so the "All" cover is taken from the first grouped row.
            if (albums.moveToFirst()) {
                allImageCoverUri = getUri(albums);
            }
        }
        // add All_ALBUM to the first row.
        matrixCursor.addRow(new String[] {
                allID, MediaAlbums.All_BUCKET_ID, "All",
                allImageCoverUri == null ? null : allImageCoverUri.toString(), String.valueOf(albumImageCount)
        });
        // The "All" row comes first; for example, buckets A (3 images) and B (2 images) give rows
        // All(5), A(3), B(2).
        return new MergeCursor(new Cursor[]{ matrixCursor, albumCursor});
    }

    @NonNull
    private Cursor getAlbumsAboveAPIQ(Cursor albums) {
        MatrixCursor matrixCursor;
        Uri allImageCoverUri = null;
        // the new Cursor for All album.
        // [.] _id = MediaAlbums.All_BUCKET_ID, bucket_id = MediaAlbums.All_BUCKET_ID, display_name = "All", uri = first image's uri, count = total image count.
        String allID = MediaAlbums.All_BUCKET_ID;
        int albumImageCount = 0;
        matrixCursor = new MatrixCursor(COLUMNS);
        // image count per bucket.
        Map<Long, Long> bucketIdCountMap = new HashMap<>();
        if (albums != null) {
            // First pass counts images per bucket; for example, bucket ids 7, 7, 9 give {7=2,
            // 9=1}.
            while (albums.moveToNext()) {
                long bucketId = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                Long count= bucketIdCountMap.get(bucketId);
                if (count == null) {
                    count = 1L;
                } else {
                    count += 1L;
                }
                bucketIdCountMap.put(bucketId, count);
            }
        }
        // bucketId to album.
        MatrixCursor albumCursor = new MatrixCursor(COLUMNS);
        // the images are sorted by datetaken desc, so the first image of each bucket is its cover.
        if (albums != null && albums.moveToFirst()) {
            // The first row overall is the newest image, so it becomes the "All" cover.
            allImageCoverUri = getUri(albums);
            // Tracks buckets already emitted so each bucket gets one row, built from its first and
            // newest image.
            Set<Long> bucketIdSet = new HashSet<>();
            do {
                long bucketId = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                if (bucketIdSet.contains(bucketId)) {
                    // In a do-while, continue jumps to the moveToNext() condition, so skipped rows
                    // still advance the cursor.
                    continue;
                }
                long id = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns._ID));
                String displayName = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                Uri uri = getUri(albums);
                // Every bucket reached here was seen in the first pass, so the map always has an
                // entry. With ids 7, 7, 9 this emits album 7 (count 2) and album 9 (count 1), and
                // All gets count 3.
                long imageCount = bucketIdCountMap.get(bucketId);

                albumCursor.addRow(new String[] {
                        Long.toString(id), Long.toString(bucketId),
                        displayName, uri.toString(), String.valueOf(imageCount)
                });

                bucketIdSet.add(bucketId);

                // for all_album
                albumImageCount += imageCount;
            } while (albums.moveToNext());
        }
        // add All_ALBUM to the first row.
        matrixCursor.addRow(new String[] {
                allID, MediaAlbums.All_BUCKET_ID, "All",
                allImageCoverUri == null ? null : allImageCoverUri.toString(), String.valueOf(albumImageCount)
        });
        return new MergeCursor(new Cursor[]{ matrixCursor, albumCursor});
    }

    private static Uri getUri(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }
}
