/*
 * Ties the views of R.layout.activity_h_qrcode_scan to typed fields: a ConstraintLayout root
 * holding two ShapeTextViews, scanAlbum and scanInput, a scanFlashlight ImageView, a TitleView and
 * a ZXingView scanner view. The two inflate methods inflate that layout and delegate to bind. bind
 * resolves the five children in order and returns a binding only when all of them exist. Otherwise
 * it throws NullPointerException naming the first absent view.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView scanAlbum;

  @NonNull
  public final ImageView scanFlashlight;

  @NonNull
  public final ShapeTextView scanInput;

  @NonNull
  public final TitleView scanTitle;

  @NonNull
  public final ZXingView zxingView;

  private ActivityHQrcodeScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView scanAlbum, @NonNull ImageView scanFlashlight,
      @NonNull ShapeTextView scanInput, @NonNull TitleView scanTitle,
      @NonNull ZXingView zxingView) {
    this.rootView = rootView;
    this.scanAlbum = scanAlbum;
    this.scanFlashlight = scanFlashlight;
    this.scanInput = scanInput;
    this.scanTitle = scanTitle;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand so that the returned view is the root, not the
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_h_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHQrcodeScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run scanAlbum, scanFlashlight, scanInput, scanTitle, zxingView. The first missing
    // one breaks out of the block with id still set to it, so the views after it are not checked.
    // Each local's declared type is the type requested from findChildViewById.
    missingId: {
      id = R.id.scanAlbum;
      ShapeTextView scanAlbum = ViewBindings.findChildViewById(rootView, id);
      if (scanAlbum == null) {
        break missingId;
      }

      id = R.id.scanFlashlight;
      ImageView scanFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (scanFlashlight == null) {
        break missingId;
      }

      id = R.id.scanInput;
      ShapeTextView scanInput = ViewBindings.findChildViewById(rootView, id);
      if (scanInput == null) {
        break missingId;
      }

      id = R.id.scanTitle;
      TitleView scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      id = R.id.zxingView;
      ZXingView zxingView = ViewBindings.findChildViewById(rootView, id);
      if (zxingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityHQrcodeScanBinding((ConstraintLayout) rootView, scanAlbum, scanFlashlight,
          scanInput, scanTitle, zxingView);
    }
    // For example, if all views but zxingView are found, id is R.id.zxingView and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
