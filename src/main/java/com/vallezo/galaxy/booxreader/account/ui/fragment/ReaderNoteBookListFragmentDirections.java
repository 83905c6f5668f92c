/*
 * Builds the navigation request from the notebook list to a book's note detail list, carrying one
 * required string, the book id. The static factory creates the action object. When navigating, its
 * action id picks the destination and its Bundle supplies the id under the key "book_id". The id
 * is kept in a plain map, so the Bundle, the getter, equality, hashing and the text form all read
 * the same value.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class ReaderNoteBookListFragmentDirections {
  @NonNull
  public static ActionFragmentToBookNoteDetailList actionFragmentToBookNoteDetailList(
      @NonNull String bookId) {
    return new ActionFragmentToBookNoteDetailList(bookId);
  }

  public static class ActionFragmentToBookNoteDetailList implements NavDirections {
    /**
     * Keyed by the same string as the Bundle; the constructor always fills "book_id", so the map
     * is never empty after construction.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentToBookNoteDetailList(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentToBookNoteDetailList setBookId(@NonNull String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book_id", bookId);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The key is copied only if present. Construction always sets it and setBookId rejects null,
      // so in practice the Bundle holds exactly one non-null string.
      if (arguments.containsKey("book_id")) {
        String bookId = (String) arguments.get("book_id");
        __outBundle.putString("book_id", bookId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_to_book_note_detail_list;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBookId() {
      return (String) arguments.get("book_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFragmentToBookNoteDetailList that = (ActionFragmentToBookNoteDetailList) object;
      if (arguments.containsKey("book_id") != that.arguments.containsKey("book_id")) {
        return false;
      }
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
      // Example: for id "a" (hash 97), 31*1+97 = 128, then 128*31 = 3968, plus the action id.
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentToBookNoteDetailList(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + "}";
    }
  }
}
