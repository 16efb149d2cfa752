/*
 * Hosts the photo editor screen. It gets a photo either from bytes handed over by the capture flow
 * or from the system picker, loads it with Glide into the main view and a blurred copy into the
 * background view, and keeps the working bitmap in originalBitmap with one GPUImage instance as
 * the rendering source. Bottom-bar buttons open one panel at a time (frames, backgrounds, filters,
 * edit), and each panel's button uses its selected state as the "open" flag that the show/hide
 * helpers and onBackPressed read. Frame, background, font and filter lists merge built-in entries
 * with files already downloaded, using the library response cached in AppUtills.response, and
 * start a download when the counts differ. Filters run off the main thread in FilterAsyncTask, and
 * overlay text lives in a draggable EditText styled through a popup. share builds the saved image
 * from llEditingLayout, either directly or after an interstitial ad closes.
 */
package com.lormetor.livepix.userActivities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.pavlospt.CircleView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.glidebitmappool.GlideBitmapFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lormetor.livepix.R;
import com.lormetor.livepix.adapters.FilterNameAdapter;
import com.lormetor.livepix.adapters.FontAdapter;
import com.lormetor.livepix.galleryUtils.BackgroundLists;
import com.lormetor.livepix.galleryUtils.FontHelper;
import com.lormetor.livepix.galleryUtils.FontList;
import com.lormetor.livepix.galleryUtils.FrameLists;
import com.lormetor.livepix.generalHelper.DownloadState;
import com.lormetor.livepix.generalHelper.FilterDownloadHelper;
import com.lormetor.livepix.generalHelper.FilterHelper;
import com.lormetor.livepix.generalHelper.FilterViewHepler;
import com.lormetor.livepix.generalHelper.ImageCompressHelper;
import com.lormetor.livepix.generalHelper.ImageHelper;
import com.lormetor.livepix.generalHelper.SP;
import com.lormetor.livepix.interfaces.IResponse;
import com.lormetor.livepix.models.Download;
import com.lormetor.livepix.models.DynamicListInfos;
import com.lormetor.livepix.models.FileType;
import com.lormetor.livepix.models.Filters;
import com.lormetor.livepix.models.Font;
import com.lormetor.livepix.models.potolibrary.FilterDatum;
import com.lormetor.livepix.models.potolibrary.PotoLibrary;
import com.lormetor.livepix.singleTon.BitmapShareUtility;
import com.lormetor.livepix.utils.AnimUtils;
import com.lormetor.livepix.utils.AppUtill;
import com.lormetor.livepix.utils.AppUtills;
import com.lormetor.livepix.utils.FilterLoadDefault;
import com.lormetor.livepix.utils.FilterLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.wasabeef.glide.transformations.BlurTransformation;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import retrofit2.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Implementing FilterNameAdapter.OnFilterNameClickListener lets the horizontal filter-group strip
 * built in setViewFilterNameRV call back into onFilterClick with the index of the tapped group.
 */
public class GalleryActivity extends Activity implements FilterNameAdapter.OnFilterNameClickListener {

    /**
     * Seek-bar maximums used by the text popup. Opacity bars run 0..255 and are divided by their
     * max to get a 0..1 alpha, or passed straight to Drawable.setAlpha. Rotation runs 0..360
     * degrees, and the shadow bar runs 0..20 pixels.
     */
    public static final int MAX_SEEK_BAR_LIMIT_OPACITY = 255;
    public static final int MAX_SEEK_BAR_LIMIT_ROTATION = 360;
    public static final int MAX_SEEK_BAR_LIMIT_SHADOW_MAX = 20;
    /**
     * Gesture modes for the matrix touch handling: ACTION_DOWN sets DRAG, onScaleBegin sets ZOOM,
     * and lifting a finger returns to NONE. Only DRAG lets ACTION_MOVE translate the image.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Used as a pixel distance, not a mode. An ACTION_UP whose start-to-end movement is under 3 px
     * on both axes counts as a click.
     */
    private static final int CLICK = 3;
    /**
     * Request codes that onActivityResult switches on. The first two differ only in which platform
     * branch of onCreate launched the picker.
     */
    private static final int REQUEST_PICK_IMAGE = 1, REQUEST_PICK_IMAGE_KITKAT = 2, REQUEST_SHARE_IMAGE = 100;
    /**
     * Direction codes for flipImageViewMirroring. Any other value makes it return the bitmap
     * unchanged.
     */
    private static int FLIP_VERTICAL = 1;
    private static int FLIP_HORIZONTAL = 0;
    /**
     * Text shadow settings are static, so they outlive one popup and also carry over to the next
     * instance of this activity in the same process. The colour circles change only the colour,
     * and the distance bar writes radius and distance together.
     */
    private static int currentSelectedTextShadowColor = 0xFFAAAAAA;
    private static int currentSelectedTextShadowRadius = 0;
    private static int currentSelectedTextShadowDistance = 0;
    /**
     * Tag handed to filterHelper.getBitmapFromTag after the main-image blur. It starts empty, and
     * nothing in this class assigns it.
     */
    private static String LAST_SELECTED_TAG = "";
    private static int FRAME_BITMAP_DRAWABLE = 0;
    /**
     * Static flag that the main-image touch handler sets on every touch event.
     */
    private static boolean IS_IMG_TOUCHED = false;
    private static String TAG = GalleryActivity.class.getSimpleName();
    /**
     * Holds the image that every filter render starts from. getImageUriToBitmap and the flip
     * handlers set its image, and FilterAsyncTask and applyFilter swap its filter and read the
     * result back.
     */
    GPUImage gpuImage;
    Frame frame;
    FaceDetector detector;
    ShowcaseView showcaseView;
    @Bind(R.id.rlParentLayout)
    RelativeLayout rlParentLayout;
    @Bind(R.id.imgMainView)
    ImageView imgMainView;
    @Bind(R.id.imgMain_frame)
    ImageView imgMain_frame;
    @Bind(R.id.imgBackground)
    ImageView imgBackground;
    @Bind(R.id.imgFrame)
    ImageView imgFrame;
    @Bind(R.id.seekBarBlurMainImage)
    SeekBar seekBarBlurMainImage;
    @Bind(R.id.seekBarBackground)
    SeekBar seekBarBackground;
    @Bind(R.id.llFrameContainer)
    LinearLayout llFrameContainer;
    @Bind(R.id.hsvBackgroundColor)
    HorizontalScrollView hsvBackgroundColor;
    @Bind(R.id.hsvFrameContainer)
    LinearLayout hsvFrameContainer;
    @Bind(R.id.hsvFrame)
    HorizontalScrollView hsvFrame;
    @Bind(R.id.hsvBackground)
    HorizontalScrollView hsvBackground;

    @Bind(R.id.llBackgroundContainerColor)
    LinearLayout llBackgroundContainerColor;

    @Bind(R.id.llBackgroundContainer)
    LinearLayout llBackgroundContainer;
    @Bind(R.id.llBGOpacity)
    LinearLayout llBGOpacity;
    @Bind(R.id.llEditingLayout)
    FrameLayout llEditingLayout;


    @Bind(R.id.rvFilterName)
    RecyclerView rvFilterName;

    @Bind(R.id.llFilterContainer)
    LinearLayout llFilterContainer;
    @Bind(R.id.etEnterText)
    EditText etEnterText;
    @Bind(R.id.textBGTransperent)
    View textBGTransperent;
    @Bind(R.id.llBackground)
    LinearLayout llBackground;
    @Bind(R.id.llFrames)
    LinearLayout llFrames;
    @Bind(R.id.llFilterController)
    LinearLayout llFilterController;
    @Bind(R.id.llFilters)
    LinearLayout llFilters;
    @Bind(R.id.llEditController)
    LinearLayout llEditController;
    @Bind(R.id.llEdit)
    LinearLayout llEdit;
    @Bind(R.id.llShare)
    LinearLayout llShare;
    @Bind(R.id.llBackgroundController)
    LinearLayout llBackgroundController;
    @Bind(R.id.llTools)
    LinearLayout llTools;

    @Bind(R.id.txtBGColor)
    TextView txtBGColor;
    @Bind(R.id.txtBGImage)
    TextView txtBGImage;

    @Bind(R.id.hsvFilters)
    HorizontalScrollView hsvFilters;

    @Bind(R.id.tvMoreDownloadBG)
    TextView tvMoreDownloadBG;

    @Bind(R.id.tvMoreDownloadFilter)
    TextView tvMoreDownloadFilter;

    @Bind(R.id.tvMoreDownloadFrame)
    TextView tvMoreDownloadFrame;

    /**
     * Gives imgMainView pinch-zoom and rotation. The frame-cancel handler reads and restores its
     * scale, and the rotate button turns the view through it.
     */
    PhotoViewAttacher mAttacher;
    InterstitialAd mInterstitialAd;
    private Context mContext;
    private ScaleGestureDetector mScaleDetector;
    private Matrix matrixImageScale;
    private InputMethodManager imm;
    /**
     * Touch-down position and tap flag for MyTouchListener. The flag stays true until the finger
     * moves more than SCROLL_THRESHOLD from this point, which turns the gesture into a drag.
     */
    private float mDownX, mDownY;
    private boolean isOnClick;
    /**
     * The working photo. Flips and applyFilter replace it, and frame cancel and resetFrame display
     * it. FilterAsyncTask only reads it to decide whether a photo has arrived yet.
     */
    private Bitmap originalBitmap;
    private Bitmap renderingBitmap;
    private Bitmap matrixBitmap;
    private FilterHelper filterHelper;
    private int oldMeasuredHeight, oldMeasuredWidth;
    /**
     * Source bitmap for the background blur slider. It is set only when the chosen background
     * resolves to a BitmapDrawable; otherwise it keeps its previous value, and while it is null
     * the slider does nothing.
     */
    private Bitmap bitmapBackground;
    private PopupWindow popupWindowText;
    private GridView fontGridView;
    /**
     * Nine-value scratch buffer that fixTrans fills from matrixImageScale to read the current
     * translation.
     */
    private float[] m;
    private Bitmap bitmapwithFrame = null;
    /**
     * Frame overlay drawable captured when the frame panel opens, so Cancel can put back exactly
     * what was shown before browsing.
     */
    private Drawable lastFrameDrawable;
    private boolean IS_FRAME_SET = false;
    /**
     * Bounds and current value for the pinch scale in ScaleListener. saveScale is a cumulative
     * factor relative to the fit-centre size, clamped to 0.5..5.
     */
    private float minScale = 0.5f;
    private float maxScale = 5.0f;
    private float saveScale = 1f;
    /**
     * Size of the fitted image inside the view at saveScale 1, computed in onMeasure. Multiplied
     * by saveScale, it gives the on-screen content size used for the pan limits.
     */
    protected float origWidth, origHeight;
    private int viewWidth, viewHeight;
    /**
     * Pixels the finger must travel from the down point before a touch on the text is treated as a
     * drag rather than a tap.
     */
    private final float SCROLL_THRESHOLD = 10;
    private int mode = NONE;
    private PointF last = new PointF();
    private PointF start = new PointF();
    /**
     * The photo exactly as Glide delivered it. Flips and filters replace originalBitmap but not
     * this field, so the blurred-photo background option always blurs the unedited image.
     */
    private Bitmap BKoriginalBitmap;
    /**
     * True when the photo comes from the capture flow. getImageUriToBitmap then loads
     * ImageHelper's stored bytes instead of a Uri.
     */
    Boolean isCaptured = false;
    /**
     * Step index for the feature tour. Each click on the showcase advances it by one.
     */
    int showCaseCounter = 0;
    /**
     * Index into filterArrayList of the filter the intensity slider re-renders. Thumbnail clicks
     * set it, and so does the first photo load, which takes the id stored in ImageHelper.
     */
    int selected_filter = 0;


    /**
     * Captures the overlay currently in imgMain_frame before the panel opens, because frame
     * thumbnails write straight into that view and Cancel needs the earlier drawable.
     */
    @OnClick(R.id.llFrames)
    void OnFrameOption() {
        AnimUtils.setHide(llTools, mContext);
        lastFrameDrawable = imgMain_frame.getDrawable();
        OnSelectionOfFrame();
    }

    @OnClick(R.id.llBackground)
    void OnBackgroundOption() {
        AnimUtils.setHide(llTools, mContext);
        OnSelectionOfBackground();
    }

    /**
     * Opens the filter panel. Any cached library response fills the group strip at once, and a
     * fresh fetch then rebuilds it when online. Offline, the cached strip stays and only the alert
     * appears.
     */
    @OnClick(R.id.llFilters)
    void OnFilterOption() {
        AnimUtils.setHide(llTools, mContext);
        OnSelectionOfFilters();

        if (AppUtills.response != null) {
            setViewFilterNameRV(AppUtills.response);

        }
        if (AppUtills.isNetworkAvailable()) {
            FilterDownloadHelper.getInstance().getPotoLibrary(new IResponse() {
                @Override
                public void success(Response<PotoLibrary> response) {
                    setViewFilterNameRV(response);
                }

                @Override
                public void onError(String message) {

                }
            });
        } else {
            AppUtill.showAlert(mContext, R.string.str_intetet_error, R.string.str_no_internet);
        }
    }

