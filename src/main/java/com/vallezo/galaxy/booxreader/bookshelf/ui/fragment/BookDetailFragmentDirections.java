/*
 * Builds the navigation action from the book detail screen to the book edit screen. The static
 * factory wraps a required, non-null book id in an ActionFragmentMainToBookEdit. That object
 * reports a fixed action resource id and packs the id into a Bundle under "book_id" for the
 * navigator.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class BookDetailFragmentDirections {
  @NonNull
  public static ActionFragmentMainToBookEdit actionFragmentMainToBookEdit(@NonNull String bookId) {
    return new ActionFragmentMainToBookEdit(bookId);
  }

  public static class ActionFragmentMainToBookEdit implements NavDirections {
    /**
     * Holds the single "book_id" String that getArguments copies into the Bundle.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionFragmentMainToBookEdit(@NonNull String bookId) {
      // Both the constructor and setBookId reject null, so ids set through them are never null.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentMainToBookEdit setBookId(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
      // Replaces the id in place and returns the same action, so calls can be chained.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMainToBookEdit that = (ActionFragmentMainToBookEdit) object;
      if (arguments.containsKey("book_id") != that.arguments.containsKey("book_id")) {
        return false;
      }
      if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
        return false;
      }
      // Two actions with the same book id but different action ids are unequal, so equality also
      // covers the destination.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      // For book id "7" and action id A: (31 + 55) * 31 + A = 2666 + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so editing the returned Bundle does not change this
      // action's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("book_id")) {
        String bookId = (String) arguments.get("book_id");
        __result.putString("book_id", bookId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_main_to_book_edit;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getBookId() {
      return (String) arguments.get("book_id");
    }

    @Override
    public String toString() {
      return "ActionFragmentMainToBookEdit(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + "}";
    }
  }
}
