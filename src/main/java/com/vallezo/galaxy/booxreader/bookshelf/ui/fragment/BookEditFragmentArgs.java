/*
 * Holds the book edit screen's navigation arguments: one required, non-null String stored in a raw
 * map under "book_id". The two static parsers validate that key from a Bundle or a
 * SavedStateHandle. The two writers emit the key only when it is present. Builder works on a
 * private copy of the map, and build() copies that map again into a new instance. equals and
 * hashCode look only at the book id.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BookEditFragmentArgs implements NavArgs {
  /**
   * A raw map keyed by argument name. This class reads and writes only "book_id", and the value is
   * a String.
   */
  public final HashMap arguments = new HashMap();

  public BookEditFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public BookEditFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to argumentsMap do not affect this instance. The String
    // values themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BookEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BookEditFragmentArgs __result = new BookEditFragmentArgs();
    // Sets this class's loader on the bundle before reading, so parcelled values resolve through
    // the app's class loader.
    bundle.setClassLoader(BookEditFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("book_id")) {
      String bookId;
      bookId = bundle.getString("book_id");
      // Treats a stored null like a missing key. Both paths throw, so a parsed instance always has
      // a non-null id.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("book_id", bookId);
    } else {
      throw new IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BookEditFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BookEditFragmentArgs __result = new BookEditFragmentArgs();
    if (savedStateHandle.contains("book_id")) {
      String bookId;
      // The generic get is assigned to String, so a stored value of any other type throws
      // ClassCastException on this line.
      bookId = savedStateHandle.get("book_id");
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("book_id", bookId);
    } else {
      throw new IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getBookId() {
    // Gives null when the instance came from the empty constructor and "book_id" was never put
    // into the map.
    return (String) arguments.get("book_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Skips the key when it is absent, so an instance without an id turns into an empty Bundle.
    if (arguments.containsKey("book_id")) {
      String bookId = (String) arguments.get("book_id");
      __result.putString("book_id", bookId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("book_id")) {
      String bookId = (String) arguments.get("book_id");
      __result.set("book_id", bookId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings({"unchecked", "RedundantIfStatement"})
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BookEditFragmentArgs that = (BookEditFragmentArgs) object;
    // Presence is checked before the value. A map holding "book_id" mapped to null is therefore
    // unequal to one that lacks the key, although getBookId returns null for both.
    if (arguments.containsKey("book_id") != that.arguments.containsKey("book_id")) {
      return false;
    }
    if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For id "42": 31 * 1 + "42".hashCode() = 31 + 1662 = 1693. A null id gives 31.
    result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BookEditFragmentArgs{"
        + "bookId=" + getBookId()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BookEditFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String bookId) {
      // The check is made at run time because Java callers are not bound by @NonNull.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
    }

    @NonNull
    public BookEditFragmentArgs build() {
      // The new instance copies the map, so calling setBookId on this builder afterwards leaves
      // built instances unchanged.
      BookEditFragmentArgs result = new BookEditFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setBookId(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
      return this;
    }

    @NonNull
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public String getBookId() {
      return (String) arguments.get("book_id");
    }
  }
}
