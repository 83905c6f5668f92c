/*
 * Builds navigation requests for the AndroidX Navigation component. Each static factory returns a
 * NavDirections whose getActionId is a navigation action resource id and whose getArguments Bundle
 * carries that action's arguments, the form NavController.navigate accepts. Actions with no
 * arguments use the library's ActionOnlyNavDirections, which returns an empty Bundle. Actions with
 * arguments use a nested class that keeps its values in a HashMap under the same string keys it
 * later writes into the Bundle. Each nested class defines equals, hashCode and toString over its
 * action id and argument values, so two requests for the same action with equal arguments compare
 * equal.
 */
package com.vallezo.galaxy.booxreader.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

/**
 * Holds only static factories and nested direction types and keeps no state of its own, so every
 * call returns a fresh, independent object.
 */
public class ReaderMainFragmentDirections {
    @NonNull
    public static ActionFragmentMainToBookEdit actionFragmentMainToBookEdit(@NonNull String bookId) {
        return new ActionFragmentMainToBookEdit(bookId);
    }

    @NonNull
    public static ActionFragmentMainToCategory actionFragmentMainToCategory(int selectIndex) {
        return new ActionFragmentMainToCategory(selectIndex);
    }

    @NonNull
    public static ActionFragmentMainToSearch actionFragmentMainToSearch(
        @NonNull String searchType) {
        return new ActionFragmentMainToSearch(searchType);
    }

    @NonNull
    public static ActionFragmentMainToCategoryAll actionFragmentMainToCategoryAll(int selectIndex) {
        return new ActionFragmentMainToCategoryAll(selectIndex);
    }

    @NonNull
    public static NavDirections actionFragmentToTransfer() {
        // Carries nothing but the action id, so the destination receives an empty arguments
        // Bundle.
        return new ActionOnlyNavDirections(R.id.action_fragment_to_transfer);
    }

