/*
 * Browses a folder tree as a grid of cards, starting from the root path passed in the launching
 * intent. setFragment rebuilds everything for currentPath: a new adapter with a back card first,
 * then folder cards, then file cards, each group collected in its own MyTreeMap keyed by name.
 * Clicking a folder moves currentPath down, the back card moves it up or finishes the activity at
 * the root, and a file opens the player. Both moves go through Adapter.callNotifyChanged, which
 * runs setFragment again.
 */
package com.quasadex.android.tvplayer.tv.ui;

import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.webkit.MimeTypeMap;

import com.quasadex.android.tvplayer.R;
import com.quasadex.android.tvplayer.tv.base.CardItem;
import com.quasadex.android.tvplayer.tv.base.MyTreeMap;
import com.quasadex.android.tvplayer.tv.base.Video;
import com.quasadex.android.tvplayer.tv.utils.CommonUtils;
import com.quasadex.android.tvplayer.tv.utils.Constants;
import com.quasadex.android.tvplayer.tv.utils.ContentProviderUtils;
import com.quasadex.android.tvplayer.tv.utils.FileUtils;

import java.io.File;
import java.util.Map;

/**
 * @Description: Give access to files at local internal storage, external sd card, usb
 */
public class FileFragment extends VerticalGridFragment {
    /**
     * Fixed for the fragment's lifetime; pressing back while it is shown ends the activity.
     */
    private String rootPath;
    private String currentPath;
    private Adapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);

        // The value of this extra is used as a filesystem path.
        rootPath = getActivity().getIntent().getStringExtra(Constants.FILE_EXTRA_TITLE);
        currentPath = rootPath;
        setTitle(getString(R.string.title_file));
        setFragment();
    }

    /**
     * Reruns on every navigation, building a new adapter, presenter and click listener each time
     * instead of updating the old ones.
     */
    private void setFragment() {
        initAdapter();

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(Constants.NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        // A null or empty listing leaves only the back card.
        Object[] files = FileUtils.getAllFiles(getActivity(), currentPath);
        if (files != null && files.length != 0) {
            // Separate maps make every folder reach the adapter before any file. Keys are names,
            // so a later entry with the same name replaces an earlier one.
            Map<String, CardItem> dirMap = new MyTreeMap();
            Map<String, CardItem> fileMap = new MyTreeMap();

            for (Object file : files) {
                String title = ((File) file).getName();
                String path = ((File) file).getPath();
                boolean isFolder = FileUtils.isFolder(path);
                if (isFolder) {
                    // Folder cards use the folder icon and skip the extension check.
                    CardItem cardItem = new CardItem(title, Constants.TYPE_FILE,
                            R.drawable.img_folder, path, isFolder);
                    dirMap.put(title, cardItem);
                } else {
                    CardItem cardItem = createCardItem(path, title, isFolder);
                    fileMap.put(title, cardItem);
                }
            }

            if (dirMap.size() != 0) {
                MyTreeMap.traverseMap(dirMap, mAdapter);
            }
            if (fileMap.size() != 0) {
                MyTreeMap.traverseMap(fileMap, mAdapter);
            }
        }

        setAdapter(mAdapter);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object itemData,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                switch (((CardItem) itemData).getType()) {
                    case Constants.TYPE_DEFAULT:// Back
                        // The back card's path is the directory being shown. For example, with
                        // root "/sdcard" at "/sdcard/Movies", back moves to its parent, while at
                        // "/sdcard" itself it finishes the activity.
                        String prePath = FileUtils.getParentPath(((CardItem) itemData).getPath());
                        if (((CardItem) itemData).getPath().equals(rootPath)) {
                            getActivity().finish();
                            return;
                        }

                        currentPath = prePath;
                        mAdapter.callNotifyChanged();
                        break;
                    case Constants.TYPE_FILE:// Card
                        CardItem item = (CardItem) itemData;
                        String pathTmp = item.getPath();

                        if (FileUtils.isFolder(pathTmp)) {
                            currentPath = pathTmp;
                            mAdapter.callNotifyChanged();
                        } else {
                            // Every non-folder file, including audio and pictures, goes to
                            // playVideo as a Video with id 0 and URL_TYPE_OTHERS.
                            CommonUtils.playVideo(getActivity(), new Video(0L, item.getTitle(), item.getPath()
                                    , Constants.URL_TYPE_OTHERS));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Runs at the start of each setFragment, so the back card always sits first and carries the
     * path being shown.
     */
    private void initAdapter() {
        mAdapter = new Adapter(new CardPresenter());
        mAdapter.add(new CardItem(getString(R.string.title_back), Constants.TYPE_DEFAULT,
                R.drawable.img_back, currentPath));
    }

    /**
     * The type comes only from the extension MimeTypeMap takes from the path, compared against the
     * Constants values. Video and picture matches look up a thumbnail id by title in the database,
     * while audio and other files get fixed icons. A null extension yields a null card.
     */
    private CardItem createCardItem(String path, String title, boolean isFolder) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        CardItem cardItem;

        if (ext == null) {
            cardItem = null;
        } else if (ext.equals(Constants.MIME_3GP) || ext.equals(Constants.MIME_M4A)
                || ext.equals(Constants.MIME_MP4) || ext.equals(Constants.MIME_OGG)
                || ext.equals(Constants.MIME_WEBM) || ext.equals(Constants.MIME_MKV)
                || ext.equals(Constants.MIME_TS) || ext.equals(Constants.MIME_WAV)
                || ext.equals(Constants.MIME_M3U8)) {
            Long resourceId;
            // A found id is passed as the card's icon as a Long, which CardPresenter treats as a
            // media id and loads from the thumbnail cache.
            resourceId = ContentProviderUtils.getResourceIdFromDB(getActivity(), title,
                    Constants.INDEX_DB_VIDEO);
            // A result of 0 means no thumbnail was found, and the default icon is used.
            if (resourceId != 0) {// Video's thumb is found
                cardItem = new CardItem(title, Constants.TYPE_FILE, resourceId, path,
                        isFolder);
            } else {// thumbnail is not found
                cardItem = new CardItem(title, Constants.TYPE_FILE, R.drawable.img_video, path,
                        isFolder);
            }
            cardItem.setFileType(Constants.FILE_TYPE_VIDEO);
        } else if (ext.equals(Constants.MIME_MP3) || ext.equals(Constants.MIME_FLAC)
                || ext.equals(Constants.MIME_MID) || ext.equals(Constants.MIME_XMF)
                || ext.equals(Constants.MIME_RTTTL) || ext.equals(Constants.MIME_OTA)
                || ext.equals(Constants.MIME_IMY) || ext.equals(Constants.MIME_RTX)) {
            cardItem = new CardItem(title, Constants.TYPE_FILE, R.drawable.img_music, path,
                    isFolder);
            cardItem.setFileType(Constants.FILE_TYPE_AUDIO);
        } else if (ext.equals(Constants.MIME_JFIF) || ext.equals(Constants.MIME_JPEG)
                || ext.equals(Constants.MIME_JPG) || ext.equals(Constants.MIME_GIF)
                || ext.equals(Constants.MIME_PNG) || ext.equals(Constants.MIME_BMP)
                || ext.equals(Constants.MIME_DIB) || ext.equals(Constants.MIME_TIF)
                || ext.equals(Constants.MIME_TIFF)) {
            // The same lookup as for video, against the image index.
            Long resourceId;
            resourceId = ContentProviderUtils.getResourceIdFromDB(getActivity(), title,
                    Constants.INDEX_DB_IMAGE);

            if (resourceId != 0) {// Picture's thumb is found
                cardItem = new CardItem(title, Constants.TYPE_FILE, resourceId, path,
                        isFolder);
            } else {// thumbnail is not found
                cardItem = new CardItem(title, Constants.TYPE_FILE, R.drawable.img_picture, path,
                        isFolder);
            }
            cardItem.setFileType(Constants.FILE_TYPE_PICTURE);
        } else {
            cardItem = new CardItem(title, Constants.TYPE_FILE, R.drawable.img_file, path,
                    isFolder);
            cardItem.setFileType(Constants.FILE_TYPE_DEFAULT);
        }

        return cardItem;
    }

    class Adapter extends ArrayObjectAdapter {
        public Adapter(Presenter presenter) {
            super(presenter);
        }

        /**
         * Notifies observers of the old adapter, then setFragment replaces it with a new one
         * listing currentPath, so currentPath must be updated before this call.
         */
        public void callNotifyChanged() {
            super.notifyChanged();
            setFragment();
        }
    }
}
