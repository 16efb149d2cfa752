/*
 * Connects a GalleryActivity to the views of its layout and wires up their clicks. bind finds each
 * required view by resource id in source through the finder, casts it to the type of the matching
 * field and stores it on the target. For clickable views it also attaches a debounced listener
 * that calls one target method. Some views are only clicked and never stored. unbind nulls every
 * field that bind assigns but leaves the click listeners on the views.
 */
package com.lormetor.livepix.userActivities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the binder serve GalleryActivity or any subclass of it. Every field and
 * method used here is accessed directly on target, so none of them can be private.
 */
public class GalleryActivity$$ViewBinder<T extends com.lormetor.livepix.userActivities.GalleryActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever the finder searches, such as the activity or its root view, and the
     * finder decides how an id is resolved in it. Views are bound in the order below. The first id
     * that cannot be found or cast stops bind with an exception, which leaves the earlier fields
     * set and the later ones unset. target is final because each anonymous listener captures it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener is attached to view before the local
        // is reassigned, so find, cast and setOnClickListener must stay together in each group.
        View view;
        // The last argument plays no part in finding the view. It only names the field or method
        // in the error message when the id is missing, so it should stay in step with the field
        // name.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.imgMainView, "field 'imgMainView'");
        // castView returns the type the field expects, inferred here from the assignment. If a
        // view of another class has this id, the cast fails with the same description.
        target.imgMainView = finder.castView(view, com.lormetor.livepix.R.id.imgMainView, "field 'imgMainView'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.imgMain_frame, "field 'imgMain_frame'");
        target.imgMain_frame = finder.castView(view, com.lormetor.livepix.R.id.imgMain_frame, "field 'imgMain_frame'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.imgBackground, "field 'imgBackground'");
        target.imgBackground = finder.castView(view, com.lormetor.livepix.R.id.imgBackground, "field 'imgBackground'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.imgFrame, "field 'imgFrame'");
        target.imgFrame = finder.castView(view, com.lormetor.livepix.R.id.imgFrame, "field 'imgFrame'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.etEnterText, "field 'etEnterText'");
        target.etEnterText = finder.castView(view, com.lormetor.livepix.R.id.etEnterText, "field 'etEnterText'");
        // llFrames is both stored and clickable, so its description names the field and
        // OnFrameOption together. The same pattern repeats for llBackground, llFilters, llEdit,
        // llShare, txtBGImage and txtBGColor.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llFrames, "field 'llFrames' and method 'OnFrameOption'");
        target.llFrames = finder.castView(view, com.lormetor.livepix.R.id.llFrames, "field 'llFrames'");
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a fast double tap runs the handler only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // The clicked view p0 is discarded. The target method takes no view argument, so it
            // does not learn which view was tapped.
            target.OnFrameOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llBackground, "field 'llBackground' and method 'OnBackgroundOption'");
        target.llBackground = finder.castView(view, com.lormetor.livepix.R.id.llBackground, "field 'llBackground'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnBackgroundOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llFilters, "field 'llFilters' and method 'OnFilterOption'");
        target.llFilters = finder.castView(view, com.lormetor.livepix.R.id.llFilters, "field 'llFilters'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnFilterOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llEdit, "field 'llEdit' and method 'onEditController'");
        target.llEdit = finder.castView(view, com.lormetor.livepix.R.id.llEdit, "field 'llEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onEditController();
          }
        });
        // From here up to tvMoreDownloadBG the views are only stored and get no listener from this
        // binder.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.hsvFrameContainer, "field 'hsvFrameContainer'");
        target.hsvFrameContainer = finder.castView(view, com.lormetor.livepix.R.id.hsvFrameContainer, "field 'hsvFrameContainer'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.rlParentLayout, "field 'rlParentLayout'");
        target.rlParentLayout = finder.castView(view, com.lormetor.livepix.R.id.rlParentLayout, "field 'rlParentLayout'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llEditingLayout, "field 'llEditingLayout'");
        target.llEditingLayout = finder.castView(view, com.lormetor.livepix.R.id.llEditingLayout, "field 'llEditingLayout'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llFrameContainer, "field 'llFrameContainer'");
        target.llFrameContainer = finder.castView(view, com.lormetor.livepix.R.id.llFrameContainer, "field 'llFrameContainer'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llBackgroundContainer, "field 'llBackgroundContainer'");
        target.llBackgroundContainer = finder.castView(view, com.lormetor.livepix.R.id.llBackgroundContainer, "field 'llBackgroundContainer'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llBackgroundContainerColor, "field 'llBackgroundContainerColor'");
        target.llBackgroundContainerColor = finder.castView(view, com.lormetor.livepix.R.id.llBackgroundContainerColor, "field 'llBackgroundContainerColor'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llBackgroundController, "field 'llBackgroundController'");
        target.llBackgroundController = finder.castView(view, com.lormetor.livepix.R.id.llBackgroundController, "field 'llBackgroundController'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llFilterController, "field 'llFilterController'");
        target.llFilterController = finder.castView(view, com.lormetor.livepix.R.id.llFilterController, "field 'llFilterController'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llFilterContainer, "field 'llFilterContainer'");
        target.llFilterContainer = finder.castView(view, com.lormetor.livepix.R.id.llFilterContainer, "field 'llFilterContainer'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llEditController, "field 'llEditController'");
        target.llEditController = finder.castView(view, com.lormetor.livepix.R.id.llEditController, "field 'llEditController'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.seekBarBackground, "field 'seekBarBackground'");
        target.seekBarBackground = finder.castView(view, com.lormetor.livepix.R.id.seekBarBackground, "field 'seekBarBackground'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.seekBarBlurMainImage, "field 'seekBarBlurMainImage'");
        target.seekBarBlurMainImage = finder.castView(view, com.lormetor.livepix.R.id.seekBarBlurMainImage, "field 'seekBarBlurMainImage'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llTools, "field 'llTools'");
        target.llTools = finder.castView(view, com.lormetor.livepix.R.id.llTools, "field 'llTools'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.hsvFilters, "field 'hsvFilters'");
        target.hsvFilters = finder.castView(view, com.lormetor.livepix.R.id.hsvFilters, "field 'hsvFilters'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.hsvBackgroundColor, "field 'hsvBackgroundColor'");
        target.hsvBackgroundColor = finder.castView(view, com.lormetor.livepix.R.id.hsvBackgroundColor, "field 'hsvBackgroundColor'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.hsvBackground, "field 'hsvBackground'");
        target.hsvBackground = finder.castView(view, com.lormetor.livepix.R.id.hsvBackground, "field 'hsvBackground'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.hsvFrame, "field 'hsvFrame'");
        target.hsvFrame = finder.castView(view, com.lormetor.livepix.R.id.hsvFrame, "field 'hsvFrame'");
        // textBGTransperent is stored without castView because its field takes a plain View. No
        // type check is made, so any view with this id is accepted.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.textBGTransperent, "field 'textBGTransperent'");
        target.textBGTransperent = view;
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llBGOpacity, "field 'llBGOpacity'");
        target.llBGOpacity = finder.castView(view, com.lormetor.livepix.R.id.llBGOpacity, "field 'llBGOpacity'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.tvMoreDownloadFrame, "field 'tvMoreDownloadFrame'");
        target.tvMoreDownloadFrame = finder.castView(view, com.lormetor.livepix.R.id.tvMoreDownloadFrame, "field 'tvMoreDownloadFrame'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.tvMoreDownloadFilter, "field 'tvMoreDownloadFilter'");
        target.tvMoreDownloadFilter = finder.castView(view, com.lormetor.livepix.R.id.tvMoreDownloadFilter, "field 'tvMoreDownloadFilter'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.tvMoreDownloadBG, "field 'tvMoreDownloadBG'");
        target.tvMoreDownloadBG = finder.castView(view, com.lormetor.livepix.R.id.tvMoreDownloadBG, "field 'tvMoreDownloadBG'");
        // llShare sits among the stored views but also forwards its clicks to OnShare.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llShare, "field 'llShare' and method 'OnShare'");
        target.llShare = finder.castView(view, com.lormetor.livepix.R.id.llShare, "field 'llShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnShare();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.rvFilterName, "field 'rvFilterName'");
        target.rvFilterName = finder.castView(view, com.lormetor.livepix.R.id.rvFilterName, "field 'rvFilterName'");
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.txtBGImage, "field 'txtBGImage' and method 'onBGImage'");
        target.txtBGImage = finder.castView(view, com.lormetor.livepix.R.id.txtBGImage, "field 'txtBGImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBGImage();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.txtBGColor, "field 'txtBGColor' and method 'onBGColor'");
        target.txtBGColor = finder.castView(view, com.lormetor.livepix.R.id.txtBGColor, "field 'txtBGColor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBGColor();
          }
        });
        // From here on each view is looked up only to attach a click handler. No field keeps it,
        // so the description names just the method and unbind has nothing to clear for it. A
        // missing id still makes bind fail.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llBlur, "method 'OnBlurOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnBlurOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llOverlay, "method 'OnOverlayOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnOverlayOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llRotate, "method 'OnRotateOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnRotateOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llFlipVertical, "method 'OnFlipVerticalOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnFlipVerticalOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llFlipHorizontal, "method 'OnFlipHorizontalOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnFlipHorizontalOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llText, "method 'OnTextOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnTextOption();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.llAdjuster, "method 'OnAdjusterOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnAdjusterOption();
          }
        });
        // Cancel and done buttons come in pairs for the frame, background, filter and editor
        // panels. Each button calls its own target method, and this binder only forwards the
        // clicks.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_cancel_frame, "method 'onFrameCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onFrameCancel();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_done_frame, "method 'onFrameDone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onFrameDone();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_cancel_bg, "method 'onBackgroundCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBackgroundCancel();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_done_bg, "method 'onBackgroundSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBackgroundSave();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_cancel_filter, "method 'onCancelFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onCancelFilter();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_done_filter, "method 'onSaveFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onSaveFilter();
          }
        });
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_cancel_Editor, "method 'onCancelEditor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onCancelEditor();
          }
        });
        // This is the last lookup. A missing btn_done_Editor still makes bind fail, but only after
        // every other view has been bound.
        view = finder.findRequiredView(source, com.lormetor.livepix.R.id.btn_done_Editor, "method 'onDoneEditor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onDoneEditor();
          }
        });
      }

  /**
   * unbind only nulls the fields, so the activity stops holding the views. The listeners stay
   * attached to the views and keep a reference to target.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order that bind sets them. Any new field bound above needs a
    // matching null here.
    target.imgMainView = null;
    target.imgMain_frame = null;
    target.imgBackground = null;
    target.imgFrame = null;
    target.etEnterText = null;
    target.llFrames = null;
    target.llBackground = null;
    target.llFilters = null;
    target.llEdit = null;
    target.hsvFrameContainer = null;
    target.rlParentLayout = null;
    target.llEditingLayout = null;
    target.llFrameContainer = null;
    target.llBackgroundContainer = null;
    target.llBackgroundContainerColor = null;
    target.llBackgroundController = null;
    target.llFilterController = null;
    target.llFilterContainer = null;
    target.llEditController = null;
    target.seekBarBackground = null;
    target.seekBarBlurMainImage = null;
    target.llTools = null;
    target.hsvFilters = null;
    target.hsvBackgroundColor = null;
    target.hsvBackground = null;
    target.hsvFrame = null;
    target.textBGTransperent = null;
    target.llBGOpacity = null;
    target.tvMoreDownloadFrame = null;
    target.tvMoreDownloadFilter = null;
    target.tvMoreDownloadBG = null;
    target.llShare = null;
    target.rvFilterName = null;
    target.txtBGImage = null;
    target.txtBGColor = null;
  }
}