    @NonNull
    public static NavDirections actionFragmentToDeviceFiles() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_device_files);
    }

    @NonNull
    public static NavDirections actionFragmentToOpds() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_opds);
    }

    @NonNull
    public static NavDirections actionFragmentToAccountCenter() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_account_center);
    }

    @NonNull
    public static NavDirections actionFragmentToCloudStorage() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_cloud_storage);
    }

    @NonNull
    public static NavDirections actionFragmentToReaderStatistics() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_reader_statistics);
    }

    @NonNull
    public static NavDirections actionFragmentToFeedback() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_feedback);
    }

    @NonNull
    public static NavDirections actionFragmentToNoteBookList() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_note_book_list);
    }

    @NonNull
    public static NavDirections actionFragmentToAboutReader() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_about_reader);
    }

    @NonNull
    public static ActionFragmentMainToBookDetail actionFragmentMainToBookDetail(
        @NonNull String bookId, int argNavActionId) {
        return new ActionFragmentMainToBookDetail(bookId, argNavActionId);
    }

    @NonNull
    public static ActionFragmentRecentToSearch actionFragmentRecentToSearch(
        @NonNull String searchType) {
        return new ActionFragmentRecentToSearch(searchType);
    }

    @NonNull
    public static NavDirections actionFragmentToLogin() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_login);
    }

    @NonNull
    public static NavDirections actionFragmentToReaderSetting() {
        return new ActionOnlyNavDirections(R.id.action_fragment_to_reader_setting);
    }

    @NonNull
    public static ActionFragmentSearchWithoutAnim actionFragmentSearchWithoutAnim(
        @NonNull String searchType) {
        // The null check happens in the constructor, so a null searchType fails at this call and
        // not later during navigation.
        return new ActionFragmentSearchWithoutAnim(searchType);
    }

    /**
     * Direction for R.id.action_fragment_search_without_anim with one required String argument,
     * "search_type"; the action id is fixed and only the argument can change after construction.
     */
    public static class ActionFragmentSearchWithoutAnim implements NavDirections {
        /**
         * Keys are the exact Bundle keys the destination reads back. A String argument is stored
         * as is and an int is stored boxed as Integer. The map is public, so code outside this
         * class can also change it.
         */
        public final HashMap argumentValues = new HashMap();

        public ActionFragmentSearchWithoutAnim(@NonNull String searchType) {
            // @NonNull is only an annotation and is not enforced at run time, so this check is
            // what keeps null out of the map; the getter's @NonNull and the Bundle contents rely
            // on it.
            if (searchType == null) {
                throw new IllegalArgumentException(
                    "Argument \"search_type\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("search_type", searchType);
        }

        @NonNull
        public ActionFragmentSearchWithoutAnim setSearchType(@NonNull String searchType) {
            // Runs the same check as the constructor, so the map never holds a null search_type
            // whichever way it was set.
            if (searchType == null) {
                throw new IllegalArgumentException(
                    "Argument \"search_type\" is marked as non-null but was passed a null value.");
            }
            // put replaces the earlier value under the same key, so calling the setter twice keeps
            // only the last value. Returning this allows chained calls.
            argumentValues.put("search_type", searchType);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_search_without_anim;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Copies only keys that exist in the map. The constructor always stores search_type,
            // so in practice the Bundle holds exactly one String under "search_type".
            if (argumentValues.containsKey("search_type")) {
                String searchType = (String) argumentValues.get("search_type");
                __outBundle.putString("search_type", searchType);
            }
            return __outBundle;
        }

        @NonNull
        public String getSearchType() {
            // The cast is safe because only the constructor and setter write this key, and both
            // store a non-null String.
            return (String) argumentValues.get("search_type");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentSearchWithoutAnim that = (ActionFragmentSearchWithoutAnim) object;
            // Two objects are equal only if both hold the key or both lack it, their values are
            // equal, and their action ids match. For example, two instances built with "book" are
            // equal, while "book" and "author" are not.
            if (argumentValues.containsKey("search_type") != that.argumentValues.containsKey(
                "search_type")) {
                return false;
            }
            if (getSearchType() != null ? !getSearchType().equals(that.getSearchType())
                : that.getSearchType() != null) {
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
            // Uses the same fields as equals, so equal objects give equal hashes. With searchType
            // "a" (hash 97): result = 31 + 97 = 128, and the final value is 31 * 128 + actionId =
            // 3968 + actionId; int overflow simply wraps around.
            result = 31 * result + (getSearchType() != null ? getSearchType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // For debugging only. Prints the numeric resource id, for example
            // ActionFragmentSearchWithoutAnim(actionId=<id>){searchType=book}.
            return "ActionFragmentSearchWithoutAnim(actionId=" + getActionId() + "){" + "searchType="
                + getSearchType() + "}";
        }
    }

    /**
     * Direction for R.id.action_fragment_main_to_book_edit with one required String argument,
     * "book_id". It follows the same store, check and copy pattern as the search direction.
     */
    public static class ActionFragmentMainToBookEdit implements NavDirections {
        public final HashMap argumentValues = new HashMap();

        public ActionFragmentMainToBookEdit(@NonNull String bookId) {
            // Rejects null at run time because the @NonNull annotation does not; this keeps
            // getBookId and the Bundle free of null.
            if (bookId == null) {
                throw new IllegalArgumentException(
                    "Argument \"book_id\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("book_id", bookId);
        }

        @NonNull
        public ActionFragmentMainToBookEdit setBookId(@NonNull String bookId) {
            if (bookId == null) {
                throw new IllegalArgumentException(
                    "Argument \"book_id\" is marked as non-null but was passed a null value.");
            }
            // Replaces the stored id, so the last setBookId call before navigating decides the
            // Bundle contents.
            argumentValues.put("book_id", bookId);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_main_to_book_edit;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (argumentValues.containsKey("book_id")) {
                String bookId = (String) argumentValues.get("book_id");
                // The destination reads the id with getString("book_id"); renaming either key
                // breaks that lookup.
                __outBundle.putString("book_id", bookId);
            }
            return __outBundle;
        }

        @NonNull
        public String getBookId() {
            return (String) argumentValues.get("book_id");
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
            if (argumentValues.containsKey("book_id") != that.argumentValues.containsKey(
                "book_id")) {
                return false;
            }
            // Compares ids by value with String.equals; the null branch covers a missing key,
            // which the constructor never leaves.
            if (getBookId() != null ? !getBookId().equals(that.getBookId())
                : that.getBookId() != null) {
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
            // Example with bookId "b" (hash 98): 31 * 1 + 98 = 129, then 31 * 129 + actionId =
            // 3999 + actionId.
            result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentMainToBookEdit(actionId=" + getActionId() + "){"
                + "bookId="
                + getBookId()
                + "}";
        }
    }

    /**
     * Direction for R.id.action_fragment_main_to_category with one int argument, "selectIndex". An
     * int cannot be null, so there is no null check.
     */
    public static class ActionFragmentMainToCategory implements NavDirections {
        public final HashMap argumentValues = new HashMap();

        public ActionFragmentMainToCategory(int selectIndex) {
            // The int is autoboxed to Integer on put, and that Integer is what getArguments and
            // the getter later unbox.
            argumentValues.put("selectIndex", selectIndex);
        }

        @NonNull
        public ActionFragmentMainToCategory setSelectIndex(int selectIndex) {
            argumentValues.put("selectIndex", selectIndex);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_main_to_category;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (argumentValues.containsKey("selectIndex")) {
                // The (int) cast unboxes the stored Integer. It cannot fail here because only the
                // int-typed constructor and setter write this key.
                int selectIndex = (int) argumentValues.get("selectIndex");
                __outBundle.putInt("selectIndex", selectIndex);
            }
            return __outBundle;
        }

        public int getSelectIndex() {
            // Unboxing a missing key would throw NullPointerException, but the constructor always
            // stores selectIndex, so the key is always present.
            return (int) argumentValues.get("selectIndex");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentMainToCategory that = (ActionFragmentMainToCategory) object;
            if (argumentValues.containsKey("selectIndex") != that.argumentValues.containsKey(
                "selectIndex")) {
                return false;
            }
            // Plain int comparison. Index 0 and index 1 give unequal objects even when the action
            // ids match.
            if (getSelectIndex() != that.getSelectIndex()) {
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
            // Example with selectIndex 2: 31 + 2 = 33, then 31 * 33 + actionId = 1023 + actionId.
            result = 31 * result + getSelectIndex();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentMainToCategory(actionId=" + getActionId() + "){"
                + "selectIndex="
                + getSelectIndex()
                + "}";
        }
    }

    /**
     * Direction for R.id.action_fragment_main_to_search that carries "search_type". It is built
     * and compared the same way as the other search directions, but the action id differs, so
     * those classes never compare equal to it.
     */
    public static class ActionFragmentMainToSearch implements NavDirections {
        public final HashMap argumentValues = new HashMap();

        public ActionFragmentMainToSearch(@NonNull String searchType) {
            if (searchType == null) {
                throw new IllegalArgumentException(
                    "Argument \"search_type\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("search_type", searchType);
        }

        @NonNull
        public ActionFragmentMainToSearch setSearchType(@NonNull String searchType) {
            // Runs the same null guard as the constructor, keeping the non-null promise of
            // getSearchType.
            if (searchType == null) {
                throw new IllegalArgumentException(
                    "Argument \"search_type\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("search_type", searchType);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_main_to_search;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (argumentValues.containsKey("search_type")) {
                String searchType = (String) argumentValues.get("search_type");
                // The value is written with putString, so the receiving side has to read
                // "search_type" as a String.
                __outBundle.putString("search_type", searchType);
            }
            return __outBundle;
        }

        @NonNull
        public String getSearchType() {
            return (String) argumentValues.get("search_type");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentMainToSearch that = (ActionFragmentMainToSearch) object;
            if (argumentValues.containsKey("search_type") != that.argumentValues.containsKey(
                "search_type")) {
                return false;
            }
            // Uses String.equals, so two separately built but equal strings still count as equal.
            if (getSearchType() != null ? !getSearchType().equals(that.getSearchType())
                : that.getSearchType() != null) {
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
            result = 31 * result + (getSearchType() != null ? getSearchType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentMainToSearch(actionId=" + getActionId() + "){" + "searchType="
                + getSearchType() + "}";
        }
    }

    /**
     * Direction for R.id.action_fragment_main_to_category_all with the same "selectIndex" int
     * argument as ActionFragmentMainToCategory. The getClass check in equals keeps the two classes
     * apart even when their indexes match.
     */
    public static class ActionFragmentMainToCategoryAll implements NavDirections {
        public final HashMap argumentValues = new HashMap();

        public ActionFragmentMainToCategoryAll(int selectIndex) {
            argumentValues.put("selectIndex", selectIndex);
        }

        @NonNull
        public ActionFragmentMainToCategoryAll setSelectIndex(int selectIndex) {
            argumentValues.put("selectIndex", selectIndex);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_main_to_category_all;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (argumentValues.containsKey("selectIndex")) {
                int selectIndex = (int) argumentValues.get("selectIndex");
                // Stored with putInt, so the destination has to read "selectIndex" as an int, not
                // a String.
                __outBundle.putInt("selectIndex", selectIndex);
            }
            return __outBundle;
        }

        public int getSelectIndex() {
            return (int) argumentValues.get("selectIndex");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Checking getClass rather than instanceof means an instance of
            // ActionFragmentMainToCategory is never equal to this class, even with the same index.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentMainToCategoryAll that = (ActionFragmentMainToCategoryAll) object;
            if (argumentValues.containsKey("selectIndex") != that.argumentValues.containsKey(
                "selectIndex")) {
                return false;
            }
            if (getSelectIndex() != that.getSelectIndex()) {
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
            result = 31 * result + getSelectIndex();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentMainToCategoryAll(actionId=" + getActionId() + "){"
                + "selectIndex="
                + getSelectIndex()
                + "}";
        }
    }

    /**
     * Direction for R.id.action_fragment_main_to_book_detail with two arguments, a required String
     * "book_id" and an int "arg_nav_action_id". Both are set by the constructor and can be
     * replaced one at a time through the setters.
     */
    public static class ActionFragmentMainToBookDetail implements NavDirections {
        public final HashMap argumentValues = new HashMap();

        public ActionFragmentMainToBookDetail(@NonNull String bookId, int argNavActionId) {
            // Only bookId needs a null check, because argNavActionId is a primitive and cannot be
            // null.
            if (bookId == null) {
                throw new IllegalArgumentException(
                    "Argument \"book_id\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("book_id", bookId);
            // Stored as a boxed Integer next to the book id. Both keys are always present after
            // construction.
            argumentValues.put("arg_nav_action_id", argNavActionId);
        }

        @NonNull
        public ActionFragmentMainToBookDetail setBookId(@NonNull String bookId) {
            if (bookId == null) {
                throw new IllegalArgumentException(
                    "Argument \"book_id\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("book_id", bookId);
            return this;
        }

        @NonNull
        public ActionFragmentMainToBookDetail setArgNavActionId(int argNavActionId) {
            // Replaces only the int argument and leaves book_id unchanged; returns this for
            // chaining.
            argumentValues.put("arg_nav_action_id", argNavActionId);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_main_to_book_detail;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Each key is copied separately, so the Bundle ends up with a String under "book_id"
            // and an int under "arg_nav_action_id".
            if (argumentValues.containsKey("book_id")) {
                String bookId = (String) argumentValues.get("book_id");
                __outBundle.putString("book_id", bookId);
            }
            if (argumentValues.containsKey("arg_nav_action_id")) {
                int argNavActionId = (int) argumentValues.get("arg_nav_action_id");
                __outBundle.putInt("arg_nav_action_id", argNavActionId);
            }
            return __outBundle;
        }

        @NonNull
        public String getBookId() {
            return (String) argumentValues.get("book_id");
        }

        public int getArgNavActionId() {
            // Unboxes the stored Integer. The key is always present, so this never sees null.
            return (int) argumentValues.get("arg_nav_action_id");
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
            if (argumentValues.containsKey("book_id") != that.argumentValues.containsKey(
                "book_id")) {
                return false;
            }
            if (getBookId() != null ? !getBookId().equals(that.getBookId())
                : that.getBookId() != null) {
                return false;
            }
            // Checks presence, then value, first for book_id and then for arg_nav_action_id, and
            // finally compares action ids. The first mismatch returns false, so same book with a
            // different argNavActionId is unequal.
            if (argumentValues.containsKey("arg_nav_action_id")
                != that.argumentValues.containsKey(
                "arg_nav_action_id")) {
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
        public int hashCode() {
            int result = 1;
            // Combines three fields in order. Example with bookId "b" (98) and argNavActionId 5:
            // 129, then 31 * 129 + 5 = 4004, then 31 * 4004 + actionId = 124124 + actionId.
            result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
            result = 31 * result + getArgNavActionId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Example output: ActionFragmentMainToBookDetail(actionId=<id>){bookId=b,
            // argNavActionId=5}.
            return "ActionFragmentMainToBookDetail(actionId=" + getActionId() + "){"
                + "bookId="
                + getBookId()
                + ", argNavActionId="
                + getArgNavActionId()
                + "}";
        }
    }

    /**
     * Direction for R.id.action_fragment_recent_to_search with one required String argument,
     * "search_type". Its structure matches ActionFragmentMainToSearch; only the action id and the
     * class identity used by equals differ.
     */
    public static class ActionFragmentRecentToSearch implements NavDirections {
        public final HashMap argumentValues = new HashMap();

        public ActionFragmentRecentToSearch(@NonNull String searchType) {
            if (searchType == null) {
                throw new IllegalArgumentException(
                    "Argument \"search_type\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("search_type", searchType);
        }

        @NonNull
        public ActionFragmentRecentToSearch setSearchType(@NonNull String searchType) {
            // Runs the same null guard as the constructor, so the stored search_type stays
            // non-null however it was set.
            if (searchType == null) {
                throw new IllegalArgumentException(
                    "Argument \"search_type\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("search_type", searchType);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_recent_to_search;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (argumentValues.containsKey("search_type")) {
                String searchType = (String) argumentValues.get("search_type");
                __outBundle.putString("search_type", searchType);
            }
            return __outBundle;
        }

        @NonNull
        public String getSearchType() {
            return (String) argumentValues.get("search_type");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentRecentToSearch that = (ActionFragmentRecentToSearch) object;
            if (argumentValues.containsKey("search_type") != that.argumentValues.containsKey(
                "search_type")) {
                return false;
            }
            // A mismatched value returns false before the action id is compared. Either order
            // gives the same result, since both checks must pass.
            if (getSearchType() != null ? !getSearchType().equals(that.getSearchType())
                : that.getSearchType() != null) {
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
            // Same formula as the other search directions. Equal search types still hash
            // differently when their action ids differ.
            result = 31 * result + (getSearchType() != null ? getSearchType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentRecentToSearch(actionId=" + getActionId() + "){" + "searchType="
                + getSearchType() + "}";
        }
    }
}
