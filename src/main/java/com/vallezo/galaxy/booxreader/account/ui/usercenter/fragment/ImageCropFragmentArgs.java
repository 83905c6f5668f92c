/*
 * Reads the image-crop screen's two required arguments out of a navigation Bundle and serves them
 * through typed getters. fromBundle throws IllegalArgumentException when either argument is
 * missing or null. It is the only way to build an instance, so both getters always find their key.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the image-crop screen: the picture to crop and the path the cropped avatar is saved
 * to, both required.
 */
public class ImageCropFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ImageCropFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static ImageCropFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ImageCropFragmentArgs __result = new ImageCropFragmentArgs();
    // The Uri is unparcelled with this class loader.
    bundle.setClassLoader(ImageCropFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("uri")) {
      Uri uri;
      // Uri implements Parcelable, so this test always passes and the
      // UnsupportedOperationException branch is not taken. The value is read with the untyped,
      // deprecated Bundle.get and then cast.
      if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
        uri = (Uri) bundle.get("uri");
      } else {
        throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key stored with a null value is rejected here even though containsKey succeeded.
      if (uri == null) {
        throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("uri", uri);
    } else {
      throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("savePath")) {
      String savePath;
      savePath = bundle.getString("savePath");
      if (savePath == null) {
        throw new IllegalArgumentException("Argument \"savePath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("savePath", savePath);
    } else {
      // The same rule as for uri applies: there is no default value, so a bundle without savePath
      // cannot open the screen.
      throw new IllegalArgumentException("Required argument \"savePath\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Uri getUri() {
    return (Uri) arguments.get("uri");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSavePath() {
    return (String) arguments.get("savePath");
  }
}
