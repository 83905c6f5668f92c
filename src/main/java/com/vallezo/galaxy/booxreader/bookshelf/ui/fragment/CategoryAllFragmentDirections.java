/*
 * Builds the two navigation actions that leave the category screen, one to book detail and one to
 * book edit. Each takes a required, non-null book id. The two action classes differ only in the
 * resource id returned by getActionId, which equals and hashCode both include, so a detail action
 * and an edit action with the same book id are unequal. Each action copies its id into a fresh
 * Bundle under "book_id" for the navigator.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class CategoryAllFragmentDirections {
  @NonNull
  public static ActionFragmentMainToBookDetail actionFragmentMainToBookDetail(
      @NonNull String bookId) {
    // Each call creates a new action object, so callers can change it with setBookId without
    // affecting other actions.
    return new ActionFragmentMainToBookDetail(bookId);
  }

  @NonNull
  public static ActionFragmentMainToBookEdit actionFragmentMainToBookEdit(@NonNull String bookId) {
    return new ActionFragmentMainToBookEdit(bookId);
  }

  public static class ActionFragmentMainToBookDetail implements NavDirections {
    /**
     * Holds the single "book_id" String for the detail action.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionFragmentMainToBookDetail(@NonNull String bookId) {
      // Both the constructor and setBookId throw on null, so ids set through them are never null.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentMainToBookDetail setBookId(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
      // Returns the same action after replacing the id, which allows chained calls.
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
      ActionFragmentMainToBookDetail that = (ActionFragmentMainToBookDetail) object;
      // Presence is compared first, and then the id values, compared in a null-safe way.
      if (arguments.containsKey("book_id") != that.arguments.containsKey("book_id")) {
        return false;
      }
      if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
        return false;
      }
      // The action id is part of equality, so this class separates destinations as well as book
      // ids.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      // For book id "7" and action id A: (31 * 1 + 55) * 31 + A = 86 * 31 + A = 2666 + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call. Changes made to it do not flow back into arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("book_id")) {
        String bookId = (String) arguments.get("book_id");
        __result.putString("book_id", bookId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The fixed action resource id, which the navigator resolves against the navigation graph.
      return R.id.action_fragment_main_to_book_detail;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getBookId() {
      return (String) arguments.get("book_id");
    }

    @Override
    public String toString() {
      return "ActionFragmentMainToBookDetail(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + "}";
    }
  }

  public static class ActionFragmentMainToBookEdit implements NavDirections {
    /**
     * Holds the single "book_id" String for the edit action. It is kept separately from the detail
     * action's map.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionFragmentMainToBookEdit(@NonNull String bookId) {
      // Throws IllegalArgumentException on null, matching setBookId, so ids set through them are
      // never null.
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
      // A map holding "book_id" mapped to null is unequal to a map that lacks the key.
      if (arguments.containsKey("book_id") != that.arguments.containsKey("book_id")) {
        return false;
      }
      if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
        return false;
      }
      // Edit and detail actions that carry the same book id differ here, because their action ids
      // differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      // For book id "42" and action id A: (31 + 1662) * 31 + A = 52483 + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is written only when present, so an action whose map has been emptied produces an
      // empty Bundle.
      if (arguments.containsKey("book_id")) {
        String bookId = (String) arguments.get("book_id");
        __result.putString("book_id", bookId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Names the same action resource id that BookDetailFragmentDirections uses for its edit
      // action.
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
