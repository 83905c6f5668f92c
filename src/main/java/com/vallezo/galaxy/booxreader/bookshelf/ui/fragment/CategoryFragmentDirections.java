/*
 * Offers factory methods for two navigation actions, each pairing a fixed action id from R.id with
 * a required non-null "book_id" string. A caller takes an action object, may replace the id with
 * setBookId, and hands it to navigation, which reads getActionId for the route and getArguments
 * for the Bundle. Both action classes keep the argument in a raw HashMap under "book_id" and
 * reject null with IllegalArgumentException in the constructor and the setter. Equality and
 * hashing combine the book id with the action id.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class CategoryFragmentDirections {
  @NonNull
  public static ActionFragmentMainToBookEdit actionFragmentMainToBookEdit(@NonNull String bookId) {
    return new ActionFragmentMainToBookEdit(bookId);
  }

  @NonNull
  public static ActionFragmentMainToBookDetail actionFragmentMainToBookDetail(@NonNull String bookId) {
    return new ActionFragmentMainToBookDetail(bookId);
  }

  public static class ActionFragmentMainToBookEdit implements NavDirections {
    /**
     * Maps argument name to value; the constructor puts "book_id" in, so it stays present unless
     * this public map is edited directly.
     */
    public final HashMap values = new HashMap();

    public ActionFragmentMainToBookEdit(@NonNull String bookId) {
      // Explicit check, because @NonNull is only an annotation and does not stop a null at run
      // time.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.values.put("book_id", bookId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMainToBookEdit setBookId(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.values.put("book_id", bookId);
      // Returns this so calls can be chained before navigating.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The Bundle key is "book_id", not the Java-style name bookId, so readers of these arguments
      // must use that key.
      if (this.values.containsKey("book_id")) {
        String bookId = (String) this.values.get("book_id");
        __result.putString("book_id", bookId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action, which tells navigation which route to follow.
      return R.id.action_fragment_main_to_book_edit;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBookId() {
      return (String) this.values.get("book_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMainToBookEdit that = (ActionFragmentMainToBookEdit) object;
      if (this.values.containsKey("book_id") != that.values.containsKey("book_id")) {
        return false;
      }
      // Null-safe string comparison in which null equals only null.
      if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: bookId "a" has hashCode 97, so result is 31 * 1 + 97 = 128, and the next step
      // gives 31 * 128 + actionId = 3968 + actionId.
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentMainToBookEdit(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + "}";
    }
  }

  /**
   * Same layout as ActionFragmentMainToBookEdit but with its own action id; because equals checks
   * getClass, objects of the two classes never compare equal even with the same book id.
   */
  public static class ActionFragmentMainToBookDetail implements NavDirections {
    public final HashMap values = new HashMap();

    public ActionFragmentMainToBookDetail(@NonNull String bookId) {
      // Same run-time null check as the constructor of the edit action.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.values.put("book_id", bookId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMainToBookDetail setBookId(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.values.put("book_id", bookId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Written under "book_id", the same key the edit action uses.
      if (this.values.containsKey("book_id")) {
        String bookId = (String) this.values.get("book_id");
        __result.putString("book_id", bookId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Differs from the edit action only in this id.
      return R.id.action_fragment_main_to_book_detail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBookId() {
      return (String) this.values.get("book_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMainToBookDetail that = (ActionFragmentMainToBookDetail) object;
      if (this.values.containsKey("book_id") != that.values.containsKey("book_id")) {
        return false;
      }
      // Null-safe comparison; null equals only null.
      if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash follows the edit action's formula, so equal book ids differ here only by action id.
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentMainToBookDetail(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + "}";
    }
  }
}
