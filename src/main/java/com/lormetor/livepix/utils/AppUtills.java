/*
 * Fetches library files in the background, stores them under the app's files folder, renders a
 * preview for each filter file, and lists stored files back as Filters, DynamicListInfos and Font
 * items. getFolder builds every path, listFiles reads a collection in sorted order, and
 * getExtension turns a file name into the FileType name that picks how a filter is loaded. The
 * singleton keeps only a context for GPUImage work; the rest is static and reads the disk on each
 * call.
 */
package com.lormetor.livepix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lormetor.livepix.Application;
import com.lormetor.livepix.R;
import com.lormetor.livepix.generalHelper.FilterViewHepler;
import com.lormetor.livepix.models.Download;
import com.lormetor.livepix.models.DynamicListInfos;
import com.lormetor.livepix.models.FileType;
import com.lormetor.livepix.models.Filters;
import com.lormetor.livepix.models.Font;
import com.lormetor.livepix.models.potolibrary.PotoLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import retrofit2.Response;

/**
 * The downloaded library. Every file lives in the app's storage as
 * library/&lt;category&gt;/&lt;collection&gt;/&lt;file&gt;, and each downloaded filter's preview as
 * library/Preview/&lt;collection&gt;/&lt;file&gt;.png.
 */
public class AppUtills {

    private static final String TAG = AppUtills.class.getName();
    /**
     * Category folder of downloaded filters. getFileFromFolder and getLUT read only here, so
     * filter downloads must be given this category.
     */
    private static final String FILTER = "Filter";
    private static final String PREVIEW = "Preview";

    /**
     * The last library the server sent, kept for the panels that open later.
     */
    public static Response<PotoLibrary> response;
    public static boolean IS_DEFAULT_FILTER;

    private static AppUtills ourInstance;
    private Context mContext;

    public static AppUtills getInstanse(Context context) {
        if (ourInstance == null) {
            ourInstance = new AppUtills();
        }
        // Refreshed on every call with the application context, so the singleton never holds an
        // activity.
        ourInstance.mContext = context.getApplicationContext();
        return ourInstance;
    }

