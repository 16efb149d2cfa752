/*
 * Robolectric tests of the photo editor's downloadable content, served over HTTP by LibraryServer
 * on a fixed port that starts once for the class. Each test opens GalleryActivity on a saved photo
 * and taps the filter, frame, background or text panels. It then waits with AppDriver.settle until
 * files appear under filesDir/library and the panels list the downloads after or before the
 * built-in items. Two tests cover the fallbacks: a server answering 500 and no network. In both,
 * only the built-in lists are shown.
 */
package com.lormetor.livepix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetor.livepix.userActivities.GalleryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import libraryserver.LibraryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online library, fetched from the library server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLibraryTest {

    /**
     * Shared by every test in the class; aServerErrorListsTheBuiltInFrames swaps it and must leave
     * a running server behind.
     */
    private static HttpServer server;
    private GalleryActivity editor;
    /**
     * Root under which downloads land, in folders such as Filter/Warm, Frame/Classic and
     * Font/Default.
     */
    private File library;

    @BeforeClass
    public static void startServer() throws IOException {
        // @BeforeClass runs once, so all tests share this one server and its fixed port.
        server = LibraryServer.start(LibraryServer.PORT, LibraryServer.CONTENT);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Before
    public void openEditor() throws IOException {
        // The generated photo is saved to the cache directory and the editor is opened on that
        // file.
        editor = AppDriver.openEditor(AppDriver.save(AppDriver.photo(), new File(AppDriver.context().getCacheDir(), "photo.png")));
        library = new File(editor.getFilesDir(), "library");
    }

    /**
     * Taps a panel's done button, so that the next tap on the panel's opener builds the panel
     * again.
     */
    private void close(int buttonId) {
        AppDriver.tap(editor.findViewById(buttonId));
    }

    @Test
    public void aCollectionTappedIsDownloadedAndItsFiltersApplied() {
        AppDriver.tap(editor.findViewById(R.id.llFilters));
        final RecyclerView names = editor.findViewById(R.id.rvFilterName);
        // The collection names come from the server, so the test waits for the adapter and two
        // rows: COOL, then WARM.
        AppDriver.settle(() -> names.getAdapter() != null && names.getChildCount() == 2);
        assertEquals("COOL", ((TextView) names.getChildAt(0)).getText().toString());
        assertEquals("WARM", ((TextView) names.getChildAt(1)).getText().toString());

        // Tapping WARM starts its download. The "more" label hiding and three preview files
        // appearing mark the end, and the filter data file must be there too.
        AppDriver.tap(names.getChildAt(1));
        final TextView more = editor.findViewById(R.id.tvMoreDownloadFilter);
        AppDriver.settle(() -> more.getVisibility() == View.GONE);
        final File previews = new File(library, "Preview/Warm");
        AppDriver.settle(() -> previews.list() != null && previews.list().length == 3);
        assertTrue(new File(library, "Filter/Warm/glow.dat").isFile());

        // A second tap on WARM lists its 3 downloaded filters ahead of the 7 built-in ones. This
        // is why indices 0 to 2 below are the downloads.
        AppDriver.tap(names.getChildAt(1));
        LinearLayout filters = editor.findViewById(R.id.llFilterContainer);
        assertEquals(3 + 7, filters.getChildCount());

        ImageView main = editor.findViewById(R.id.imgMainView);
        // The untouched photo, read by reflection, is the baseline for telling whether a filter
        // changed any pixel.
        Bitmap photo = ReflectionHelpers.getField(editor, "originalBitmap");
        String[] files = {"amber.png", "curve.acv", "glow.dat"};
        for (int i = 0; i < files.length; i++) {
            final Bitmap before = AppDriver.shown(main);
            AppDriver.tap(((LinearLayout) filters.getChildAt(i)).getChildAt(0));
            // Waiting for a new Bitmap instance shows that the filter ran even when its pixels
            // equal the photo's.
            AppDriver.settle(() -> AppDriver.shown(main) != before);
            // The tone curve has no renderer here: the ACV filter leaves the picture as it is.
            boolean changed = !AppDriver.shown(main).sameAs(photo);
            // The file name is the failure message. The PNG and DAT filters must change the
            // picture and the ACV one must not.
            assertEquals(files[i], !files[i].endsWith(".acv"), changed);
        }
    }

    @Test
    public void downloadedFramesBackgroundsAndFontsJoinTheBuiltInOnes() {
        AppDriver.tap(editor.findViewById(R.id.llFrames));
        // The first open downloads two frames into Frame/Classic. After closing and reopening, the
        // panel must show the 8 built-in frames plus those 2.
        AppDriver.settle(() -> new File(library, "Frame/Classic").list() != null
                && new File(library, "Frame/Classic").list().length == 2);
        close(R.id.btn_done_frame);
        AppDriver.tap(editor.findViewById(R.id.llFrames));
        final LinearLayout frames = editor.findViewById(R.id.llFrameContainer);
        AppDriver.settle(() -> frames.getChildCount() == 8 + 2);
        close(R.id.btn_done_frame);

        AppDriver.tap(editor.findViewById(R.id.llBackground));
        final File downloaded = new File(library, "Background/Pattern");
        AppDriver.settle(() -> downloaded.list() != null && downloaded.list().length == 2);
        close(R.id.btn_done_bg);
        AppDriver.tap(editor.findViewById(R.id.llBackground));
        final LinearLayout backgrounds = editor.findViewById(R.id.llBackgroundContainer);
        AppDriver.settle(() -> backgrounds.getChildCount() == 12 + 2);
        ImageView background = editor.findViewById(R.id.imgBackground);
        // Index 12 is the first background after the 12 built-in ones, that is, the first
        // download.
        AppDriver.tap(((LinearLayout) backgrounds.getChildAt(12)).getChildAt(0));
        // The downloaded indigo tile, give or take the decoder's colour conversion.
        int shown = AppDriver.draw(background).getPixel(5, 5);
        // Each channel may differ by up to 8 from the expected tile colour.
        assertEquals(0x3F, Color.red(shown), 8);
        assertEquals(0x51, Color.green(shown), 8);
        assertEquals(0xB5, Color.blue(shown), 8);
        close(R.id.btn_done_bg);
        // Opened again, the panel lists each download once.
        AppDriver.tap(editor.findViewById(R.id.llBackground));
        AppDriver.settle(() -> backgrounds.getChildCount() == 12 + 2);
        close(R.id.btn_done_bg);

        android.widget.EditText text = editor.findViewById(R.id.etEnterText);
        // Text is entered first; with it set, the test expects opening the text panel to download
        // the single font file.
        text.setText("Hi");
        AppDriver.tap(editor.findViewById(R.id.llText));
        final File fonts = new File(library, "Font/Default");
        AppDriver.settle(() -> fonts.list() != null && fonts.list().length == 1);
        AppDriver.tap(editor.findViewById(R.id.llText));
        // 5 built-in fonts plus the 1 downloaded; the next tap and check expect the count to stay
        // at 6, not grow with each opening.
        AppDriver.settle(() -> ((GridView) ReflectionHelpers.getField(editor, "fontGridView")).getAdapter().getCount() == 5 + 1);
        AppDriver.tap(editor.findViewById(R.id.llText));
        AppDriver.settle(() -> ((GridView) ReflectionHelpers.getField(editor, "fontGridView")).getAdapter().getCount() == 5 + 1);
    }

    @Test
    public void aServerErrorListsTheBuiltInFrames() throws IOException {
        // The shared server must release the port before a second server can bind the same
        // loopback address.
        server.stop(0);
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), LibraryServer.PORT), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with length -1 sends headers only, with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            AppDriver.tap(editor.findViewById(R.id.llFrames));
            final LinearLayout frames = editor.findViewById(R.id.llFrameContainer);
            // With the listing failing, only the 8 built-in frames appear.
            AppDriver.settle(() -> frames.getChildCount() == 8);
        } finally {
            failing.stop(0);
            // Restarted in finally so that tests run after this one still find the library server,
            // whether or not the assertion passed.
            server = LibraryServer.start(LibraryServer.PORT, LibraryServer.CONTENT);
        }
    }

    @Test
    public void withoutNetworkTheAlertShowsAndThePanelsKeepTheirBuiltInLists() {
        AppDriver.goOffline();

        AppDriver.tap(editor.findViewById(R.id.llFilters));
        // Offline, the filters panel shows an alert whose title is the internet-error string and
        // keeps its 7 built-in filters.
        assertEquals(editor.getString(R.string.str_intetet_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(7, ((LinearLayout) editor.findViewById(R.id.llFilterContainer)).getChildCount());
        close(R.id.btn_done_filter);

        // Clearing the shadow's latest dialog makes the next check read the frames alert, not the
        // one left by the filters panel.
        ShadowAlertDialog.reset();
        AppDriver.tap(editor.findViewById(R.id.llFrames));
        assertEquals(editor.getString(R.string.str_no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(8, ((LinearLayout) editor.findViewById(R.id.llFrameContainer)).getChildCount());
        close(R.id.btn_done_frame);

        AppDriver.tap(editor.findViewById(R.id.llBackground));
        assertEquals(12, ((LinearLayout) editor.findViewById(R.id.llBackgroundContainer)).getChildCount());
        // Offline, the background panel still lists 12 built-in images and 8 colours.
        assertEquals(8, ((LinearLayout) editor.findViewById(R.id.llBackgroundContainerColor)).getChildCount());
        close(R.id.btn_done_bg);

        ((TextView) editor.findViewById(R.id.etEnterText)).setText("Hi");
        AppDriver.tap(editor.findViewById(R.id.llText));
        assertEquals(5, ((GridView) ReflectionHelpers.getField(editor, "fontGridView")).getAdapter().getCount());
        // No font was fetched, so the Font folder was never created.
        assertFalse(new File(library, "Font").exists());
    }
}