    @OnClick(R.id.llBlur)
    void OnBlurOption() {
    }

    @OnClick(R.id.llOverlay)
    void OnOverlayOption() {
    }

    /**
     * Hides the tool bar and opens the edit controller, whose close buttons reverse both steps.
     */
    @OnClick(R.id.llEdit)
    void onEditController() {
        AnimUtils.setHide(llTools, mContext);
        setEditControllerVisible();

    }

    @OnClick(R.id.llRotate)
    void OnRotateOption() {
        OnSelectionOfRotateImage();
    }

    @OnClick(R.id.llFlipVertical)
    void OnFlipVerticalOption() {
        OnSelectionOfFlipVerticalImage();
    }

    @OnClick(R.id.llFlipHorizontal)
    void OnFlipHorizontalOption() {
        OnSelectionOfFlipHorizontalImage();
    }

    /**
     * With text already typed, a tap opens the style popup. With no text, it reveals the empty
     * EditText and the dimming overlay and asks for the keyboard.
     */
    @OnClick(R.id.llText)
    void OnTextOption() {
        if (etEnterText.getText().toString().length() > 0) {
            OnSelectionOfText();
        } else {
            etEnterText.setVisibility(View.VISIBLE);
            imm.showSoftInput(etEnterText, InputMethodManager.SHOW_FORCED);
            textBGTransperent.setVisibility(View.VISIBLE);
            etEnterText.requestFocus();
            // The keyboard is requested a second time after 200 ms; the first request is made
            // before the focus change and the newly visible view may not have settled.
            etEnterText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager keyboard = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(etEnterText, 0);
                }
            }, 200);
        }

    }

    @OnClick(R.id.llAdjuster)
    void OnAdjusterOption() {
    }

    /**
     * Switches the background panel to the image list. The opacity row shows only here, because
     * the slider blurs image backgrounds and colour backgrounds disable it.
     */
    @OnClick(R.id.txtBGImage)
    void onBGImage() {
        llBGOpacity.setVisibility(View.VISIBLE);
        txtBGImage.setSelected(true);
        txtBGColor.setSelected(false);
        hsvBackground.setVisibility(View.VISIBLE);
        hsvBackgroundColor.setVisibility(View.GONE);
    }

    /**
     * Switches to the colour strip and hides the opacity row. Both tab handlers toggle the two
     * scroll views as a pair, so exactly one list is visible.
     */
    @OnClick(R.id.txtBGColor)
    void onBGColor() {
        llBGOpacity.setVisibility(View.GONE);
        txtBGImage.setSelected(false);
        txtBGColor.setSelected(true);
        hsvBackgroundColor.setVisibility(View.VISIBLE);
        hsvBackground.setVisibility(View.GONE);
    }

    /**
     * When an interstitial is loaded, the ad is shown and share runs from the ad's onAdClosed
     * callback instead. Otherwise share runs at once.
     */
    @OnClick(R.id.llShare)
    void OnShare() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            share();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView, so the first
        // layout pass already has no status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Log.e(TAG, "onPictureTaken: 5555");
        mContext = this;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Binding has to follow setContentView, because ButterKnife looks up every @Bind view in
        // the inflated layout.
        ButterKnife.bind(this);
        filterHelper = new FilterHelper();
        mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        gpuImage = new GPUImage(this);


        // The attacher must wrap imgMainView before any bitmap is set. The first-load helper calls
        // update() on it, and the frame-cancel and rotate handlers read and change its scale and
        // rotation.
        mAttacher = new PhotoViewAttacher(imgMainView);
        mAttacher.setMinimumScale(0.5f);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);

        detector = new FaceDetector.Builder(mContext).setTrackingEnabled(false).setLandmarkType(FaceDetector.ALL_LANDMARKS).setMode(FaceDetector.FAST_MODE).build();

        // Extras mean the capture flow opened this screen. It passes its filter list and the
        // selected group name, and a "from" value of "uri" means the photo bytes are waiting in
        // ImageHelper. With no extras, the system picker is launched instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String intentResultFrom = getIntent().getStringExtra("from");
            filterArrayListCamera = (ArrayList<Filters>) getIntent().getSerializableExtra("filterList");
            selectedFilter = getIntent().getStringExtra("selectedFilter");
            Log.d(TAG, "onCreate: LIST :" + filterArrayListCamera.size() + " Selected filter : " + selectedFilter);
            // Sets isCaptured before the load, so getImageUriToBitmap picks the stored bytes and
            // ignores the null Uri passed here.
            if (intentResultFrom != null && intentResultFrom.equals("uri")) {
                isCaptured = true;
                getImageUriToBitmap(null);
            }
        } else {
            // Both branches start the same ACTION_PICK intent on external images. Only the request
            // code differs, and onActivityResult handles each code separately.
            if (Build.VERSION.SDK_INT < 19) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
            } else {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_PICK_IMAGE_KITKAT);

            }
        }
        // The scale matrix and value buffer have to exist before any touch or measure pass reaches
        // fixTrans, which writes into both.
        matrixImageScale = new Matrix();
        m = new float[9];
        seekBarBackground.setOnSeekBarChangeListener(seekBarBackgroundBlur);
        seekBarBlurMainImage.setOnSeekBarChangeListener(seekBarFilterIntensity);
        // This reaches seekBarFilterIntensity whenever the value changes. If the photo has not
        // arrived yet, originalBitmap is null, the task returns null, and the view is left as it
        // is.
        seekBarBlurMainImage.setProgress(ImageHelper.DEFAULT_INTENSITY);

        // An empty list from the caller means the built-in filters are loaded into
        // filterArrayList. Otherwise the field is pointed at the caller's list, so thumbnails
        // match what the camera screen offered.
        if (filterArrayListCamera.size() <= 0) {
            FilterLoader.getInstance().LoadFilterList(filterArrayList);
        } else {
            filterArrayList = filterArrayListCamera;
        }
        // The text view gets tap-or-drag handling, and the editing layout accepts the drop, which
        // is where the text ends up after a drag.
        etEnterText.setOnTouchListener(new MyTouchListener());
        llEditingLayout.setOnDragListener(new MyDragListener());
        etEnterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSelectionOfText();
            }
        });
        // When the keyboard closes with text present, the style popup opens; with no text, the
        // EditText is hidden. The custom touch listener is removed while the keyboard is open so
        // touches reach the EditText's own editing behaviour, and it is reattached when the
        // keyboard closes.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        Log.e(TAG, "onVisibilityChanged: " + isOpen);
                        if (!isOpen) {
                            if (etEnterText.getText().toString().length() > 0) {
                                OnSelectionOfText();
                            } else {
                                etEnterText.setVisibility(View.GONE);
                            }
                            textBGTransperent.setVisibility(View.GONE);
                            etEnterText.setOnTouchListener(new MyTouchListener());
                        } else {
                            textBGTransperent.setVisibility(View.VISIBLE);
                            etEnterText.setOnTouchListener(null);
                        }
                    }
                });
        // Starts a five-step tour on the frame button, advanced by showcaseclicklistener.
        // singleShot passes a shot id to the library, which uses it to show the tour only once,
        // and blockAllTouches keeps the screen inert until the tour is dismissed.
        showcaseView = new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(R.id.llFrames, this))
                .withMaterialShowcase()
                .setStyle(R.style.CustomShowcaseTheme4)
                .setContentTitle(getString(R.string.str_sc_frame))
                .setContentText(getString(R.string.str_sc_frame_message))
                .singleShot(3)
                .setOnClickListener(showcaseclicklistener).blockAllTouches()
                .build();
        // Loads the banner ad, then builds the interstitial. Closing the interstitial both
        // preloads the next one and runs share, so the ad shown by OnShare always ends in a share.
        loadAdMob();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.new_interstitial_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                share();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Requests a new interstitial with one test device registered on the request. The ad shows
     * only once the load succeeds, as OnShare checks with isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0376D84BC2123C01E8E5E2074303D163")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Caches the response in AppUtills.response, where the frame, background, font and filter
     * flows read it. It then turns the group list into names for the horizontal strip.
     */
    private void setViewFilterNameRV(Response<PotoLibrary> response) {
        llTools.setVisibility(View.GONE);
        AppUtills.response = response;
        final List<FilterDatum> filterName = response.body().getFilterData();
        final List<String> filterNameList = new ArrayList<String>();
        for (int i = 0; i < filterName.size(); i++) {
            filterNameList.add(filterName.get(i).getName());
        }
        // Adapter setup is posted to the UI thread because this method can be reached from the
        // library fetch callback.
        runOnUiThread(new Runnable() {
            public void run() {


                final FilterNameAdapter adapter = new FilterNameAdapter(GalleryActivity.this);
                adapter.setItems(filterNameList);
                rvFilterName.setHasFixedSize(true);
                adapter.setFilterNameClickListener(GalleryActivity.this);
                LinearLayoutManager llm = new LinearLayoutManager(GalleryActivity.this, LinearLayoutManager.HORIZONTAL, false);
                rvFilterName.setLayoutManager(llm);
                rvFilterName.setAdapter(adapter);
            }
        });
        // Rebuilds the filter thumbnails and marks the filter panel open, so a fetch arriving
        // later still leaves the panel showing.
        OnSelectionOfFilters();
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if ((oldMeasuredHeight == viewWidth && oldMeasuredHeight == viewHeight) || viewWidth == 0 || viewHeight == 0)
            return;
        oldMeasuredHeight = viewHeight;
        oldMeasuredWidth = viewWidth;

        // Fit-centre only at scale 1. Example: a 1080x1920 view and a 2000x1000 bitmap give scaleX
        // 0.54 and scaleY 1.92, so scale is 0.54. redundantYSpace is (1920 - 540) / 2 = 690 and
        // redundantXSpace is 0, which leaves origWidth 1080 and origHeight 540.
        if (saveScale == 1) {
            Drawable drawable = imgMainView.getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
                return;

            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();
            Log.d("bmSize", "bmWidth: " + bmWidth + " bmHeight : " + bmHeight);
            float scaleX = (float) viewWidth / bmWidth;
            float scaleY = (float) viewHeight / bmHeight;
            float scale = Math.min(scaleX, scaleY);
            matrixImageScale.setScale(scale, scale);
            // Center the image
            float redundantYSpace = viewHeight - (scale * bmHeight);
            float redundantXSpace = viewWidth - (scale * bmWidth);
            redundantYSpace /= 2;
            redundantXSpace /= 2;
            matrixImageScale.postTranslate(redundantXSpace, redundantYSpace);
            origWidth = viewWidth - 2 * redundantXSpace;
            origHeight = viewHeight - 2 * redundantYSpace;
            imgMainView.setImageMatrix(matrixImageScale);
        }
        fixTrans();
    }

    @OnClick(R.id.tvFrameCancel)
    void onFrameCancel() {
        // The zoom is read before the bitmap swap and reapplied after it, so cancelling keeps the
        // current zoom level. The frame shown when the panel opened comes back.
        float scale = mAttacher.getScale();
        imgMainView.setImageBitmap(originalBitmap);
        imgMain_frame.setImageDrawable(lastFrameDrawable);
        mAttacher.setScale(scale);
        setFrameInvisible();
        AnimUtils.setShow(llTools, mContext);
    }

    /**
     * Keeps whatever frame is now in imgMain_frame, since thumbnail clicks already wrote it there.
     * Only the panel closes and the tool bar comes back.
     */
    @OnClick(R.id.tvFrameDone)
    void onFrameDone() {
        if (bitmapwithFrame != null) {
            originalBitmap = bitmapwithFrame;
            gpuImage.setImage(bitmapwithFrame);
        }
        setFrameInvisible();
        AnimUtils.setShow(llTools, mContext);

    }

    /**
     * Puts back the last saved background by index, using the same three cases as a thumbnail
     * click. Index 0 means no background, index 1 means the photo blurred at radius 80, and higher
     * indices are entries from backgroundList.
     */
    @OnClick(R.id.tvBackgroundCancel)
    void onBackgroundCancel() {
        if (last_selected_bg_index > 1) {
            // FOR BACKGROUND IMAGE FROM THE LIST
            seekBarBackground.setEnabled(true);

            if (backgroundList.get(last_selected_bg_index).isDefault()) {
                imgBackground.setImageDrawable(getResources().getDrawable(backgroundList.get(last_selected_bg_index).getDefaultFile()));

            } else {
                imgBackground.setImageBitmap(GlideBitmapFactory.decodeFile(backgroundList.get(last_selected_bg_index).getLibFile()));
            }

        } else if (last_selected_bg_index == 1) {
            // FOR BLURRED PHOTO BACKGROUND
            setImageBitmapToBackground(ImageCompressHelper.fastblur(BKoriginalBitmap, 80));
            seekBarBackground.setEnabled(false);
        } else {
            // FOR REMOVE BACKGROUND

            Drawable currentState1 = getResources().getDrawable(R.drawable.bg_no);
            if (currentState1 instanceof BitmapDrawable) {
                bitmapBackground = ((BitmapDrawable) currentState1).getBitmap();
            }

            imgBackground.setImageDrawable(getResources().getDrawable(R.drawable.bg_no));
            seekBarBackground.setEnabled(false);
        }
        setBackgroundInvisible();
        AnimUtils.setShow(llTools, mContext);
    }

    /**
     * Saves the choice by copying the previewed index into last_selected_bg_index, which is the
     * value Cancel restores from next time.
     */
    @OnClick(R.id.tvBackgroundSAVE)
    void onBackgroundSave() {
        last_selected_bg_index = selected_bg_index;
        setBackgroundInvisible();
        AnimUtils.setShow(llTools, mContext);
    }

    /**
     * Runs applyFilter on the main thread for filter 0 at intensity 0.4. Because applyFilter also
     * overwrites originalBitmap with the rendered output, later flips and frame cancels start from
     * that image.
     */
    @OnClick(R.id.tvCancelFilter)
    void onCancelFilter() {
        setFiltersInvisible();
        AnimUtils.setShow(llTools, mContext);
        applyFilter(0, 0.4f);
    }

    @OnClick(R.id.tvSaveFilter)
    void onSaveFilter() {
        setFiltersInvisible();
        AnimUtils.setShow(llTools, mContext);
    }

    @OnClick(R.id.tvCancelEditor)
    void onCancelEditor() {
        setEditControllerInvisible();
        AnimUtils.setShow(llTools, mContext);
    }

    @OnClick(R.id.tvDoneEditor)
    void onDoneEditor() {
        setEditControllerInvisible();
        AnimUtils.setShow(llTools, mContext);
    }

    private void setImageBitmapToMainImageView(Bitmap bitmap) {
        imgMainView.setImageBitmap(bitmap);

    }

    /**
     * update() makes the attacher recompute its display matrix for the new bitmap size. Plain
     * swaps that keep the same size use setImageBitmapToMainImageView without it.
     */
    private void setImageBitmapToMainImageView_FirstTime(Bitmap bitmap) {
        imgMainView.setImageBitmap(bitmap);
        mAttacher.update();
    }

    private void setImageBitmapToBackground(Bitmap bitmap) {
        imgBackground.setImageBitmap(bitmap);
    }

    /**
     * A picker request that comes back without RESULT_OK finishes the activity, because the screen
     * has no photo to edit. Success sets isfromGallery first so the load skips the automatic
     * filter run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    isfromGallery = true;
                } else {
                    finish();
                    break;
                }
                if (resultCode == RESULT_OK && data != null) {
                    Uri originalUri = null;
                    if (requestCode == REQUEST_PICK_IMAGE) {
                        originalUri = data.getData();
                    } else if (requestCode == REQUEST_PICK_IMAGE_KITKAT) {
                        originalUri = data.getData();
                    }
                    getImageUriToBitmap(originalUri);
                }
                break;
            case REQUEST_PICK_IMAGE_KITKAT:
                if (resultCode == RESULT_OK) {
                    isfromGallery = true;
                } else {
                    finish();
                    break;
                }
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImageUri = data.getData();
                    getImageUriToBitmap(selectedImageUri);
                }
                break;
            // Closes this screen when a share started under this code reports success. share()
            // itself uses startActivity with a chooser, so it does not produce this result.
            case REQUEST_SHARE_IMAGE:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * Starts two Glide loads from the same source. The first is blurred at radius 70 into
     * imgBackground, and the second is decoded as a Bitmap for the main view.
     */
    private void getImageUriToBitmap(Uri uri) {
        Log.e(TAG, "onPictureTaken: 6666");

        Log.e(TAG, "onPictureTaken: 7771" + isCaptured);
        Glide.with(mContext).load(isCaptured ? ImageHelper.getInstance().getImageByte() : uri)
                .bitmapTransform(new BlurTransformation(mContext, 70))
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(imgBackground);
        Glide.with(mContext)
                .load(isCaptured ? ImageHelper.getInstance().getImageByte() : uri)
                .asBitmap()
                .listener(new RequestListener<Object, Bitmap>() {
                              @Override
                              public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Bitmap resource, Object model,
                                                             Target<Bitmap> target,
                                                             boolean isFromMemoryCache, boolean isFirstResource) {
                                  System.out.println("Glide onResourceReady" + isFromMemoryCache);
                                  // Both fields start as the same bitmap object. Later edits
                                  // replace originalBitmap and leave BKoriginalBitmap pointing at
                                  // the unedited load.
                                  BKoriginalBitmap = resource;
                                  originalBitmap = resource;
                                  setImageBitmapToMainImageView_FirstTime(originalBitmap);
                                  Log.d(TAG, "run: glide intensity : " + ImageHelper.getInstance().getIntensity());
                                  GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                                  lookupFilter.setIntensity(ImageHelper.getInstance().getIntensity());
                                  lookupFilter.setBitmap(originalBitmap);
                                  gpuImage.setFilter(lookupFilter);
                                  // gpuImage gets the loaded photo as its source here. Every later
                                  // filter render, including the intensity slider, starts from
                                  // this image until a flip or frame done replaces it.
                                  gpuImage.setImage(originalBitmap);

                                  Log.e(TAG, "onPictureTaken: 7772");

                                  Log.d(TAG, "run: glide intensity : " + ImageHelper.getInstance().getIntensity());
                                  // Picks up the filter id saved by the capture flow. For captured
                                  // photos, a FilterAsyncTask re-renders with that id and the
                                  // saved intensity; gallery picks skip this and show the photo
                                  // unfiltered.
                                  selected_filter = ImageHelper.getInstance().getFilterId();
                                  if (!isfromGallery) {
                                      new FilterAsyncTask(selected_filter, ImageHelper.getInstance().getIntensity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                  }
                                  // Returning false lets Glide go on and set the bitmap into
                                  // imgMainView itself.
                                  return false;
                              }
                          }

                )
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(imgMainView);
        Log.e(TAG, "onPictureTaken: 8888");
    }

    /**
     * Builds the frame list. A null response gives only the built-in FrameLists entries. Otherwise
     * the first frame group's files already on disk are added, and a download starts when local
     * and remote counts do not line up.
     */
    private void setFrameData(Response<PotoLibrary> response) {
        arrayListImageFramesInfos.clear();
        FrameLists frameLists = new FrameLists();

        if (response == null) {
            arrayListImageFramesInfos = FrameLists.frameList;
            hsvFilters.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.GONE);

            setViewFrame();
        } else {
            // Only group 0 of the frame data is read, so every frame file is expected under that
            // one group name.
            int position = 0;
            String name = response.body().getFrameData().get(position).getName();
            Log.d(TAG, "onFilterClick: FILTER name :" + name);
            List<Download> urlList = new ArrayList<Download>();
            for (int i = 0; i < response.body().getFrameData().get(position).getValue().size(); i++) {
                urlList.add(new Download(name, response.body().getFrameData().get(position).getValue().get(i).getUrl()));
                Log.d(TAG, "onFilterClick: FILTER : " + response.body().getFrameData().get(position).getValue().get(i).getFrame());
            }
            Log.d(TAG, "onFilterClick: SIE : " + urlList.size());
            ArrayList<DynamicListInfos> existingFrame = new ArrayList<DynamicListInfos>();
            arrayListImageFramesInfos = FrameLists.frameList;
            AppUtills.getFrameFromFolder("Frame", name, existingFrame);


            // A download starts when the local count plus one differs from the remote count.
            // Example: 5 URLs and 4 local files give 4 + 1 == 5, so nothing starts; 3 local files
            // give 4 != 5, which starts it.
            if (existingFrame.size() + 1 != urlList.size()) {
                tvMoreDownloadFrame.setVisibility(View.VISIBLE);
                // DownloadState holds the shared "frame download running" flag, so reopening the
                // panel during a download does not start a second one. A matching count clears the
                // flag again.
                if (!DownloadState.getInstance().isFrameDownload()) {
                    Log.d(TAG, "setBackgroundData: DOWNLOAD PROGRESS : FRAMW");
                    DownloadState.getInstance().setFrameDownload(true);
                    AppUtills.getInstanse(mContext).downloadFile("Frame", urlList, false, tvMoreDownloadFrame, this);
                } else {
                    Log.d(TAG, "DOWNLOAD SETTING : IN PROGRESS FRAME");
                }


            } else {
                tvMoreDownloadFrame.setVisibility(View.GONE);
                DownloadState.getInstance().setFrameDownload(false);
            }
            arrayListImageFramesInfos.addAll(existingFrame);

            hsvFilters.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.GONE);

            setViewFrame();

        }
    }

    /**
     * Rebuilds the background image strip and the colour strip from scratch each time the panel
     * opens. The image strip is indexed by backgroundList, with 0 meaning no background, 1 the
     * blurred photo, and 2 onward list images.
     */
    private void setViewBackground() {


        // Clearing first makes the child-count check always pass, so stale thumbnails from an
        // earlier list size never remain.
        llBackgroundContainer.removeAllViews();
        if (llBackgroundContainer.getChildCount() == 0) {
            for (int i = 0; i < backgroundList.size(); i++) {
                final LinearLayout llBGBackground = new LinearLayout(this);
                LinearLayout.LayoutParams paramsForLLBackGrounds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsForLLBackGrounds.setMargins(10, 0, 10, 0);
                llBGBackground.setLayoutParams(paramsForLLBackGrounds);
                llBGBackground.setOrientation(LinearLayout.VERTICAL);
                llBGBackground.setGravity(Gravity.CENTER);
                // Wrapper and image share the list index as their view id. The click handler reads
                // v.getId() back as the backgroundList position and as the child index for
                // highlighting.
                llBGBackground.setId(i);
                llBGBackground.setBackgroundResource(R.drawable.selector_bottom_stroke);
                llBGBackground.setSelected(false);

                RoundedImageView imageViewBG = new RoundedImageView(this);
                LinearLayout.LayoutParams paramsForImgViewBackGrounds = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.standard_fourtyeight_dp), (int) getResources().getDimension(R.dimen.standard_fourtyeight_dp));

                paramsForImgViewBackGrounds.setMargins(0, 0, 0, 10);
                imageViewBG.setLayoutParams(paramsForImgViewBackGrounds);
                imageViewBG.setId(i);
                imageViewBG.setRadius((int) getResources().getDimension(R.dimen._2sdp));
                imageViewBG.setBorderColor(getResources().getColor(R.color.colorGray));
                imageViewBG.setBorderWidth((int) getResources().getDimension(R.dimen._2sdp));

                // Index 1, the blurred photo, starts highlighted to match the default of 1 in
                // selected_bg_index and last_selected_bg_index, and the blurred load into
                // imgBackground at startup.
                if (i == 1) {
                    llBGBackground.setSelected(true);
                }
                if (backgroundList.get(i).isDefault()) {
                    imageViewBG.setImageDrawable(getResources().getDrawable(backgroundList.get(i).getDefaultFile()));

                } else {
                    imageViewBG.setImageBitmap(GlideBitmapFactory.decodeFile(backgroundList.get(i).getLibFile()));
                }

                imageViewBG.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        final int position = v.getId();
                        Drawable currentState;
                        if (backgroundList.get(position).isDefault()) {
                            currentState = getResources().getDrawable(backgroundList.get(position).getDefaultFile());
                        } else {
                            currentState = Drawable.createFromPath(backgroundList.get(position).getLibFile());
                        }
                        // Only a BitmapDrawable updates bitmapBackground. Any other drawable type
                        // leaves the previous source for the blur slider in place.
                        if (currentState instanceof BitmapDrawable) {
                            bitmapBackground = ((BitmapDrawable) currentState).getBitmap();
                        }

                        selected_bg_index = position;

                        // Clears any colour tint from the colour strip, so a chosen image is shown
                        // in its own colours.
                        imgBackground.setColorFilter(null);
                        // Preview only: selected_bg_index is updated, but last_selected_bg_index
                        // changes only on Save, so Cancel can go back.
                        if (position > 1) {
                            // FOR BACKGROUND IMAGE FROM THE LIST
                            llBGOpacity.setVisibility(View.VISIBLE);

                            seekBarBackground.setEnabled(true);
                            if (backgroundList.get(position).isDefault()) {
                                imgBackground.setImageDrawable(getResources().getDrawable(backgroundList.get(position).getDefaultFile()));
                            } else {
                                // Downloaded backgrounds go through AppUtills.repeateImage, while
                                // built-in ones are set directly from their resource id.
                                imgBackground.setImageDrawable(AppUtills.repeateImage(mContext, backgroundList.get(position)));
                            }

                        } else if (position == 1) {
                            // FOR BLUR BACKGROUND
                            llBGOpacity.setVisibility(View.GONE);

                            setImageBitmapToBackground(ImageCompressHelper.fastblur(BKoriginalBitmap, 80));
                            seekBarBackground.setEnabled(false);
                        } else {
                            // FOR REMOVE BACKGROUND

                            llBGOpacity.setVisibility(View.GONE);

                            Drawable currentState1 = getResources().getDrawable(R.drawable.bg_no);
                            if (currentState1 instanceof BitmapDrawable) {
                                bitmapBackground = ((BitmapDrawable) currentState1).getBitmap();
                            }

                            imgBackground.setImageDrawable(getResources().getDrawable(R.drawable.bg_no));
                            seekBarBackground.setEnabled(false);
                        }
                        // Centres the tapped thumbnail in the scroll view: scrollPos = left -
                        // (scrollWidth - tabWidth) / 2. Example: left 500, tab 100 and scroll view
                        // 1000 give 500 - 450 = 50. It is posted, so it runs after this click
                        // handler returns.
                        Handler handler = new Handler();
                        Runnable mTabSelector = new Runnable() {
                            public void run() {
                                View tabView = llBackgroundContainer.getChildAt(position);
                                int scrollPos = tabView.getLeft() - (hsvBackground.getWidth() - tabView.getWidth()) / 2;
                                hsvBackground.smoothScrollTo(scrollPos, 0);
                            }
                        };
                        handler.postDelayed(mTabSelector, 10);

                        // Exactly one wrapper ends up selected; its selector background draws the
                        // bottom stroke under the current choice.
                        for (int j = 0; j < backgroundList.size(); j++) {
                            LinearLayout llSelector = (LinearLayout) llBackgroundContainer.getChildAt(j);
                            if (j == position) {
                                llSelector.setSelected(true);
                            } else {
                                llSelector.setSelected(false);
                            }
                        }

                    }
                });
                llBGBackground.addView(imageViewBG);
                llBackgroundContainer.addView(llBGBackground);
            }

        }
        // Colour backgrounds use ids 0..n-1 into arrayListColor. They only tint imgBackground with
        // setColorFilter and never replace its image.
        final int arrayColor[] = getResources().getIntArray(R.array.arrayListColor);
        llBackgroundContainerColor.removeAllViews();
        for (int i = 0; i < arrayColor.length; i++) {
            final LinearLayout llText = new LinearLayout(this);
            LinearLayout.LayoutParams paramsForLLBackGrounds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsForLLBackGrounds.setMargins(10, 0, 10, 0);
            llText.setLayoutParams(paramsForLLBackGrounds);
            llText.setOrientation(LinearLayout.VERTICAL);
            llText.setGravity(Gravity.CENTER);
            llText.setId(i);
            llText.setBackgroundResource(R.drawable.selector_bottom_stroke);
            llText.setSelected(false);
            CircleView circleView = new CircleView(this);
            LinearLayout.LayoutParams paramsForImgViewBackGrounds = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.standard_thirtysix_dp), (int) getResources().getDimension(R.dimen.standard_thirtysix_dp));

            paramsForImgViewBackGrounds.setMargins(0, 0, 0, 10);
            circleView.setLayoutParams(paramsForImgViewBackGrounds);
            circleView.setId(i);
            circleView.setStrokeColor(Color.WHITE);

            circleView.setFillColor(arrayColor[i]);
            circleView.setTitleText("");
            circleView.setSubtitleText("");
            circleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llBGOpacity.setVisibility(View.GONE);

                    final int position = v.getId();
                    // Moving the bar to 0 reaches seekBarBackgroundBlur, which starts a radius-1
                    // blur whenever bitmapBackground is set. The colour is a tint over whatever
                    // imgBackground shows, not a new image. Choosing an image background clears
                    // it.
                    seekBarBackground.setProgress(0);

                    seekBarBackground.setEnabled(false);
                    imgBackground.setColorFilter(arrayColor[v.getId()]);
                    Handler handler = new Handler();
                    Runnable mTabSelector = new Runnable() {
                        public void run() {
                            View tabView = llBackgroundContainerColor.getChildAt(position);
                            int scrollPos = tabView.getLeft() - (hsvBackgroundColor.getWidth() - tabView.getWidth()) / 2;
                            hsvBackgroundColor.smoothScrollTo(scrollPos, 0);
                        }
                    };
                    handler.postDelayed(mTabSelector, 10);

                    for (int j = 0; j < arrayColor.length; j++) {
                        LinearLayout llSelector = (LinearLayout) llBackgroundContainerColor.getChildAt(j);
                        if (j == position) {
                            llSelector.setSelected(true);
                        } else {
                            llSelector.setSelected(false);
                        }
                    }

                }
            });
            llText.addView(circleView);
            llBackgroundContainerColor.addView(llText);
        }
        // The panel opens on the image tab, with the colour strip hidden and the image tab
        // highlighted.
        hsvBackgroundColor.setVisibility(View.GONE);
        txtBGImage.setSelected(true);
    }

    /**
     * Set when the photo came from the picker. The first load then skips the automatic
     * FilterAsyncTask, which applies only to captured photos.
     */
    private boolean isfromGallery = false;
    /**
     * Each tour click moves the highlight to the next bottom-bar button: background, filters,
     * text, then share. The fifth click hides the tour.
     */
    private View.OnClickListener showcaseclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            showCaseCounter++;
            switch (showCaseCounter) {
                case 1:
                    showcaseView.setContentTitle(getString(R.string.str_sc_background));
                    showcaseView.setContentText(getString(R.string.str_sc_background_message));
                    showcaseView.setTarget(new ViewTarget(R.id.llBackground, GalleryActivity.this));
                    break;
                case 2:
                    showcaseView.setContentTitle(getString(R.string.str_filters));
                    showcaseView.setContentText(getString(R.string.str_sc_filter_message));
                    showcaseView.setTarget(new ViewTarget(R.id.llFilters, GalleryActivity.this));
                    break;
                case 3:
                    showcaseView.setContentTitle(getString(R.string.str_sc_text));
                    showcaseView.setContentText(getString(R.string.str_sc_text_message));
                    showcaseView.setTarget(new ViewTarget(R.id.llText, GalleryActivity.this));

                    break;
                case 4:
                    showcaseView.setContentTitle(getString(R.string.str_sc_save));
                    showcaseView.setContentText(getString(R.string.str_sc_save_message));
                    showcaseView.setTarget(new ViewTarget(R.id.llShare, GalleryActivity.this));
                    break;
                case 5:
                    showcaseView.hide();
                    break;
            }
        }
    };

    /**
     * Opens the frame panel first, then fills it. It uses the cached response, or fetches one when
     * online. A fetch error or being offline falls back to the built-in frames, and offline also
     * shows the alert.
     */
    private void OnSelectionOfFrame() {

        setFrameVisible();
        if (AppUtills.isNetworkAvailable()) {
            if (AppUtills.response != null) {
                setFrameData(AppUtills.response);
            } else {
                FilterDownloadHelper.getInstance().getPotoLibrary(new IResponse() {
                    @Override
                    public void success(Response<PotoLibrary> response) {
                        setFrameData(response);
                    }

                    @Override
                    public void onError(String message) {
                        setFrameData(null);
                    }
                });
            }
        } else {
            showAlertinternet();
            setFrameData(null);
        }


    }

    private void showAlertinternet() {
        AppUtill.showAlert(mContext, R.string.str_intetet_error, R.string.str_no_internet);
    }

    /**
     * One 64 dp thumbnail per frame entry, with the list index as its id. A tap writes the frame
     * straight into the imgMain_frame overlay above the photo.
     */
    private void setViewFrame() {
        llFrameContainer.removeAllViews();
        if (llFrameContainer.getChildCount() == 0) {
            for (int i = 0; i < arrayListImageFramesInfos.size(); i++) {
                final LinearLayout llFrameBackground = new LinearLayout(this);
                LinearLayout.LayoutParams paramsForLLBackGrounds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsForLLBackGrounds.setMargins(15, 0, 15, 0);
                llFrameBackground.setLayoutParams(paramsForLLBackGrounds);
                llFrameBackground.setOrientation(LinearLayout.VERTICAL);
                llFrameBackground.setGravity(Gravity.CENTER);
                llFrameBackground.setId(i);
                llFrameBackground.setBackgroundResource(R.drawable.selector_bottom_stroke);
                llFrameBackground.setSelected(false);

                // The first frame starts highlighted, whatever frame the overlay currently shows.
                if (i == 0) {
                    llFrameBackground.setSelected(true);
                }
                RoundedImageView imageViewFrame = new RoundedImageView(this);
                LinearLayout.LayoutParams paramsForImgViewBackGrounds = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.standard_sixtyfour_dp), (int) getResources().getDimension(R.dimen.standard_sixtyfour_dp));

                paramsForImgViewBackGrounds.setMargins(0, 0, 0, 15);
                imageViewFrame.setLayoutParams(paramsForImgViewBackGrounds);
                imageViewFrame.setId(i);
                imageViewFrame.setRadius((int) getResources().getDimension(R.dimen.four_dip));
                imageViewFrame.setBorderColor(getResources().getColor(R.color.colorGrayLight));
                imageViewFrame.setBackgroundColor(getResources().getColor(R.color.colorGrayLight));
                imageViewFrame.setBorderWidth((int) getResources().getDimension(R.dimen.image_border));
                if (arrayListImageFramesInfos.get(i).isDefault()) {
                    Log.d(TAG, "OnSelectionOfFrame: DEFAULT : " + arrayListImageFramesInfos.get(i).getDefaultFile());
                    imageViewFrame.setImageDrawable(getResources().getDrawable(arrayListImageFramesInfos.get(i).getDefaultFile()));


                } else {
                    Log.d(TAG, "OnSelectionOfFrame: LIB : " + arrayListImageFramesInfos.get(i).getLibFile());
                    // Downloaded frames are loaded by Picasso from their local file path. Built-in
                    // frames use their drawable resource.
                    Picasso.with(mContext).load(new File(arrayListImageFramesInfos.get(i).getLibFile())).into(imageViewFrame);
                }
                imageViewFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = v.getId();
                        // A built-in frame is set by resource id, and a downloaded one by decoding
                        // its file.
                        if (arrayListImageFramesInfos.get(position).isDefault()) {
                            Log.d(TAG, "onClick: LOAD NINE IF");
                            imgMain_frame.setImageResource(arrayListImageFramesInfos.get(position).getDefaultFile());

                        } else {
                            Log.d(TAG, "onClick: LOAD NINE ELSE a");

                            imgMain_frame.setImageBitmap(GlideBitmapFactory.decodeFile(arrayListImageFramesInfos.get(position).getLibFile()));
                        }
                        Handler handler = new Handler();
                        Runnable mTabSelector = new Runnable() {
                            public void run() {
                                View tabView = llFrameContainer.getChildAt(position);
                                int scrollPos = tabView.getLeft() - (hsvFrame.getWidth() - tabView.getWidth()) / 2;
                                hsvFrame.smoothScrollTo(scrollPos, 0);

                            }
                        };
                        handler.postDelayed(mTabSelector, 10);

                        for (int j = 0; j < arrayListImageFramesInfos.size(); j++) {
                            LinearLayout llSelector = (LinearLayout) llFrameContainer.getChildAt(j);
                            if (j == position) {
                                llSelector.setSelected(true);
                            } else {
                                llSelector.setSelected(false);
                            }
                        }

                    }
                });
                llFrameBackground.addView(imageViewFrame);
                llFrameContainer.addView(llFrameBackground);
            }
        }
    }

    /**
     * Fonts shown in the popup grid. The click handler indexes this list directly, so it must
     * match the adapter built from it in loadFontinView.
     */
    List<Font> fontList = new ArrayList<>();

    /**
     * A null response gives only the built-in fonts. Otherwise a copy of the built-ins gets the
     * fonts already on disk added, and a download starts when that count differs from the remote
     * font count, guarded by the shared font flag.
     */
    private void setFontData(Response<PotoLibrary> response) {
        if (response == null) {
            fontList = FontList.fontArrayList;
            loadFontinView();
        } else {
            List<Download> urlList = new ArrayList<Download>();
            String name = "Default";
            // Fonts are read from font group 0 and stored under the folder name "Default", which
            // getFontFromFolder then reads back.
            for (int i = 0; i < response.body().getFontdata().get(0).getValue().size(); i++) {
                urlList.add(new Download(name, response.body().getFontdata().get(0).getValue().get(i).getUrl()));
                Log.d(TAG, "onFontclick: font : " + response.body().getFontdata().get(0).getValue().get(i).getFont());
            }
            Log.d(TAG, "onFontclico: SIE : " + urlList.size());
            List<Font> existingFont = new ArrayList<>();
            fontList = new ArrayList<Font>(FontList.fontArrayList);
            AppUtills.getFontFromFolder("Font", name, existingFont);

            if (existingFont.size() != urlList.size()) {
                if (!DownloadState.getInstance().isFontDownload()) {
                    Log.d(TAG, "DOWNLOAD SETTING : IN PROGRESS FONT DOWNLOAD");
                    DownloadState.getInstance().setFontDownload(true);
                    AppUtills.getInstanse(mContext).downloadFile("Font", urlList, false, null, this);
                } else {
                    Log.d(TAG, "DOWNLOAD SETTING : IN PROGRESS FONT");
                }


            } else {
                Log.d(TAG, "DOWNLOAD SETTING : ALREADY DOWNLOAD FONT");
                DownloadState.getInstance().setFontDownload(false);
            }

            fontList.addAll(existingFont);
            loadFontinView();
        }
    }

    /**
     * Needs fontGridView from setViewFont, which is why OnSelectionOfText builds the popup before
     * loading font data. Built-in fonts load from assets and downloaded fonts from a file path.
     */
    private void loadFontinView() {
        FontAdapter fontAdapter = new FontAdapter(this, fontList);
        fontGridView.setAdapter(fontAdapter);
        fontGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (fontList.get(position).isDefault()) {
                    etEnterText.setTypeface(FontHelper.getTypeFaceFromAssets(mContext, fontList.get(position).getPath()));

                } else {
                    etEnterText.setTypeface(FontHelper.getTypeFaceFromFile(fontList.get(position).getPath()));
                }
            }
        });
    }

    /**
     * Composites a frame and the photo in imgFrame, with the frame as background and
     * originalBitmap as the image, then copies that view's drawing cache into imgMainView.
     */
    public void resetFrame(int position) {
        imgFrame.setDrawingCacheEnabled(true);
        imgFrame.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        if (arrayListImageFramesInfos.get(position).isDefault()) {
            imgFrame.setBackgroundResource(arrayListImageFramesInfos.get(position).getDefaultFile());
        } else {
            imgFrame.setBackground(new BitmapDrawable(getResources(), GlideBitmapFactory.decodeFile(arrayListImageFramesInfos.get(position).getLibFile())));

        }


        imgFrame.setImageBitmap(originalBitmap);

        Bitmap bitmap = imgFrame.getDrawingCache();
        imgMainView.setImageBitmap(bitmap);
    }

    /**
     * Builds backgroundList the same way as frames, except the built-in list is copied before
     * downloaded backgrounds are added, and the download test is a plain count comparison.
     */
    private void setBackgroundData(Response<PotoLibrary> response) {

        if (response == null) {
            backgroundList = BackgroundLists.arrayListDynamicListInfos;
            hsvFilters.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.GONE);

            setViewBackground();
        } else {
            int position = 0;
            String name = response.body().getBackgroundData().get(position).getName();
            Log.d(TAG, "onFilterClick: FILTER name :" + name);
            List<Download> urlList = new ArrayList<Download>();
            for (int i = 0; i < response.body().getBackgroundData().get(position).getValue().size(); i++) {
                urlList.add(new Download(name, response.body().getBackgroundData().get(position).getValue().get(i).getUrl()));
                Log.d(TAG, "onFilterClick: FILTER : " + response.body().getBackgroundData().get(position).getValue().get(i).getBackground());
            }
            Log.d(TAG, "onFilterClick: SIE : " + urlList.size());
            ArrayList<DynamicListInfos> existingBackground = new ArrayList<DynamicListInfos>();
            backgroundList = new ArrayList<DynamicListInfos>(BackgroundLists.arrayListDynamicListInfos);
            AppUtills.getBGFromFolder("Background", name, existingBackground);


            // Example: 6 remote URLs and 6 local files match, so the "more" label hides and the
            // flag clears; 4 local files start the download unless one is already running.
            if (existingBackground.size() != urlList.size()) {

                if (!DownloadState.getInstance().isBGDownload()) {
                    tvMoreDownloadBG.setVisibility(View.VISIBLE);
                    Log.d(TAG, "DOWNLOAD SETTING : IN PROGRESS BG DOWNLOAD");
                    DownloadState.getInstance().setBGDownload(true);
                    AppUtills.getInstanse(mContext).downloadFile("Background", urlList, false, tvMoreDownloadBG, this);


                } else {
                    Log.d(TAG, "DOWNLOAD SETTING : IN PROGRESS BF");
                }


            } else {
                Log.d(TAG, "DOWNLOAD SETTING : ALREADY FONT DOWNLOADED");
                tvMoreDownloadBG.setVisibility(View.GONE);
                DownloadState.getInstance().setBGDownload(false);
            }

            backgroundList.addAll(existingBackground);

            hsvFilters.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.GONE);
            setViewBackground();
        }

    }

    /**
     * Opens the panel, then fills it from the cached response, a fresh fetch, or the built-in list
     * when the fetch fails or the device is offline.
     */
    private void OnSelectionOfBackground() {

        setBackgroundVisible();
        if (AppUtills.isNetworkAvailable()) {
            if (AppUtills.response != null) {
                setBackgroundData(AppUtills.response);
            } else {
                FilterDownloadHelper.getInstance().getPotoLibrary(new IResponse() {
                    @Override
                    public void success(Response<PotoLibrary> response) {
                        setBackgroundData(response);

                    }

                    @Override
                    public void onError(String message) {
                        setBackgroundData(null);
                    }
                });
            }
        } else {
            setBackgroundData(null);
            AppUtill.showAlert(mContext, R.string.str_intetet_error, R.string.str_no_internet);
        }
    }


    /**
     * Rebuilds one thumbnail per entry in filterArrayList, each with its list index as view id,
     * and opens the filter panel if it is not already open.
     */
    private void OnSelectionOfFilters() {

        setFiltersVisible();

        llFilterContainer.removeAllViews();
        if (llFilterContainer.getChildCount() == 0) {
            for (int i = 0; i < filterArrayList.size(); i++) {
                LinearLayout llFiltersView = new LinearLayout(this);
                LinearLayout.LayoutParams paramsForLLBackGrounds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsForLLBackGrounds.setMargins(10, 0, 10, 0);
                llFiltersView.setLayoutParams(paramsForLLBackGrounds);
                llFiltersView.setOrientation(LinearLayout.VERTICAL);
                llFiltersView.setGravity(Gravity.CENTER);
                llFiltersView.setId(i);
                llFiltersView.setBackgroundResource(R.drawable.selector_bottom_stroke);
                llFiltersView.setSelected(false);
                if (i == 0) {
                    llFiltersView.setSelected(true);
                }

                RoundedImageView imgFilterGrid = new RoundedImageView(this);
                LinearLayout.LayoutParams paramsForImgViewBackGrounds = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.standard_sixtyfour_dp), (int) getResources().getDimension(R.dimen.standard_sixtyfour_dp));


                paramsForImgViewBackGrounds.setMargins(0, 0, 0, 15);
                imgFilterGrid.setLayoutParams(paramsForImgViewBackGrounds);
                imgFilterGrid.setId(i);

                imgFilterGrid.setRadius((int) getResources().getDimension(R.dimen.four_dip));
                imgFilterGrid.setBorderColor(getResources().getColor(R.color.colorGray));
                imgFilterGrid.setBorderWidth((int) getResources().getDimension(R.dimen.image_border));
                ViewCompat.setElevation(imgFilterGrid,getResources().getDimension(R.dimen.elevation_six_dp));
                File photoURL = null;

                // Built-in filters preview from a temp file named after the filter plus ".png".
                // Downloaded filters preview from their own file path.
                if (filterArrayList.get(i).isDefault()) {
                    photoURL = AppUtill.getTempFile(mContext, filterArrayList.get(i).getName() + ".png");

                } else {
                    photoURL = new File(filterArrayList.get(i).getFilepath());
                }
                Picasso.with(mContext)
                        .load(photoURL)
                        .centerCrop()
                        .resize((int) getResources().getDimension(R.dimen.standard_fourtytwo_dp), (int) getResources().getDimension(R.dimen.standard_fourtytwo_dp))
                        .into(imgFilterGrid);
                imgFilterGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("Filter", "@@@@ Filter Selected@@@@@@" + v.getId());
                        // A new FilterAsyncTask at the default intensity starts before the slider
                        // reset, so it is assigned to filterAsyncTask first and the reset below
                        // finds it running.
                        final int position = v.getId();
                        selected_filter = position;
                        filterAsyncTask = new FilterAsyncTask(selected_filter, ImageHelper.getInstance().getDefaultIntensity());
                        filterAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // This reaches seekBarFilterIntensity only if the value changes. That
                        // listener finds the task started above running and drops the change.
                        seekBarBlurMainImage.setProgress(ImageHelper.DEFAULT_INTENSITY);

                        Handler handler = new Handler();
                        Runnable mTabSelector = new Runnable() {
                            public void run() {
                                View tabView = llFilterContainer.getChildAt(position);
                                int scrollPos = tabView.getLeft() - (hsvFilters.getWidth() - tabView.getWidth()) / 2;
                                hsvFilters.smoothScrollTo(scrollPos, 0);
                            }
                        };
                        handler.postDelayed(mTabSelector, 10);
                        // Highlighting walks the container's children rather than the list, so it
                        // covers exactly the thumbnails built here.
                        for (int j = 0; j < llFilterContainer.getChildCount(); j++) {
                            LinearLayout ll = (LinearLayout) llFilterContainer.getChildAt(j);
                            if (j == v.getId()) {
                                ll.setSelected(true);
                            } else {
                                ll.setSelected(false);
                            }
                        }
                    }
                });
                llFiltersView.addView(imgFilterGrid);
                llFilterContainer.addView(llFiltersView);

            }
        }
    }

    /**
     * Builds a new popup each time with four tabs: keyboard, font, text colour and shadow, and
     * text background. The EditText is made visible first so its style changes can be seen.
     */
    private void setViewFont() {
        if (etEnterText.getVisibility() == View.GONE) {
            etEnterText.setVisibility(View.VISIBLE);
        }

        View view = LayoutInflater.from(this)
                .inflate(R.layout.popup_text_edit, null);
        popupWindowText = new PopupWindow(this);
        final int[] arrayColor = getResources().getIntArray(R.array.arrayListColor);
        final LinearLayout llPopupContainer = (LinearLayout) view.findViewById(R.id.llPopupContainer);

        fontGridView = (GridView) view.findViewById(R.id.fontGridView);
        LinearLayout llKeyboardController = (LinearLayout) view.findViewById(R.id.llKeyboardController);
        final LinearLayout llFontController = (LinearLayout) view.findViewById(R.id.llFontController);
        final LinearLayout llTextController = (LinearLayout) view.findViewById(R.id.llTextController);
        final LinearLayout llTextBGController = (LinearLayout) view.findViewById(R.id.llTextBGController);
        final ImageView imgKeyboardController = (ImageView) view.findViewById(R.id.imgKeyboardController);
        final ImageView imgFontController = (ImageView) view.findViewById(R.id.imgFontController);
        final ImageView imgTextController = (ImageView) view.findViewById(R.id.imgTextController);
        final ImageView imgTextBGController = (ImageView) view.findViewById(R.id.imgTextBGController);
        final RelativeLayout rlFontController = (RelativeLayout) view.findViewById(R.id.rlFontController);
        final RelativeLayout rlTextController = (RelativeLayout) view.findViewById(R.id.rlTextController);
        final RelativeLayout rlTextBGController = (RelativeLayout) view.findViewById(R.id.rlTextBGController);
        final LinearLayout llFontColorContainer = (LinearLayout) view.findViewById(R.id.llFontColorContainer);
        final LinearLayout llTextColorContainer = (LinearLayout) view.findViewById(R.id.llTextColorContainer);
        final LinearLayout llBGTextColorContainer = (LinearLayout) view.findViewById(R.id.llBGTextColorContainer);
        final HorizontalScrollView hsvColorFont = (HorizontalScrollView) view.findViewById(R.id.hsvColorFont);
        final HorizontalScrollView hsvColorText = (HorizontalScrollView) view.findViewById(R.id.hsvColorText);
        final HorizontalScrollView hsvColorTextBG = (HorizontalScrollView) view.findViewById(R.id.hsvColorTextBG);
        imgFontController.setSelected(true);

        // A one-element array, so the anonymous listeners can change the flag. It tells onDismiss
        // whether the popup closed through the keyboard tab.
        final Boolean[] isClickSoftKey = {false};


        // The keyboard tab closes the popup. onDismiss then sees the flag and brings the keyboard
        // back for typing.
        llKeyboardController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickSoftKey[0] = true;
                imgKeyboardController.setSelected(true);
                imgFontController.setSelected(false);
                imgTextController.setSelected(false);
                imgTextBGController.setSelected(false);
                llPopupContainer.setVisibility(View.GONE);
                popupWindowText.dismiss();
            }
        });
        // The font, text and background tabs each hide the keyboard and show their own section;
        // the other two sections are hidden.
        llFontController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgKeyboardController.setSelected(false);
                imgFontController.setSelected(true);
                imgTextController.setSelected(false);
                imgTextBGController.setSelected(false);

                imm.hideSoftInputFromWindow(etEnterText.getWindowToken(), 0);
                llPopupContainer.setVisibility(View.VISIBLE);
                rlTextController.setVisibility(View.GONE);
                rlTextBGController.setVisibility(View.GONE);
                rlFontController.setVisibility(View.VISIBLE);
            }
        });
        llTextController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgKeyboardController.setSelected(false);
                imgFontController.setSelected(false);
                imgTextController.setSelected(true);
                imgTextBGController.setSelected(false);

                imm.hideSoftInputFromWindow(etEnterText.getWindowToken(), 0);
                llPopupContainer.setVisibility(View.VISIBLE);
                rlTextBGController.setVisibility(View.GONE);
                rlFontController.setVisibility(View.GONE);
                rlTextController.setVisibility(View.VISIBLE);
            }
        });
        llTextBGController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgKeyboardController.setSelected(false);
                imgFontController.setSelected(false);
                imgTextController.setSelected(false);
                imgTextBGController.setSelected(true);

                imm.hideSoftInputFromWindow(etEnterText.getWindowToken(), 0);
                llPopupContainer.setVisibility(View.VISIBLE);
                rlFontController.setVisibility(View.GONE);
                rlTextController.setVisibility(View.GONE);
                rlTextBGController.setVisibility(View.VISIBLE);
            }
        });


        // Text colour circles. Each sets the text and hint colour from arrayListColor at its id,
        // which is also the child index for scrolling and highlighting.
        for (int i = 0; i < arrayColor.length; i++) {
            final LinearLayout llFont = new LinearLayout(this);
            LinearLayout.LayoutParams paramsForLLBackGrounds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsForLLBackGrounds.setMargins(10, 0, 10, 0);
            llFont.setLayoutParams(paramsForLLBackGrounds);
            llFont.setOrientation(LinearLayout.VERTICAL);
            llFont.setGravity(Gravity.CENTER);
            llFont.setId(i);
            llFont.setBackgroundResource(R.drawable.selector_bottom_stroke);
            llFont.setSelected(false);
            if (i == 0) {
                llFont.setSelected(true);
            }
            CircleView circleView = new CircleView(this);
            LinearLayout.LayoutParams paramsForImgViewBackGrounds = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.standard_thirtysix_dp), (int) getResources().getDimension(R.dimen.standard_thirtysix_dp));

            paramsForImgViewBackGrounds.setMargins(0, 0, 0, 15);
            circleView.setLayoutParams(paramsForImgViewBackGrounds);
            circleView.setId(i);
            circleView.setStrokeColor(Color.WHITE);

            circleView.setFillColor(arrayColor[i]);
            circleView.setTitleText("");
            circleView.setSubtitleText("");
            circleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = v.getId();
                    etEnterText.setTextColor(arrayColor[v.getId()]);
                    etEnterText.setHintTextColor(arrayColor[v.getId()]);

                    Handler handler = new Handler();
                    Runnable mTabSelector = new Runnable() {
                        public void run() {
                            View tabView = llFontColorContainer.getChildAt(position);
                            int scrollPos = tabView.getLeft() - (hsvColorFont.getWidth() - tabView.getWidth()) / 2;
                            hsvColorFont.smoothScrollTo(scrollPos, 0);
                        }
                    };
                    handler.postDelayed(mTabSelector, 10);

                    for (int j = 0; j < arrayColor.length; j++) {
                        LinearLayout llSelector = (LinearLayout) llFontColorContainer.getChildAt(j);
                        if (j == position) {
                            llSelector.setSelected(true);
                        } else {
                            llSelector.setSelected(false);
                        }
                    }

                }
            });
            llFont.addView(circleView);
            llFontColorContainer.addView(llFont);
        }


        final SeekBar seekbarZoom = (SeekBar) view.findViewById(R.id.seekbarZoom);
        final SeekBar seekbarRotate = (SeekBar) view.findViewById(R.id.seekbarRotate);
        final SeekBar seekbarOpacity = (SeekBar) view.findViewById(R.id.seekbarOpacity);
        final SeekBar seekbarDistance = (SeekBar) view.findViewById(R.id.seekbarDistance);


        // Shadow colour circles. Only the colour changes here; radius and offset keep the values
        // last set on the distance bar.
        for (int i = 0; i < arrayColor.length; i++) {
            final LinearLayout llText = new LinearLayout(this);
            LinearLayout.LayoutParams paramsForLLBackGrounds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsForLLBackGrounds.setMargins(10, 0, 10, 0);
            llText.setLayoutParams(paramsForLLBackGrounds);
            llText.setOrientation(LinearLayout.VERTICAL);
            llText.setGravity(Gravity.CENTER);
            llText.setId(i);
            llText.setBackgroundResource(R.drawable.selector_bottom_stroke);
            llText.setSelected(false);

            CircleView circleView = new CircleView(this);
            LinearLayout.LayoutParams paramsForImgViewBackGrounds = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.standard_thirtysix_dp), (int) getResources().getDimension(R.dimen.standard_thirtysix_dp));

            paramsForImgViewBackGrounds.setMargins(0, 0, 0, 15);
            circleView.setLayoutParams(paramsForImgViewBackGrounds);
            circleView.setId(i);
            circleView.setStrokeColor(Color.WHITE);


            circleView.setFillColor(arrayColor[i]);
            circleView.setTitleText("");
            circleView.setSubtitleText("");
            circleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = v.getId();
                    currentSelectedTextShadowColor = arrayColor[v.getId()];

                    etEnterText.setShadowLayer(currentSelectedTextShadowRadius, currentSelectedTextShadowDistance, currentSelectedTextShadowDistance, currentSelectedTextShadowColor);

                    Handler handler = new Handler();
                    Runnable mTabSelector = new Runnable() {
                        public void run() {
                            View tabView = llTextColorContainer.getChildAt(position);
                            int scrollPos = tabView.getLeft() - (hsvColorText.getWidth() - tabView.getWidth()) / 2;
                            hsvColorText.smoothScrollTo(scrollPos, 0);
                        }
                    };
                    handler.postDelayed(mTabSelector, 10);

                    for (int j = 0; j < arrayColor.length; j++) {
                        LinearLayout llSelector = (LinearLayout) llTextColorContainer.getChildAt(j);
                        if (j == position) {
                            llSelector.setSelected(true);
                        } else {
                            llSelector.setSelected(false);
                        }
                    }

                }
            });
            llText.addView(circleView);
            llTextColorContainer.addView(llText);
        }

        // The size bar starts at the current text size in pixels, truncated to an int, and writes
        // pixels back. For example, a 42.7 px size starts the bar at 42, and the maximum is 200
        // px.
        seekbarZoom.setMax(200);
        seekbarZoom.setProgress((int) etEnterText.getTextSize());
        seekbarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                etEnterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Rotation in whole degrees, 0..360, applied to the EditText view, which the drag shadow
        // also follows.
        seekbarRotate.setMax(MAX_SEEK_BAR_LIMIT_ROTATION);
        seekbarRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                etEnterText.setRotation(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Alpha = progress / 255. Example: 128 gives about 0.502. The bar starts full, so an
        // untouched bar leaves the text opaque.
        seekbarOpacity.setMax(MAX_SEEK_BAR_LIMIT_OPACITY);
        seekbarOpacity.setProgress(MAX_SEEK_BAR_LIMIT_OPACITY);
        seekbarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                etEnterText.setAlpha((float) progress / seekBar.getMax());

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One bar drives both the shadow blur radius and its x and y offset. Example: progress 5
        // gives radius 5 with the shadow moved 5 px right and 5 px down, and 0 gives radius 0.
        seekbarDistance.setMax(MAX_SEEK_BAR_LIMIT_SHADOW_MAX);
        seekbarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentSelectedTextShadowRadius = progress;
                currentSelectedTextShadowDistance = progress;
                etEnterText.setShadowLayer(currentSelectedTextShadowRadius, currentSelectedTextShadowDistance, currentSelectedTextShadowDistance, currentSelectedTextShadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Background colour circles set a solid colour behind the text. The opacity bar can only
        // change alpha once such a background drawable exists.
        final SeekBar seekbarBGOpacity = (SeekBar) view.findViewById(R.id.seekbarBGOpacity);
        for (int i = 0; i < arrayColor.length; i++) {
            final LinearLayout llTextBG = new LinearLayout(this);
            LinearLayout.LayoutParams paramsForLLBackGrounds = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsForLLBackGrounds.setMargins(10, 0, 10, 0);
            llTextBG.setLayoutParams(paramsForLLBackGrounds);
            llTextBG.setOrientation(LinearLayout.VERTICAL);
            llTextBG.setGravity(Gravity.CENTER);
            llTextBG.setId(i);
            llTextBG.setBackgroundResource(R.drawable.selector_bottom_stroke);
            llTextBG.setSelected(false);
            CircleView circleView = new CircleView(this);
            LinearLayout.LayoutParams paramsForImgViewBackGrounds = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.standard_thirtysix_dp), (int) getResources().getDimension(R.dimen.standard_thirtysix_dp));

            paramsForImgViewBackGrounds.setMargins(0, 0, 0, 15);
            circleView.setLayoutParams(paramsForImgViewBackGrounds);
            circleView.setId(i);
            circleView.setStrokeColor(Color.WHITE);
            circleView.setFillColor(arrayColor[i]);
            circleView.setTitleText("");
            circleView.setSubtitleText("");
            circleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = v.getId();
                    etEnterText.setBackgroundColor(arrayColor[position]);

                    Handler handler = new Handler();
                    Runnable mTabSelector = new Runnable() {
                        public void run() {
                            View tabView = llBGTextColorContainer.getChildAt(position);
                            int scrollPos = tabView.getLeft() - (hsvColorTextBG.getWidth() - tabView.getWidth()) / 2;
                            hsvColorTextBG.smoothScrollTo(scrollPos, 0);
                        }
                    };
                    handler.postDelayed(mTabSelector, 10);

                    for (int j = 0; j < arrayColor.length; j++) {
                        LinearLayout llSelector = (LinearLayout) llBGTextColorContainer.getChildAt(j);
                        if (j == position) {
                            llSelector.setSelected(true);
                        } else {
                            llSelector.setSelected(false);
                        }
                    }

                }
            });
            llTextBG.addView(circleView);
            llBGTextColorContainer.addView(llTextBG);
        }
        seekbarBGOpacity.setMax(MAX_SEEK_BAR_LIMIT_OPACITY);
        seekbarBGOpacity.setProgress(MAX_SEEK_BAR_LIMIT_OPACITY);
        seekbarBGOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (etEnterText.getBackground() != null) {
                    etEnterText.getBackground().setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The popup spans the full width at a fixed height. Being focusable and outside-touchable
        // with a background drawable lets a tap outside dismiss it.
        popupWindowText.setContentView(view);
        popupWindowText.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popupWindowText.setHeight((int) getResources().getDimension(R.dimen.standard_twofiftysix_dp));
        popupWindowText.setOutsideTouchable(true);
        popupWindowText.setFocusable(true);
        popupWindowText.setBackgroundDrawable(new BitmapDrawable());
        // Unless the keyboard tab closed it, dismissing with no text hides the EditText again, so
        // an empty field is not left on the picture.
        popupWindowText.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isClickSoftKey[0]) {
                    isClickSoftKey[0] = false;
                    imm.showSoftInput(etEnterText, InputMethodManager.SHOW_FORCED);
                    etEnterText.requestFocus();
                    etEnterText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager keyboard = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            keyboard.showSoftInput(etEnterText, 0);
                        }
                    }, 200);
                } else {
                    if (etEnterText.getText().toString().length() == 0)
                        etEnterText.setVisibility(View.GONE);
                }

            }
        });
        popupWindowText.setAnimationStyle(R.style.animationName);
        popupWindowText.showAtLocation(rlParentLayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The popup must be built before the font data arrives, because setFontData fills
     * fontGridView, which setViewFont assigns.
     */
    private void OnSelectionOfText() {
        setViewFont();
        if (AppUtills.response != null) {
            setFontData(AppUtills.response);
        } else {
            if (AppUtills.isNetworkAvailable())
                FilterDownloadHelper.getInstance().getPotoLibrary(new IResponse() {
                    @Override
                    public void success(Response<PotoLibrary> response) {
                        setFontData(response);
                    }

                    @Override
                    public void onError(String message) {
                        setFontData(null);
                    }
                });
            else {
                setFontData(null);
            }
        }


    }

    /**
     * Rotates only the displayed view through the attacher, 90 degrees per tap. originalBitmap and
     * the GPUImage source stay unrotated.
     */
    private void OnSelectionOfRotateImage() {
        Log.e("Rotated", "IS");

        mAttacher.setRotationBy(90);
    }

    /**
     * The flipped bitmap becomes both originalBitmap and the GPUImage source, so later filter
     * renders start from the flipped image.
     */
    private void OnSelectionOfFlipVerticalImage() {
        originalBitmap = flipImageViewMirroring(originalBitmap, FLIP_VERTICAL);
        setImageBitmapToMainImageView(originalBitmap);
        gpuImage.setImage(originalBitmap);
    }

    private void OnSelectionOfFlipHorizontalImage() {
        originalBitmap = flipImageViewMirroring(originalBitmap, FLIP_HORIZONTAL);
        setImageBitmapToMainImageView(originalBitmap);
        gpuImage.setImage(originalBitmap);

    }

    /**
     * A negative scale on one axis mirrors the bitmap. preScale(1, -1) flips top to bottom and
     * preScale(-1, 1) flips left to right. createBitmap returns a new bitmap of the same size.
     */
    private Bitmap flipImageViewMirroring(Bitmap src, int dir) {
        Matrix matrix = new Matrix();
        if (dir == FLIP_VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (dir == FLIP_HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return src;
        }
        src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return src;
    }

    /**
     * Each panel's button doubles as its open flag. Showing animates only when the button was not
     * already selected, so repeated taps do not replay the animation, and hiding always clears the
     * flag.
     */
    private void setFrameVisible() {
        if (!llFrames.isSelected()) {
            llFrames.setSelected(true);
            AnimUtils.setShow(hsvFrameContainer, mContext);
        }

    }

    private void setFrameInvisible() {
        llFrames.setSelected(false);
        AnimUtils.setHide(hsvFrameContainer, mContext);
    }

    private void setBackgroundVisible() {
        if (!llBackground.isSelected()) {
            llBackground.setSelected(true);
            AnimUtils.setShow(llBackgroundController, mContext);
        }
    }

    private void setBackgroundInvisible() {
        llBackground.setSelected(false);
        AnimUtils.setHide(llBackgroundController, mContext);
    }

    private void setFiltersVisible() {
        if (!llFilters.isSelected()) {
            llFilters.setSelected(true);
            AnimUtils.setShow(llFilterController, mContext);
        }
    }

    private void setFiltersInvisible() {
        llFilters.setSelected(false);
        AnimUtils.setHide(llFilterController, mContext);
    }

    private void setEditControllerVisible() {
        if (!llEdit.isSelected()) {
            llEdit.setSelected(true);
            AnimUtils.setShow(llEditController, mContext);
        }
    }

    private void setEditControllerInvisible() {
        llEdit.setSelected(false);
        AnimUtils.setHide(llEditController, mContext);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Receives the index of the tapped group in the strip and loads that group's filters, not a
     * first-time load.
     */
    @Override
    public void onFilterClick(int position) {
        getFilterData(position, false);

    }

    /**
     * Uses the cached response when there is one, fetches when online, and offline falls back to
     * the built-in filters. A fetch error leaves the list as it is.
     */
    private void getFilterData(final int position, final boolean isFirstTime) {
        if (AppUtills.response != null) {
            setFilterData(AppUtills.response, position, isFirstTime);
        } else {
            if (AppUtills.isNetworkAvailable())
                FilterDownloadHelper.getInstance().getPotoLibrary(new IResponse() {
                    @Override
                    public void success(Response<PotoLibrary> response) {
                        setFilterData(response, position, isFirstTime);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            else {
                setFilterData(null, 0, false);

            }
        }


    }

    /**
     * Name of the current filter group. AppUtills.getLUT and getLutFromFolder use it to find
     * downloaded filter files for the selected entry.
     */
    String selectedFilter = "";
    /**
     * Never executed here, so its status stays PENDING and the first slider change is allowed to
     * start a real task.
     */
    FilterAsyncTask filterAsyncTask = new FilterAsyncTask(selected_filter, 0.5f);

    /**
     * Loads a filter group: the group's files on disk go into filterArrayList, a download starts
     * if fewer are present than the group lists, and the built-in filters are appended before the
     * thumbnails are rebuilt.
     */
    private void setFilterData(Response<PotoLibrary> response, int position, boolean isFirstTime) {
        if (response == null) {
            FilterLoader.getInstance().LoadFilterList(filterArrayList);
            hsvFilters.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.GONE);
        } else {
            String name = response.body().getFilterData().get(position).getName();
            selectedFilter = name;
            Log.d(TAG, "onFilterClick: FILTER name :" + name);
            List<Download> urlList = new ArrayList<Download>();
            for (int i = 0; i < response.body().getFilterData().get(position).getValue().size(); i++) {
                urlList.add(new Download(name, response.body().getFilterData().get(position).getValue().get(i).getUrl()));
                Log.d(TAG, "onFilterClick: FILTER : " + response.body().getFilterData().get(position).getValue().get(i).getFilter());
            }
            Log.d(TAG, "onFilterClick: SIE : " + urlList.size());


            // Built-in filters are loaded into a separate list and appended after the group's
            // files, so downloaded filters come first in the strip.
            ArrayList<Filters> defaultFilters = new ArrayList<Filters>();
            // DEFAULT FILTER LOAD HERE
            FilterLoader.getInstance().LoadFilterList(defaultFilters);


            AppUtills.getFileFromFolder(name, filterArrayList);
            List<String> downloadStr = DownloadState.getInstance().getDownloadCount();
            // The count is taken before the built-ins are appended. The shared name list in
            // DownloadState stops the same group from downloading twice at once, and a group whose
            // count matches is removed from that list.
            if (filterArrayList.size() != urlList.size()) {
                if (!downloadStr.contains(name)) {
                    Log.d(TAG, "setFilterData: DOWNLODING FILTER " + name);
                    tvMoreDownloadFilter.setVisibility(View.VISIBLE);
                    downloadStr.add(name);
                    AppUtills.getInstanse(mContext).downloadFile("Filter", urlList, true, tvMoreDownloadFilter, this);

                }


            } else {
                Log.d(TAG, "setFilterData: DOWNLODING COMPATE " + name);
                tvMoreDownloadFilter.setVisibility(View.GONE);
                if (downloadStr.contains(name)) {
                    downloadStr.remove(name);
                }
            }
            filterArrayList.addAll(defaultFilters);

            hsvFilters.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.GONE);
            // A first-time load re-renders with ImageHelper's saved filter and intensity. Any
            // other call rebuilds the thumbnails for the newly loaded group.
            if (isFirstTime) {
                new FilterAsyncTask(ImageHelper.getInstance().getFilterId(), ImageHelper.getInstance().getIntensity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                OnSelectionOfFilters();
            }

        }
    }

    /**
     * Drag deltas are ignored on an axis where the scaled image fits inside the view, so a small
     * image cannot be pushed around.
     */
    private float getFixDragTrans(float delta, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }

    /**
     * Reads the current translation and moves the matrix back inside the limits from getFixTrans,
     * after a drag, a scale or a measure pass.
     */
    private void fixTrans() {
        matrixImageScale.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];

        float fixTransX = getFixTrans(transX, viewWidth, origWidth * saveScale);
        float fixTransY = getFixTrans(transY, viewHeight, origHeight * saveScale);

        if (fixTransX != 0 || fixTransY != 0)
            matrixImageScale.postTranslate(fixTransX, fixTransY);
    }

    /**
     * Returns the correction that clamps trans into [minTrans, maxTrans]. Example: view 1000 and
     * content 1500 give a range of -500..0, so trans 100 returns -100 and trans -600 returns 100.
     * For content 800 the range is 0..200.
     */
    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;

        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    /**
     * Renders filter filterID synchronously on the calling thread and replaces originalBitmap with
     * the result. Built-in filters come from FilterLoader, and others use the LUT found under
     * selectedFilter.
     */
    private void applyFilter(int filterID, float intensity) {
        Log.e(TAG, "applyFilter: 111");
        if (filterArrayList.get(filterID).isDefault()) {
            GPUImageLookupFilter gpuImageLookupFilter = FilterLoader.getInstance().LoadFilter(mContext, filterArrayList.get(filterID));

            if (gpuImageLookupFilter != null) {
                gpuImageLookupFilter.setIntensity(intensity);

                gpuImage.setFilter(gpuImageLookupFilter);
                originalBitmap = gpuImage.getBitmapWithFilterApplied();
                imgMainView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        } else {
            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
            lookupFilter.setIntensity(intensity);
            lookupFilter.setBitmap(AppUtills.getLutFromFolder(selectedFilter, filterArrayList.get(filterID)));
            gpuImage.setFilter(lookupFilter);

            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            imgMainView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        }


    }

    /**
     * Back closes the first open panel in the fixed order background, frames, filters, edit. Only
     * one panel closes per press, and the activity closes only when none is open.
     */
    @Override
    public void onBackPressed() {
        if (llBackground.isSelected() || llFrames.isSelected() || llFilters.isSelected() || llEdit.isSelected()) {
            if (llBackground.isSelected()) {
                setBackgroundInvisible();
            } else if (llFrames.isSelected()) {
                setFrameInvisible();
            } else if (llFilters.isSelected()) {
                setFiltersInvisible();
            } else if (llEdit.isSelected()) {
                setEditControllerInvisible();
            }
            AnimUtils.setShow(llTools, mContext);

        } else {
            super.onBackPressed();
        }


    }

    /**
     * Posts the banner request to the UI thread, with the emulator registered as a test device.
     */
    private void loadAdMob() {
        runOnUiThread(new Runnable() {
            public void run() {
                AdView mAdView = (AdView) findViewById(R.id.adViewTop);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
                mAdView.loadAd(adRequestBuilder.build());
            }
        });

    }

    /**
     * Entries indexed by selected_filter, thumbnail ids and FilterAsyncTask. setFilterData and the
     * built-in loader add to it in place.
     */
    private ArrayList<Filters> filterArrayList = new ArrayList<Filters>();
    private ArrayList<Filters> filterArrayListCamera = new ArrayList<>();

    /**
     * Hides an empty text field so it is not captured, builds the final bitmap from
     * llEditingLayout and saves it. Only when saving returns a path does it record the recent
     * filter and open the share chooser. The analytics event is logged either way.
     */
    void share() {
        llShare.setSelected(true);
        if (etEnterText.getText().toString().length() == 0)
            etEnterText.setVisibility(View.GONE);
        Bitmap finalBitmap = AppUtill.getBitmapFromRelativeLayout(llEditingLayout);
        BitmapShareUtility.getInstance().setBitmap(finalBitmap);
        String path = BitmapShareUtility.getInstance().saveBitmapToGallary();

        if (path != null) {
            llShare.setSelected(false);
            Toast.makeText(GalleryActivity.this, getString(R.string.str_image_saved_at) + path, Toast.LENGTH_LONG).show();

            // Recent filters are kept only for non-default filters and capped at ten. When the
            // list already holds ten, index 0 is removed before the current filter is appended, so
            // 10 stays 10 and the oldest is dropped.
            if (!AppUtills.IS_DEFAULT_FILTER) {
                ArrayList<Filters> recentFilter = SP.getInstance().getRecentFilter();

                if (recentFilter == null) {
                    recentFilter = new ArrayList<Filters>();
                }
                if (recentFilter != null) {
                    if (recentFilter.size() == 10) {
                        recentFilter.remove(0);
                    }
                    recentFilter.add(ImageHelper.getInstance().getSelectedFilters());
                    SP.getInstance().setRecentFilter(recentFilter);
                }
            }

            // Shares the saved image as image/jpeg through a chooser, with the saved path parsed
            // into the stream Uri.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            startActivity(Intent.createChooser(share, getString(R.string.str_share_on)));
        }

        Bundle params = new Bundle();
        params.putString("NAME", "Image Editor");
        FirebaseAnalytics.getInstance(this).logEvent("Screen", params);

    }

    /**
     * Blurs a given bitmap in the background and shows the result in the main view, then runs the
     * blurred image through filterHelper with LAST_SELECTED_TAG.
     */
    private class BlurMainImageAsyncTask extends AsyncTask<Integer, Integer, Bitmap> {
        private Dialog mProgressDialog;
        int mProgress;
        private Bitmap bitmapTemp;
        private Bitmap bitmap;

        public BlurMainImageAsyncTask(int progress, Bitmap mbitmap) {

            this.mProgress = progress;
            this.bitmapTemp = mbitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new Dialog(GalleryActivity.this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(R.layout.dialog_spinner_progressbar);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);

        }

        @Override
        protected Bitmap doInBackground(Integer... integers) {
            Bitmap bitmapFromTag = null;
            // Radius = progress / 10 in integer division above 10. Example: progress 35 gives
            // radius 3, and 1..10 gives radius 1. Progress 0 returns the input unblurred and skips
            // the tag filter.
            if (mProgress != 0 && mProgress > 10) {
                int blurRadius = mProgress / 10;
                this.bitmap = ImageCompressHelper.fastblur(bitmapTemp, blurRadius);
                bitmapFromTag = filterHelper.getBitmapFromTag(LAST_SELECTED_TAG, bitmap);

            } else if (mProgress != 0 && mProgress <= 10) {
                this.bitmap = ImageCompressHelper.fastblur(bitmapTemp, 1);
                bitmapFromTag = filterHelper.getBitmapFromTag(LAST_SELECTED_TAG, bitmap);
            } else if (mProgress == 0) {
                bitmapFromTag = bitmapTemp;
            }
            return bitmapFromTag;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            mProgressDialog.dismiss();
            mProgressDialog = null;
            setImageBitmapToMainImageView(bitmap);

        }
    }

    /**
     * Blurs a background bitmap off the main thread and shows it tiled. The blur radius is the
     * slider value passed in.
     */
    private class SetBackgroundBlurAsync extends AsyncTask<Void, Void, Void> {
        private Dialog mBlurBackgroundDialog;
        private int mBlurStatus;

        private Bitmap mBitmap;

        public SetBackgroundBlurAsync(Context context, int blurStatus, Bitmap bitmap) {
            this.mBlurStatus = blurStatus;

            this.mBitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            mBitmap = ImageCompressHelper.fastblur(mBitmap, mBlurStatus);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The result is tiled with REPEAT on both axes, so a bitmap smaller than the view
            // fills it. mBitmap is then dropped so the task keeps no reference.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), mBitmap);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            imgBackground.setImageDrawable(drawable);
            mBitmap = null;
        }
    }

    /**
     * Every slider move starts a new blur of bitmapBackground at radius equal to the progress,
     * with progress 0 mapped to radius 1. Nothing happens while no background bitmap is set.
     */
    private SeekBar.OnSeekBarChangeListener seekBarBackgroundBlur = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (bitmapBackground != null) {

                if (seekBar.getProgress() != 0) {

                    new SetBackgroundBlurAsync(GalleryActivity.this, seekBar.getProgress(), bitmapBackground).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (seekBar.getProgress() == 0) {
                    new SetBackgroundBlurAsync(GalleryActivity.this, 1, bitmapBackground).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Pinch scaling with saveScale clamped to 0.5..5. When a clamp is hit, the factor is reduced
     * to land exactly on the bound; for example, saveScale 4.5 times 1.5 would be 6.75, so the
     * factor becomes 5 / 4.5 ≈ 1.11.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origScale = saveScale;
            saveScale *= mScaleFactor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                mScaleFactor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                mScaleFactor = minScale / origScale;
            }

            // While the scaled image still fits inside the view on either axis, it scales about
            // the view centre so it stays centred. Once it is larger than the view on both axes,
            // it scales about the fingers' focus point.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight)
                matrixImageScale.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
            else
                matrixImageScale.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

            fixTrans();
            return true;
        }
    }

    /**
     * Matrix-based pan and zoom for the main image. Every event goes to the scale detector first,
     * and then the drag mode and matrix are updated and applied to the view.
     */
    private class ImageViewMainTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            onMeasure(imgMainView.getMeasuredWidth(), imgMainView.getMeasuredHeight());
            PointF curr = new PointF(event.getX(), event.getY());

            IS_IMG_TOUCHED = true;
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    last.set(curr);
                    start.set(last);
                    // The scale type becomes MATRIX on touch-down so that the setImageMatrix calls
                    // take effect.
                    imgMainView.setScaleType(ImageView.ScaleType.MATRIX);
                    mode = DRAG;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        float deltaX = curr.x - last.x;
                        float deltaY = curr.y - last.y;
                        float fixTransX = getFixDragTrans(deltaX, viewWidth, origWidth * saveScale);
                        float fixTransY = getFixDragTrans(deltaY, viewHeight, origHeight * saveScale);
                        matrixImageScale.postTranslate(fixTransX, fixTransY);
                        fixTrans();
                        last.set(curr.x, curr.y);
                    }
                    break;

                // A lift within CLICK pixels of the down point on both axes counts as a click and
                // is passed to performClick.
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    int xDiff = (int) Math.abs(curr.x - start.x);
                    int yDiff = (int) Math.abs(curr.y - start.y);
                    if (xDiff < CLICK && yDiff < CLICK)
                        imgMainView.performClick();
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;
            }

            imgMainView.setImageMatrix(matrixImageScale);
            imgMainView.invalidate();
            return true;
        }
    }

    /**
     * Tells a tap on the text from a drag. A tap focuses the field and asks for the keyboard.
     * Moving more than SCROLL_THRESHOLD starts a platform drag with a shadow matching the view's
     * rotation and scale.
     */
    private class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View v, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    isOnClick = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isOnClick && (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD)) {
                        isOnClick = false;
                        ClipData data = ClipData.newPlainText("", "");
                        // The shadow box is the rotated view's bounding box: width = w·|cos| +
                        // h·|sin| and height = w·|sin| + h·|cos|. Example: a 200x50 view at 90°
                        // gives 50x200, and at 45° about 176x176.
                        double rotation = Math.toRadians(v.getRotation());
                        final int w = (int) (v.getWidth() * v.getScaleX());
                        final int h = (int) (v.getHeight() * v.getScaleY());
                        final double s = Math.abs(Math.sin(rotation));
                        final double c = Math.abs(Math.cos(rotation));
                        final int width = (int) (w * c + h * s);
                        final int height = (int) (w * s + h * c);
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v) {
                            @Override
                            public void onDrawShadow(Canvas canvas) {
                                // The canvas is scaled and rotated about the shadow box centre,
                                // then shifted so the unrotated view is centred in it, and the
                                // default shadow is drawn through that transform.
                                canvas.scale(v.getScaleX(), v.getScaleY(), width / 2, height / 2);
                                canvas.rotate(v.getRotation(), width / 2, height / 2);
                                canvas.translate((width - v.getWidth()) / 2, (height - v.getHeight()) / 2);
                                super.onDrawShadow(canvas);
                            }

                            @Override
                            public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
                                shadowSize.set(width, height);
                                shadowTouchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
                            }
                        };
                        // The view itself is the drag's local state, which MyDragListener reads on
                        // drop. It is hidden while the shadow is dragged.
                        v.startDrag(data, shadowBuilder, v, 0);
                        v.setVisibility(View.INVISIBLE);
                    }
                    break;
                // After a drag, the view is made visible again, which covers drags that ended
                // without a drop.
                case MotionEvent.ACTION_UP:
                    if (isOnClick) {
                        etEnterText.requestFocus();
                        imm.showSoftInput(etEnterText, 0);
                    } else {
                        if (v != null) {
                            System.out.println("view != null");
                            if (v.getVisibility() == View.INVISIBLE) {
                                System.out.println("view == invisible, going to visible");
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
            return true;
        }

    }

    /**
     * Lets llEditingLayout take the dragged text. Returning true for every event, including
     * DRAG_STARTED, keeps this listener receiving the drop and end events.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                // The dragged view is moved from its current parent into llEditingLayout and
                // centred on the drop point: x = X - width / 2. Example: a drop at (300, 400) for
                // a 200x50 view places it at (200, 375).
                case DragEvent.ACTION_DROP:
                    final float X = event.getX();
                    final float Y = event.getY();
                    View view = (View) event.getLocalState();
                    ViewGroup owner = (ViewGroup) view.getParent();
                    owner.removeView(view);
                    llEditingLayout.addView(view);
                    view.setVisibility(View.VISIBLE);
                    view.setX(X - (view.getWidth() / 2));
                    view.setY(Y - (view.getHeight() / 2));
                    break;
                // Whether or not the drop landed, the text is made focusable again and the
                // keyboard is requested.
                case DragEvent.ACTION_DRAG_ENDED:
                    etEnterText.setFocusable(true);
                    etEnterText.setFocusableInTouchMode(true);
                    imm.showSoftInput(etEnterText, 0);
                    break;
            }
            return true;
        }

    }





    /**
     * Renders one filter at one intensity from gpuImage's current source image. Because it never
     * writes originalBitmap or the source, repeated intensity changes each start from the same
     * image instead of piling up.
     */
    private class FilterAsyncTask extends AsyncTask<Integer, Integer, Bitmap> {
        private Dialog mProgressDialog;
        Float intensity;

        int filterid;

        public FilterAsyncTask(int filterid, float intensity) {
            this.filterid = filterid;
            this.intensity = intensity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(Integer... integers) {

            Log.e(TAG, "doInBackground: Filter start " + intensity);
            // With no photo yet, it skips rendering and returns the null originalBitmap, which
            // onPostExecute ignores.
            if (originalBitmap != null) {
                    if (filterArrayList.get(filterid).isDefault()) {
                        GPUImageLookupFilter gpuImageLookupFilter = FilterLoader.getInstance().LoadFilter(mContext, filterArrayList.get(filterid));
                        if (gpuImageLookupFilter != null) {
                            gpuImageLookupFilter.setIntensity(intensity);
                            gpuImage.setFilter(gpuImageLookupFilter);
                            return gpuImage.getBitmapWithFilterApplied();

                        }
                    } else {
                        // Downloaded filters are dispatched by file extension: ACV curves, PNG
                        // lookup tables or DAT files, each loaded into gpuImage before rendering.
                        FilterViewHepler helper=AppUtills.getLUT(selectedFilter, filterArrayList.get(filterid));
                        if (helper.getFileExtension().equalsIgnoreCase(FileType.ACV.name())) {
                            FilterLoadDefault.getInstance().LoadFilterACV(new Filters(helper.getFilePath(), null), intensity, gpuImage, false);
                            return gpuImage.getBitmapWithFilterApplied();

                        } else if (helper.getFileExtension().equalsIgnoreCase(FileType.PNG.name())) {
                            GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                            lookupFilter.setIntensity(intensity);
                            lookupFilter.setBitmap(AppUtills.getLutFromFolder(selectedFilter, filterArrayList.get(filterid)));
                            gpuImage.setFilter(lookupFilter);
                            return gpuImage.getBitmapWithFilterApplied();

                        } else if (helper.getFileExtension().equalsIgnoreCase(FileType.DAT.name())) {
                            FilterLoadDefault.getInstance().LoadFilterDAT(gpuImage, intensity, new Filters(helper.getFilePath(), null), false);
                            return gpuImage.getBitmapWithFilterApplied();

                        }
                    }


            }
            // An unknown extension, or a built-in filter whose loader returns null, falls through
            // to here and shows originalBitmap unfiltered.
            return originalBitmap;
        }

        /**
         * Runs on the UI thread, so it can set the rendered bitmap into the main view directly.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                Log.e(TAG, "doInBackground: " + bitmap.isMutable());
                imgMainView.setImageBitmap(bitmap);

            } else {
                Log.e(TAG, "doInBackground: null");
            }
            Log.e(TAG, "doInBackground: Filter end");
            Runtime.getRuntime().gc();
        }
    }


    /**
     * Turns slider progress into a filter intensity and re-renders the selected filter. A new task
     * starts only when the last one has finished or was never started, so changes that arrive
     * while a render runs are not queued.
     */
    private SeekBar.OnSeekBarChangeListener seekBarFilterIntensity = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Intensity = progress / ImageHelper.SEEKBAR_DIVIDE, computed in float.
            float intensity = (float) progress / ImageHelper.SEEKBAR_DIVIDE;
            Log.e(TAG, "onProgressChanged: FILTER " + intensity);
            if (filterAsyncTask.getStatus() == AsyncTask.Status.FINISHED || filterAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
                filterAsyncTask = new FilterAsyncTask(selected_filter, intensity);
                filterAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // Background
    int last_selected_bg_index = 1;
    /**
     * Background choice being previewed. Both indices start at 1, the blurred-photo option that
     * the first load shows, and Save copies this into last_selected_bg_index.
     */
    int selected_bg_index = 1;


    /**
     * Frame entries indexed by thumbnail id. setFrameData fills it and setViewFrame and resetFrame
     * read it.
     */
    ArrayList<DynamicListInfos> arrayListImageFramesInfos = new ArrayList<DynamicListInfos>();

    /**
     * Background entries indexed by thumbnail id, with index 0 meaning no background and 1 the
     * blurred photo. setBackgroundData fills it.
     */
    ArrayList<DynamicListInfos> backgroundList = new ArrayList<DynamicListInfos>();
}