    private AppUtills() {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Application.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    private static File getFolder(String category, String collection) {
        return new File(new File(new File(Application.appContext.getFilesDir(), "library"), category), collection);
    }

    /**
     * The collection's downloaded files, by name.
     */
    private static File[] listFiles(String category, String collection) {
        File[] files = getFolder(category, collection).listFiles();
        if (files == null) {
            // listFiles gives null when the folder is missing or is not a directory. Returning an
            // empty array lets callers loop without a check.
            return new File[0];
        }
        // Sorting by path keeps the order, and so the ids that getFileFromFolder assigns, the same
        // from call to call.
        Arrays.sort(files);
        return files;
    }

    private static String getExtension(String fileName) {
        // For example, "warm.acv" gives "ACV". A name with no dot gives the whole name
        // upper-cased, since lastIndexOf returns -1 and the substring starts at 0.
        return fileName.substring(fileName.lastIndexOf('.') + 1).toUpperCase();
    }

    /**
     * Downloads the files off the main thread into category/collection, then, for filters, makes
     * each one's preview. Hides moreLabel when done.
     */
    public void downloadFile(final String category, final List<Download> urls, final boolean isFilter, final TextView moreLabel, Activity activity) {
        // The thread pool lets this run alongside other AsyncTasks instead of queuing behind them.
        new AsyncTask<Void, Void, List<File>>() {
            @Override
            protected List<File> doInBackground(Void... voids) {
                List<File> files = new ArrayList<File>();
                for (Download download : urls) {
                    try {
                        // A failed file is logged and skipped, so the list holds only completed
                        // files while the remaining files still download.
                        files.add(download(category, download));
                    } catch (IOException e) {
                        Log.e(TAG, "downloadFile: " + download.getUrl() + " : " + e.getMessage());
                    }
                }
                return files;
            }

            @Override
            protected void onPostExecute(List<File> files) {
                // Previews are made here on the main thread, one for each downloaded filter file.
                if (isFilter) {
                    for (File file : files) {
                        savePreview(file);
                    }
                }
                if (moreLabel != null) {
                    moreLabel.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private File download(String category, Download download) throws IOException {
        String url = download.getUrl();
        // The Download's name is the collection folder, and the file keeps the URL's last path
        // segment. For example, .../f/warm.acv becomes library/category/collection/warm.acv.
        File folder = getFolder(category, download.getName());
        folder.mkdirs();
        File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        // Written under another name first, so the listers never see half a file.
        File part = new File(folder.getParentFile(), file.getName() + ".part");
        // Both streams close before the rename, so every byte is written when the file takes its
        // final name.
        try (InputStream inputStream = new URL(url).openStream();
             OutputStream outputStream = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot move " + part + " to " + file);
        }
        return file;
    }

    /**
     * Renders the default picture through the downloaded filter; FilterLoadDefault then hands the
     * result to saveFilter.
     */
    private void savePreview(File file) {
        GPUImage gpuImage = new GPUImage(mContext);
        gpuImage.setImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_filter));
        String fileType = getExtension(file.getName());
        // The collection and file name in filedata must reach saveFilter unchanged, because
        // getFileFromFolder looks the preview up under the same two names.
        Filters filter = new Filters(file.getAbsolutePath(), new String[]{file.getParentFile().getName(), fileType, file.getName()});
        float ratio = 1f;
        // An extension that matches no FileType, such as LUT for a file named lut, makes no
        // preview.
        if (fileType.equals(FileType.PNG.name())) {
            FilterLoadDefault.getInstance().LoadFilterPNG(gpuImage, ratio, filter, true);
        } else if (fileType.equals(FileType.ACV.name())) {
            FilterLoadDefault.getInstance().LoadFilterACV(filter, ratio, gpuImage, true);
        } else if (fileType.equals(FileType.DAT.name())) {
            FilterLoadDefault.getInstance().LoadFilterDAT(gpuImage, ratio, filter, true);
        }
    }

    private static File getPreviewFile(String collection, String fileName) {
        // For example, collection Warm and file warm.acv give library/Preview/Warm/warm.acv.png.
        return new File(getFolder(PREVIEW, collection), fileName + ".png");
    }

    /**
     * Saves a downloaded filter's preview, the picture getFileFromFolder lists it with.
     */
    public static void saveFilter(Bitmap bitmap, String collection, String fileName) {
        File file = getPreviewFile(collection, fileName);
        file.getParentFile().mkdirs();
        AppUtill.savePng(file, bitmap);
    }

    /**
     * Fills filters with the collection's downloaded filters, one for each file.
     */
    public static void getFileFromFolder(String collection, ArrayList<Filters> filters) {
        // Cleared first, unlike the frame, background and font listers, which append to whatever
        // the list already holds.
        filters.clear();
        File[] files = listFiles(FILTER, collection);
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            // Each file's id is its index in sorted order, its filepath is the preview PNG, and
            // its imageUrl is the downloaded file itself. The preview is missing until its
            // rendering has been saved.
            filters.add(new Filters(name, getPreviewFile(collection, name).getAbsolutePath(), i, getExtension(name), files[i].getAbsolutePath(), false));
        }
    }

    public static void getFrameFromFolder(String category, String collection, ArrayList<DynamicListInfos> frames) {
        for (File file : listFiles(category, collection)) {
            // 0 means no built-in resource, and isDefault false marks the entry as a downloaded
            // file.
            frames.add(new DynamicListInfos(file.getAbsolutePath(), 0, false));
        }
    }

    public static void getBGFromFolder(String category, String collection, ArrayList<DynamicListInfos> backgrounds) {
        getFrameFromFolder(category, collection, backgrounds);
    }

    public static void getFontFromFolder(String category, String collection, List<Font> fonts) {
        for (File file : listFiles(category, collection)) {
            fonts.add(new Font(file.getName(), file.getAbsolutePath(), false));
        }
    }

    /**
     * The downloaded filter's file in the selected collection, and its FileType name.
     */
    public static FilterViewHepler getLUT(String selectedFilter, Filters filter) {
        // filter.getName() must be the file name, as getFileFromFolder sets it, for this path to
        // match the download.
        File file = new File(getFolder(FILTER, selectedFilter), filter.getName());
        return new FilterViewHepler(file.getAbsolutePath(), getExtension(file.getName()));
    }

    public static Bitmap getLutFromFolder(String selectedFilter, Filters filter) {
        // decodeFile gives null for a missing or undecodable file, such as an ACV curve.
        return BitmapFactory.decodeFile(getLUT(selectedFilter, filter).getFilePath());
    }

    /**
     * The downloaded background, tiled to fill the view.
     */
    public static Drawable repeateImage(Context context, DynamicListInfos background) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(background.getLibFile()));
        // REPEAT on both axes tiles the decoded image instead of stretching it.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }
}
