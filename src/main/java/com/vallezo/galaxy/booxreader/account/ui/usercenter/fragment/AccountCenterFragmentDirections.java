/*
 * Builds the navigation requests that leave the account screen: each static factory returns an
 * object that pairs a fixed action id from R.id with named arguments. The caller passes that
 * object to the navigation controller, which reads getActionId and getArguments to reach the
 * destination. The argument-carrying classes null-check every value on entry, keep it in their
 * public arguments map, and copy it into a fresh Bundle only when getArguments is called. The
 * routes to main and to log off carry no arguments and use ActionOnlyNavDirections. Equality and
 * hashing combine the stored arguments with the action id, so two requests match only when both
 * agree.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factory methods and nested direction types; the shown code never creates an
 * instance of this outer class.
 */
public class AccountCenterFragmentDirections {
    /**
     * A null purpose makes the constructor throw IllegalArgumentException, so the non-null rule is
     * checked at run time and not only by annotation tooling.
     */
    @NonNull
    public static ActionFragmentAccountToMixedVerify actionFragmentAccountToMixedVerify(
            @NonNull String purpose) {
        return new ActionFragmentAccountToMixedVerify(purpose);
    }

    /**
     * The result has no arguments, and ActionOnlyNavDirections returns an empty Bundle, so the
     * main destination finds no keys from this route.
     */
    @NonNull
    public static NavDirections actionFragmentAccountToMain() {
        return new ActionOnlyNavDirections(R.id.action_fragment_account_to_main);
    }

    /**
     * Like the route to main, this carries only an action id; nothing about the current account is
     * passed along through the Bundle.
     */
    @NonNull
    public static NavDirections actionFragmentAccountToLogOff() {
        return new ActionOnlyNavDirections(R.id.action_fragment_account_to_log_off);
    }

    /**
     * Only purpose is required here; oldSocialAccount and oldVerifyCode are optional and can be
     * chained onto the returned object through its setters before navigating.
     */
    @NonNull
    public static ActionFragmentAccountToBindPhone actionFragmentAccountToBindPhone(
            @NonNull String purpose) {
        return new ActionFragmentAccountToBindPhone(purpose);
    }

    /**
     * Unlike binding, unbinding takes no optional values, so purpose is the only key its Bundle
     * can hold.
     */
    @NonNull
    public static ActionFragmentAccountToUnbindPhone actionFragmentAccountToUnbindPhone(
            @NonNull String purpose) {
        return new ActionFragmentAccountToUnbindPhone(purpose);
    }

    /**
     * Both values are required; the constructor checks uri first, so a call with both null reports
     * the uri error.
     */
    @NonNull
    public static ActionFragmentAccountToImageCrop actionFragmentAccountToImageCrop(
            @NonNull Uri uri, @NonNull String savePath) {
        return new ActionFragmentAccountToImageCrop(uri, savePath);
    }

    /**
     * Takes the same required purpose and the same two optional setters as the bind-phone route,
     * but targets a different action id.
     */
    @NonNull
    public static ActionFragmentAccountToBindEmail actionFragmentAccountToBindEmail(
            @NonNull String purpose) {
        return new ActionFragmentAccountToBindEmail(purpose);
    }

    /**
     * The returned object carries purpose alone and exposes no optional setters.
     */
    @NonNull
    public static ActionFragmentAccountToUnbindEmail actionFragmentAccountToUnbindEmail(
            @NonNull String purpose) {
        return new ActionFragmentAccountToUnbindEmail(purpose);
    }

    /**
     * The purpose string is forwarded unchanged to the Bundle key "purpose"; no check beyond
     * non-null is made on its content.
     */
    @NonNull
    public static ActionFragmentAccountToWechatVerify actionFragmentAccountToWechatVerify(
            @NonNull String purpose) {
        return new ActionFragmentAccountToWechatVerify(purpose);
    }

    /**
     * Starts from the log-off flow rather than the account screen, so its action id differs from
     * actionFragmentAccountToWechatVerify even for the same purpose.
     */
    @NonNull
    public static ActionAccountFragmentLogOffToWechatVerify actionAccountFragmentLogOffToWechatVerify(
            @NonNull String purpose) {
        return new ActionAccountFragmentLogOffToWechatVerify(purpose);
    }

