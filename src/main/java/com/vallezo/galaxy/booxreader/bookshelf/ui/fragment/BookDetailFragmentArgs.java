/*
 * Holds the book detail screen's navigation arguments: one required, non-null String stored in a
 * raw map under "book_id". fromBundle and fromSavedStateHandle check and read that key, and
 * toBundle and toSavedStateHandle write it back only when it is present. Builder edits a copy of
 * the map that build() turns into a new instance. Equality and hashing depend only on the book id.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BookDetailFragmentArgs implements NavArgs {
  /**
   * A raw map keyed by argument name. The only key this class reads or writes is "book_id", and
   * its value is a String.
   */
  public final HashMap arguments = new HashMap();

  public BookDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public BookDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to argumentsMap do not reach this instance. The String
    // values themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BookDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BookDetailFragmentArgs __result = new BookDetailFragmentArgs();
    // Sets the loader before any read, so values unparcelled from the bundle resolve through this
    // app's class loader.
    bundle.setClassLoader(BookDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("book_id")) {
      String bookId;
      bookId = bundle.getString("book_id");
      // A key that is present but holds null is rejected just like a missing key, so a parsed
      // instance always carries a non-null id.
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
  public static BookDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BookDetailFragmentArgs __result = new BookDetailFragmentArgs();
    if (savedStateHandle.contains("book_id")) {
      String bookId;
      // The generic get is assigned to String, so a stored value of another type fails here with
      // ClassCastException.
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
    // Returns null when the instance came from the empty constructor and no id was ever put into
    // the map.
    return (String) arguments.get("book_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only when it is present, so an instance without an id produces an empty
    // Bundle.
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
    BookDetailFragmentArgs that = (BookDetailFragmentArgs) object;
    // Presence is compared first. A map that holds "book_id" mapped to null therefore differs from
    // one that lacks the key, even though getBookId returns null for both.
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
    // For id "7": 31 * 1 + "7".hashCode() = 31 + 55 = 86. With no id the result is 31.
    result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BookDetailFragmentArgs{"
        + "bookId=" + getBookId()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BookDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String bookId) {
      // The explicit check is needed because Java callers are not held to @NonNull.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
    }

    @NonNull
    public BookDetailFragmentArgs build() {
      // The constructor copies the builder's map, so later setBookId calls on this builder leave
      // instances that were already built unchanged.
      BookDetailFragmentArgs result = new BookDetailFragmentArgs(arguments);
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
