/*
 * Builds the navigation request that opens a book's detail screen, carrying a required book id
 * string and an integer stored under "arg_nav_action_id". Both values live in one map from
 * construction on. The setters overwrite them in place and return the same object, so calls can be
 * chained. When navigating, the action id picks the destination and getArguments copies the map
 * into a Bundle under the same keys. Equality, hashing and the text form read the same map.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class ReadingRecordsFragmentDirections {
  @NonNull
  public static ActionFragmentMainToBookDetail actionFragmentMainToBookDetail(
      @NonNull String bookId, int argNavActionId) {
    return new ActionFragmentMainToBookDetail(bookId, argNavActionId);
  }

  public static class ActionFragmentMainToBookDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentMainToBookDetail(@NonNull String bookId, int argNavActionId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
      // The int is boxed into an Integer here. getArgNavActionId and getArguments unbox it, which
      // works because this constructor always sets both keys.
      this.arguments.put("arg_nav_action_id", argNavActionId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMainToBookDetail setBookId(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentMainToBookDetail setArgNavActionId(int argNavActionId) {
      this.arguments.put("arg_nav_action_id", argNavActionId);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("book_id")) {
        String bookId = (String) arguments.get("book_id");
        __outBundle.putString("book_id", bookId);
      }
      if (arguments.containsKey("arg_nav_action_id")) {
        // Written with putInt, so the receiving side has to read it as an int under this exact
        // key.
        int argNavActionId = (int) arguments.get("arg_nav_action_id");
        __outBundle.putInt("arg_nav_action_id", argNavActionId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_main_to_book_detail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBookId() {
      return (String) arguments.get("book_id");
    }

    @SuppressWarnings("unchecked")
    public int getArgNavActionId() {
      return (int) arguments.get("arg_nav_action_id");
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
      if (arguments.containsKey("book_id") != that.arguments.containsKey("book_id")) {
        return false;
      }
      // Book ids are compared by value with a null-safe check. The action-id comparison at the end
      // always matches for two objects of this class, since getActionId returns a constant.
      if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
        return false;
      }
      if (arguments.containsKey("arg_nav_action_id") != that.arguments.containsKey("arg_nav_action_id")) {
        return false;
      }
      if (getArgNavActionId() != that.getArgNavActionId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // Example: id "a" (hash 97) and nav value 5 give 31+97 = 128, then 128*31+5 = 3973, then
      // 3973*31 plus the action id.
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      result = 31 * result + getArgNavActionId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentMainToBookDetail(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + ", argNavActionId=" + getArgNavActionId()
          + "}";
    }
  }
}
