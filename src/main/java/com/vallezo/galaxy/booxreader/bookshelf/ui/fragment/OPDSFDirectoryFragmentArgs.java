/*
 * Holds the required non-null string argument "feed" for a navigation destination in a raw HashMap
 * keyed by the argument name. fromBundle and fromSavedStateHandle read that key and throw
 * IllegalArgumentException when it is absent or null, while Builder makes instances from a feed
 * string or by copying another instance. toBundle and toSavedStateHandle write the value back
 * under "feed", and equals, hashCode and toString compare or print it.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OPDSFDirectoryFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value; public and mutable, so entries can change after construction.
   */
  public final HashMap values = new HashMap();

  public OPDSFDirectoryFragmentArgs() {
  }

  public OPDSFDirectoryFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the passed map do not reach this instance.
    this.values.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static OPDSFDirectoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OPDSFDirectoryFragmentArgs __result = new OPDSFDirectoryFragmentArgs();
    // Sets the loader the Bundle uses when unparcelling its contents, before the key is read.
    bundle.setClassLoader(OPDSFDirectoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("feed")) {
      String feed;
      // getString returns null both for a stored null and for a value that is not a String, so
      // either case fails the check below.
      feed = bundle.getString("feed");
      if (feed == null) {
        throw new IllegalArgumentException("Argument \"feed\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("feed", feed);
    } else {
      // No default exists, so a missing key is an error rather than a fallback.
      throw new IllegalArgumentException("Required argument \"feed\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static OPDSFDirectoryFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    OPDSFDirectoryFragmentArgs __result = new OPDSFDirectoryFragmentArgs();
    if (savedStateHandle.contains("feed")) {
      String feed;
      // The value goes straight into a String variable; a null value is rejected just below.
      feed = savedStateHandle.get("feed");
      if (feed == null) {
        throw new IllegalArgumentException("Argument \"feed\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("feed", feed);
    } else {
      throw new IllegalArgumentException("Required argument \"feed\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFeed() {
    // Returns null only when the instance has no "feed" entry, for example one made with the
    // no-argument constructor.
    return (String) this.values.get("feed");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance with no entry yields an empty Bundle, which fromBundle would then reject.
    if (this.values.containsKey("feed")) {
      String feed = (String) this.values.get("feed");
      __result.putString("feed", feed);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (this.values.containsKey("feed")) {
      String feed = (String) this.values.get("feed");
      __result.set("feed", feed);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OPDSFDirectoryFragmentArgs that = (OPDSFDirectoryFragmentArgs) object;
    // Key presence must match before the values are compared.
    if (this.values.containsKey("feed") != that.values.containsKey("feed")) {
      return false;
    }
    // Null-safe string comparison in which null equals only null.
    if (getFeed() != null ? !getFeed().equals(that.getFeed()) : that.getFeed() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: feed "a" has hashCode 97, giving 31 * 1 + 97 = 128; with no entry the null branch
    // adds 0, giving 31.
    result = 31 * result + (getFeed() != null ? getFeed().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OPDSFDirectoryFragmentArgs{"
        + "feed=" + getFeed()
        + "}";
  }

  public static final class Builder {
    public final HashMap values = new HashMap();

    public Builder(@NonNull OPDSFDirectoryFragmentArgs original) {
      // Copies the original's entries, so editing the builder leaves the original unchanged.
      this.values.putAll(original.values);
    }

    public Builder(@NonNull String feed) {
      // Explicit check, because @NonNull does not stop a null at run time.
      if (feed == null) {
        throw new IllegalArgumentException("Argument \"feed\" is marked as non-null but was passed a null value.");
      }
      this.values.put("feed", feed);
    }

    @NonNull
    public OPDSFDirectoryFragmentArgs build() {
      // The constructor copies this map, so setFeed calls after build do not alter the built
      // instance.
      OPDSFDirectoryFragmentArgs result = new OPDSFDirectoryFragmentArgs(values);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setFeed(@NonNull String feed) {
      // Same null rule as the constructor, so the builder never holds a null feed through its own
      // methods.
      if (feed == null) {
        throw new IllegalArgumentException("Argument \"feed\" is marked as non-null but was passed a null value.");
      }
      this.values.put("feed", feed);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getFeed() {
      return (String) values.get("feed");
    }
  }
}