    /**
     * Returns the log-off counterpart of the mixed-verify route; the two objects never compare
     * equal because their classes differ.
     */
    @NonNull
    public static ActionAccountFragmentLogOffToMixedVerify actionAccountFragmentLogOffToMixedVerify(
            @NonNull String purpose) {
        return new ActionAccountFragmentLogOffToMixedVerify(purpose);
    }

    /**
     * Direction to the mixed-verify destination carrying one required string, purpose. The
     * arguments map is public and mutable, so code holding the object can add, change or remove
     * entries directly, outside the null checks in the constructor and setter.
     */
    public static class ActionFragmentAccountToMixedVerify implements NavDirections {
        /**
         * Raw map keyed by the Bundle key names; the getters, getArguments, equals, hashCode and
         * toString all read from it, so it is the single store of argument state.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionFragmentAccountToMixedVerify(@NonNull String purpose) {
            // Rejecting null here means the purpose key, once added through this class, never maps
            // to null.
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // The key string must match the one getArguments and getPurpose read; a mismatch would
            // silently drop the value from the Bundle.
            this.arguments.put("purpose", purpose);
        }

        /**
         * Overwrites the stored purpose and returns this, so calls can be chained; the same null
         * check as the constructor applies.
         */
        @NonNull
        public ActionFragmentAccountToMixedVerify setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so values changed through the setters after one
            // call show up in the next, and edits to a returned Bundle do not reach this object.
            Bundle __result = new Bundle();
            // The key is present after construction; the guard only matters if an entry was
            // removed from the public map, in which case the Bundle simply lacks "purpose".
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Fixed id the navigation controller looks up in the navigation graph; it is the same
            // for every instance of this class.
            return R.id.action_fragment_account_to_mixed_verify;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            // Reads straight from the map without a default; the cast holds because only Strings
            // are stored under this key by this class.
            return (String) arguments.get("purpose");
        }

