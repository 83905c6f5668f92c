/*
 * Provides one navigation action, made by actionFragmentOpdsToDirectory, that pairs a fixed R.id
 * action with a required non-null "feed" string. The action keeps the feed in a raw HashMap and
 * puts it into the Bundle from getArguments under "feed", the same key that
 * OPDSFDirectoryFragmentArgs.fromBundle requires.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class OPDSFragmentDirections {
  @NonNull
  public static ActionFragmentOpdsToDirectory actionFragmentOpdsToDirectory(@NonNull String feed) {
    return new ActionFragmentOpdsToDirectory(feed);
  }

  public static class ActionFragmentOpdsToDirectory implements NavDirections {
    public final HashMap values = new HashMap();

    public ActionFragmentOpdsToDirectory(@NonNull String feed) {
      // Explicit check, because @NonNull is only an annotation and does not stop a null at run
      // time.
      if (feed == null) {
        throw new IllegalArgumentException("Argument \"feed\" is marked as non-null but was passed a null value.");
      }
      this.values.put("feed", feed);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFragmentOpdsToDirectory setFeed(@NonNull String feed) {
      if (feed == null) {
        throw new IllegalArgumentException("Argument \"feed\" is marked as non-null but was passed a null value.");
      }
      this.values.put("feed", feed);
      // Returns this so calls can be chained before navigating.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always adds "feed", so this Bundle holds it unless the public map was
      // edited directly.
      if (this.values.containsKey("feed")) {
        String feed = (String) this.values.get("feed");
        __result.putString("feed", feed);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_opds_to_directory;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFeed() {
      return (String) this.values.get("feed");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentOpdsToDirectory that = (ActionFragmentOpdsToDirectory) object;
      if (this.values.containsKey("feed") != that.values.containsKey("feed")) {
        return false;
      }
      // Null-safe string comparison in which null equals only null.
      if (getFeed() != null ? !getFeed().equals(that.getFeed()) : that.getFeed() != null) {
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
      // Example: feed "a" has hashCode 97, so result is 31 * 1 + 97 = 128 before the next step
      // makes it 3968 + actionId.
      result = 31 * result + (getFeed() != null ? getFeed().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentOpdsToDirectory(actionId=" + getActionId() + "){"
          + "feed=" + getFeed()
          + "}";
    }
  }
}