        @Override
        public boolean equals(Object object) {
            // Identity shortcut: an object always equals itself, skipping the field comparisons.
            if (this == object) {
                return true;
            }
            // Comparing exact runtime classes rather than using instanceof keeps directions of
            // different classes apart even when they hold the same purpose.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentAccountToMixedVerify that = (ActionFragmentAccountToMixedVerify) object;
            // Key presence is compared before values, so an object missing the key differs from
            // one holding it, whatever the value.
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            // Null-safe comparison: two null purposes match, and a null never equals a non-null
            // string.
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            // The action id is compared last; within one class it is a constant, so this step
            // always succeeds once the arguments match.
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Combines purpose and action id with the multiplier 31, consistent with equals; for
            // purpose "a" (hash 97) the steps give 31*1+97 = 128, then 31*128 + actionId = 3968 +
            // actionId, wrapping on int overflow.
            int result = 1;
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Yields text of the form
            // ActionFragmentAccountToMixedVerify(actionId=<id>){purpose=<value>}, with "null"
            // printed if the entry is missing.
            return "ActionFragmentAccountToMixedVerify(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + "}";
        }
    }

    /**
     * Same shape and single purpose argument as the account-to-mixed-verify direction, but bound
     * to the log-off flow's action id.
     */
    public static class ActionAccountFragmentLogOffToMixedVerify implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionAccountFragmentLogOffToMixedVerify(@NonNull String purpose) {
            // Throws before anything is stored, so a failed construction leaves no partly filled
            // object.
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
        }

        @NonNull
        public ActionAccountFragmentLogOffToMixedVerify setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // Replaces any earlier purpose; the map keeps one value per key, so the last call
            // wins.
            this.arguments.put("purpose", purpose);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // Builds the outgoing Bundle; "purpose" is the only key this route ever writes.
            Bundle __result = new Bundle();
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Distinct from the account-screen mixed-verify id, so the navigation graph can handle
            // the two starting points separately.
            return R.id.action_account_fragment_log_off_to_mixed_verify;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            return (String) arguments.get("purpose");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Because of this class check, an ActionFragmentAccountToMixedVerify with identical
            // purpose and contents is never equal to this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionAccountFragmentLogOffToMixedVerify that = (ActionAccountFragmentLogOffToMixedVerify) object;
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hash uses the same two inputs as equals; a purpose of "" contributes 0, giving
            // 31*(31*1+0) + actionId = 961 + actionId.
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the class name and the current action id and purpose, read live from the map
            // at call time.
            return "ActionAccountFragmentLogOffToMixedVerify(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + "}";
        }
    }

    /**
     * Direction to the bind-phone destination with a required purpose and two optional strings,
     * oldSocialAccount and oldVerifyCode. The optional ones are absent from the map until their
     * setters run.
     */
    public static class ActionFragmentAccountToBindPhone implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionFragmentAccountToBindPhone(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // Only purpose is seeded; the optional keys are added later, if at all, by their
            // setters.
            this.arguments.put("purpose", purpose);
        }

        @NonNull
        public ActionFragmentAccountToBindPhone setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
            return this;
        }

        /**
         * Adds or replaces oldSocialAccount and returns this for chaining; passing null throws
         * instead of clearing the value.
         */
        @NonNull
        public ActionFragmentAccountToBindPhone setOldSocialAccount(
                @NonNull String oldSocialAccount) {
            if (oldSocialAccount == null) {
                throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("oldSocialAccount", oldSocialAccount);
            return this;
        }

        /**
         * Adds or replaces oldVerifyCode; there is no way through this class to remove it again
         * once set, only to overwrite it with another non-null string.
         */
        @NonNull
        public ActionFragmentAccountToBindPhone setOldVerifyCode(@NonNull String oldVerifyCode) {
            if (oldVerifyCode == null) {
                throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("oldVerifyCode", oldVerifyCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // Always writes both optional keys, so the resulting Bundle has exactly three entries
            // whenever purpose is present.
            Bundle __result = new Bundle();
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            // When oldSocialAccount was never set, the Bundle gets an empty string under that key
            // instead of leaving it out, so the destination always finds the key.
            if (arguments.containsKey("oldSocialAccount")) {
                String oldSocialAccount = (String) arguments.get("oldSocialAccount");
                __result.putString("oldSocialAccount", oldSocialAccount);
            } else {
                __result.putString("oldSocialAccount", "");
            }
            // Same defaulting for oldVerifyCode: unset becomes "", while a set value is copied as
            // given.
            if (arguments.containsKey("oldVerifyCode")) {
                String oldVerifyCode = (String) arguments.get("oldVerifyCode");
                __result.putString("oldVerifyCode", oldVerifyCode);
            } else {
                __result.putString("oldVerifyCode", "");
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Constant for this route; it does not depend on which optional arguments are set.
            return R.id.action_fragment_account_to_bind_phone;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            return (String) arguments.get("purpose");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getOldSocialAccount() {
            // Returns the raw map entry, which is null until setOldSocialAccount has been called;
            // the empty-string default exists only in the Bundle from getArguments.
            return (String) arguments.get("oldSocialAccount");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getOldVerifyCode() {
            // Like getOldSocialAccount, this reads the map directly and yields null when
            // oldVerifyCode was never set.
            return (String) arguments.get("oldVerifyCode");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentAccountToBindPhone that = (ActionFragmentAccountToBindPhone) object;
            // Purpose is compared first, then each optional key in the order the setters appear;
            // the first difference returns false.
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            // Presence is checked on the raw map, so an object with oldSocialAccount set to ""
            // differs from one where it was never set, although both produce the same Bundle.
            if (arguments.containsKey("oldSocialAccount") != that.arguments.containsKey("oldSocialAccount")) {
                return false;
            }
            if (getOldSocialAccount() != null ? !getOldSocialAccount().equals(that.getOldSocialAccount()) : that.getOldSocialAccount() != null) {
                return false;
            }
            // Same presence-then-value rule for oldVerifyCode, which keeps equals in line with
            // hashCode below.
            if (arguments.containsKey("oldVerifyCode") != that.arguments.containsKey("oldVerifyCode")) {
                return false;
            }
            if (getOldVerifyCode() != null ? !getOldVerifyCode().equals(that.getOldVerifyCode()) : that.getOldVerifyCode() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Folds in purpose, oldSocialAccount, oldVerifyCode and the action id in that order;
            // for purpose "a" with both optional values unset the steps give 128, 3968, 123008,
            // then 3813248 + actionId.
            int result = 1;
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + (getOldSocialAccount() != null ? getOldSocialAccount().hashCode() : 0);
            result = 31 * result + (getOldVerifyCode() != null ? getOldVerifyCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists all three arguments; unset optional values print as "null", not as the empty
            // string the Bundle would carry.
            return "ActionFragmentAccountToBindPhone(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + ", oldSocialAccount=" + getOldSocialAccount()
                    + ", oldVerifyCode=" + getOldVerifyCode()
                    + "}";
        }
    }

    /**
     * Direction to the unbind-phone destination carrying only the required purpose.
     */
    public static class ActionFragmentAccountToUnbindPhone implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionFragmentAccountToUnbindPhone(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // After construction the map holds exactly one entry, under "purpose".
            this.arguments.put("purpose", purpose);
        }

        @NonNull
        public ActionFragmentAccountToUnbindPhone setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // The Bundle's single entry mirrors the map; unlike the bind routes there are no
            // defaults to fill in.
            Bundle __result = new Bundle();
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Identifies the unbind-phone action in the navigation graph.
            return R.id.action_fragment_account_to_unbind_phone;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            return (String) arguments.get("purpose");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentAccountToUnbindPhone that = (ActionFragmentAccountToUnbindPhone) object;
            // Presence check first so a removed key is told apart from a present one before values
            // are read.
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For purpose "b" (hash 98) this gives 31+98 = 129, then 31*129 + actionId = 3999 +
            // actionId.
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text naming this class, its action id and the current purpose.
            return "ActionFragmentAccountToUnbindPhone(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + "}";
        }
    }

    /**
     * Direction to the image-crop destination carrying a required Uri and a required save path
     * string. It is the only type here that stores a non-String value, which changes how
     * getArguments writes the Bundle.
     */
    public static class ActionFragmentAccountToImageCrop implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionFragmentAccountToImageCrop(@NonNull Uri uri, @NonNull String savePath) {
            if (uri == null) {
                throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
            }
            // The Uri is stored before savePath is checked; if savePath is null the constructor
            // still throws, so no object escapes with only a uri.
            this.arguments.put("uri", uri);
            if (savePath == null) {
                throw new IllegalArgumentException("Argument \"savePath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("savePath", savePath);
        }

        /**
         * Replaces the stored Uri and returns this; the Uri object itself is stored by reference,
         * not copied.
         */
        @NonNull
        public ActionFragmentAccountToImageCrop setUri(@NonNull Uri uri) {
            if (uri == null) {
                throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("uri", uri);
            return this;
        }

        /**
         * Replaces the save path string; no check is made that the path exists or is writable.
         */
        @NonNull
        public ActionFragmentAccountToImageCrop setSavePath(@NonNull String savePath) {
            if (savePath == null) {
                throw new IllegalArgumentException("Argument \"savePath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("savePath", savePath);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The Uri is written first, then savePath, each only if its key is still in the map.
            if (arguments.containsKey("uri")) {
                Uri uri = (Uri) arguments.get("uri");
                // Chooses how to store the Uri by type; android.net.Uri implements Parcelable, so
                // this first branch runs and stores it with putParcelable.
                if (Parcelable.class.isAssignableFrom(Uri.class) || uri == null) {
                    __result.putParcelable("uri", (Parcelable) Parcelable.class.cast(uri));
                } else if (Serializable.class.isAssignableFrom(Uri.class)) {
                    __result.putSerializable("uri", (Serializable) Serializable.class.cast(uri));
                } else {
                    throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // savePath goes in as a plain string under "savePath".
            if (arguments.containsKey("savePath")) {
                String savePath = (String) arguments.get("savePath");
                __result.putString("savePath", savePath);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Identifies the image-crop action in the navigation graph.
            return R.id.action_fragment_account_to_image_crop;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Uri getUri() {
            // Returns the same Uri instance held in the map.
            return (Uri) arguments.get("uri");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getSavePath() {
            // Returns the stored save path as given to the constructor or setSavePath.
            return (String) arguments.get("savePath");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentAccountToImageCrop that = (ActionFragmentAccountToImageCrop) object;
            // Compares uri presence and value, then savePath presence and value, then the action
            // id; the first mismatch ends the check.
            if (arguments.containsKey("uri") != that.arguments.containsKey("uri")) {
                return false;
            }
            // Uses Uri.equals, so two distinct Uri objects that compare equal make the directions
            // equal too.
            if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
                return false;
            }
            if (arguments.containsKey("savePath") != that.arguments.containsKey("savePath")) {
                return false;
            }
            if (getSavePath() != null ? !getSavePath().equals(that.getSavePath()) : that.getSavePath() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Built from the Uri's own hashCode, then savePath, then the action id, matching the
            // fields equals compares.
            result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
            result = 31 * result + (getSavePath() != null ? getSavePath().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the Uri through its toString and the save path, both read at call time.
            return "ActionFragmentAccountToImageCrop(actionId=" + getActionId() + "){"
                    + "uri=" + getUri()
                    + ", savePath=" + getSavePath()
                    + "}";
        }
    }

    /**
     * Direction to the bind-email destination; it has the same three keys, the same empty-string
     * defaults in getArguments and the same equality rules as the bind-phone direction, differing
     * only in its action id.
     */
    public static class ActionFragmentAccountToBindEmail implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionFragmentAccountToBindEmail(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // As with bind-phone, only purpose is seeded here and the optional keys start absent.
            this.arguments.put("purpose", purpose);
        }

        @NonNull
        public ActionFragmentAccountToBindEmail setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
            return this;
        }

        /**
         * Adds or replaces oldSocialAccount; null throws rather than clearing a previous value.
         */
        @NonNull
        public ActionFragmentAccountToBindEmail setOldSocialAccount(
                @NonNull String oldSocialAccount) {
            if (oldSocialAccount == null) {
                throw new IllegalArgumentException("Argument \"oldSocialAccount\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("oldSocialAccount", oldSocialAccount);
            return this;
        }

        /**
         * Adds or replaces oldVerifyCode and returns this for chaining.
         */
        @NonNull
        public ActionFragmentAccountToBindEmail setOldVerifyCode(@NonNull String oldVerifyCode) {
            if (oldVerifyCode == null) {
                throw new IllegalArgumentException("Argument \"oldVerifyCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("oldVerifyCode", oldVerifyCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // Always yields keys for both optional values, so the destination can read them
            // without presence checks.
            Bundle __result = new Bundle();
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            if (arguments.containsKey("oldSocialAccount")) {
                String oldSocialAccount = (String) arguments.get("oldSocialAccount");
                __result.putString("oldSocialAccount", oldSocialAccount);
            } else {
                // An unset oldSocialAccount is sent as "" rather than left out.
                __result.putString("oldSocialAccount", "");
            }
            if (arguments.containsKey("oldVerifyCode")) {
                String oldVerifyCode = (String) arguments.get("oldVerifyCode");
                __result.putString("oldVerifyCode", oldVerifyCode);
            } else {
                // An unset oldVerifyCode is likewise sent as "".
                __result.putString("oldVerifyCode", "");
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Identifies the bind-email action; the arguments are the same as for phone binding,
            // but this id leads to a different destination.
            return R.id.action_fragment_account_to_bind_email;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            return (String) arguments.get("purpose");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getOldSocialAccount() {
            // Null until setOldSocialAccount runs, even though the Bundle would carry "".
            return (String) arguments.get("oldSocialAccount");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getOldVerifyCode() {
            // Null until setOldVerifyCode runs.
            return (String) arguments.get("oldVerifyCode");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentAccountToBindEmail that = (ActionFragmentAccountToBindEmail) object;
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            // An explicitly set "" and a never-set value are unequal here, because presence in the
            // map is compared before content.
            if (arguments.containsKey("oldSocialAccount") != that.arguments.containsKey("oldSocialAccount")) {
                return false;
            }
            if (getOldSocialAccount() != null ? !getOldSocialAccount().equals(that.getOldSocialAccount()) : that.getOldSocialAccount() != null) {
                return false;
            }
            if (arguments.containsKey("oldVerifyCode") != that.arguments.containsKey("oldVerifyCode")) {
                return false;
            }
            if (getOldVerifyCode() != null ? !getOldVerifyCode().equals(that.getOldVerifyCode()) : that.getOldVerifyCode() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same fold as the bind-phone hash; unset optional values each contribute 0 before the
            // next multiply by 31.
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + (getOldSocialAccount() != null ? getOldSocialAccount().hashCode() : 0);
            result = 31 * result + (getOldVerifyCode() != null ? getOldVerifyCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows all three arguments, with unset optional ones printed as "null".
            return "ActionFragmentAccountToBindEmail(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + ", oldSocialAccount=" + getOldSocialAccount()
                    + ", oldVerifyCode=" + getOldVerifyCode()
                    + "}";
        }
    }

    /**
     * Direction to the unbind-email destination carrying only the required purpose.
     */
    public static class ActionFragmentAccountToUnbindEmail implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionFragmentAccountToUnbindEmail(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // Single entry stored; no optional keys exist for this route.
            this.arguments.put("purpose", purpose);
        }

        @NonNull
        public ActionFragmentAccountToUnbindEmail setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // Produces a one-entry Bundle, or an empty one if "purpose" was removed from the
            // public map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Identifies the unbind-email action in the navigation graph.
            return R.id.action_fragment_account_to_unbind_email;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            return (String) arguments.get("purpose");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentAccountToUnbindEmail that = (ActionFragmentAccountToUnbindEmail) object;
            // Presence, then value, then action id, as in the other single-argument directions.
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same two-step fold as the other single-argument directions, so equal purposes within
            // this class give equal hashes.
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text naming this class with its action id and purpose.
            return "ActionFragmentAccountToUnbindEmail(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + "}";
        }
    }

    /**
     * Direction from the account screen to the wechat-verify destination, carrying the required
     * purpose.
     */
    public static class ActionFragmentAccountToWechatVerify implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionFragmentAccountToWechatVerify(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // Stored under the same "purpose" key that getArguments and getPurpose read.
            this.arguments.put("purpose", purpose);
        }

        @NonNull
        public ActionFragmentAccountToWechatVerify setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // Copies purpose into a new Bundle each call; nothing else is sent to the destination.
            Bundle __result = new Bundle();
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Identifies the account-screen wechat-verify action.
            return R.id.action_fragment_account_to_wechat_verify;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            return (String) arguments.get("purpose");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class match is required, so the log-off wechat-verify direction with the same
            // purpose is never equal to this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionFragmentAccountToWechatVerify that = (ActionFragmentAccountToWechatVerify) object;
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hash over purpose and action id, in the same order as equals checks them.
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints this class name, the action id and purpose.
            return "ActionFragmentAccountToWechatVerify(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + "}";
        }
    }

    /**
     * Direction from the log-off flow to the wechat-verify destination; same single purpose
     * argument as the account-screen variant, different action id.
     */
    public static class ActionAccountFragmentLogOffToWechatVerify implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionAccountFragmentLogOffToWechatVerify(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            // The only entry in the map after construction.
            this.arguments.put("purpose", purpose);
        }

        @NonNull
        public ActionAccountFragmentLogOffToWechatVerify setPurpose(@NonNull String purpose) {
            if (purpose == null) {
                throw new IllegalArgumentException("Argument \"purpose\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("purpose", purpose);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // Yields a Bundle with just "purpose" when present.
            Bundle __result = new Bundle();
            if (arguments.containsKey("purpose")) {
                String purpose = (String) arguments.get("purpose");
                __result.putString("purpose", purpose);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Identifies the log-off wechat-verify action, distinct from the account-screen one.
            return R.id.action_account_fragment_log_off_to_wechat_verify;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getPurpose() {
            return (String) arguments.get("purpose");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionAccountFragmentLogOffToWechatVerify that = (ActionAccountFragmentLogOffToWechatVerify) object;
            // Presence of purpose must agree before values are compared.
            if (arguments.containsKey("purpose") != that.arguments.containsKey("purpose")) {
                return false;
            }
            if (getPurpose() != null ? !getPurpose().equals(that.getPurpose()) : that.getPurpose() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For purpose "a" this gives 31*1+97 = 128, then 3968 + actionId, the same pattern as
            // the other single-argument directions.
            result = 31 * result + (getPurpose() != null ? getPurpose().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Debug text naming this class, its action id and purpose.
            return "ActionAccountFragmentLogOffToWechatVerify(actionId=" + getActionId() + "){"
                    + "purpose=" + getPurpose()
                    + "}";
        }
    }
}
