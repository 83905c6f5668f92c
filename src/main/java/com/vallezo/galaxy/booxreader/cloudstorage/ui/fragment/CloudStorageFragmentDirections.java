/*
 * Builds the navigation actions that leave the cloud storage screen: one to the login destination
 * with no arguments, one to the restore destination carrying a provider name and account ID. The
 * restore action keeps its values in a map and hands them to navigation as a Bundle through
 * getArguments, next to its action ID from the app's resource IDs. The bundle keys are the ones
 * CloudRestoreFragmentArgs.fromBundle requires.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

import java.util.HashMap;

public class CloudStorageFragmentDirections {
    @NonNull
    public static NavDirections actionFragmentCloudStorageToLogin() {
        // Carries no arguments, so the login destination receives only the action ID.
        return new ActionOnlyNavDirections(R.id.action_fragment_cloud_storage_to_login);
    }

    @NonNull
    public static ActionFragmentCloudStorageToRestore actionFragmentCloudStorageToRestore(@NonNull String providerName, @NonNull String accountId) {
        return new ActionFragmentCloudStorageToRestore(providerName, accountId);
    }

    /**
     * Holds the restore destination's arguments; the setters can replace either value after
     * construction and return this for chaining.
     */
    public static class ActionFragmentCloudStorageToRestore implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionFragmentCloudStorageToRestore(@NonNull String providerName, @NonNull String accountId) {
            // providerName is checked first, so when both are null the exception names
            // providerName.
            if (providerName != null) {
                this.arguments.put("providerName", providerName);
                if (accountId != null) {
                    this.arguments.put("accountId", accountId);
                    return;
                }
                throw new IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionFragmentCloudStorageToRestore setProviderName(@NonNull String providerName) {
            if (providerName != null) {
                this.arguments.put("providerName", providerName);
                return this;
            }
            throw new IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionFragmentCloudStorageToRestore setAccountId(@NonNull String accountId) {
            if (accountId != null) {
                this.arguments.put("accountId", accountId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.");
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Builds a fresh Bundle on each call and copies only the keys present in the map; with
            // both set it holds the two strings under "providerName" and "accountId".
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("providerName")) {
                __result.putString("providerName", (String) this.arguments.get("providerName"));
            }
            if (this.arguments.containsKey("accountId")) {
                __result.putString("accountId", (String) this.arguments.get("accountId"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_cloud_storage_to_restore;
        }

        @NonNull
        public String getProviderName() {
            return (String) this.arguments.get("providerName");
        }

        @NonNull
        public String getAccountId() {
            return (String) this.arguments.get("accountId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentCloudStorageToRestore that = (ActionFragmentCloudStorageToRestore) object;
            // Unlike CloudRestoreFragmentArgs.equals, this also requires the action IDs to match
            // after the two argument values.
            if (this.arguments.containsKey("providerName") != that.arguments.containsKey("providerName")) {
                return false;
            }
            if (getProviderName() != null ? !getProviderName().equals(that.getProviderName()) : that.getProviderName() != null) {
                return false;
            }
            if (this.arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
                return false;
            }
            if (getAccountId() != null ? !getAccountId().equals(that.getAccountId()) : that.getAccountId() != null) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Extends the argument hash with the action: (31 * (31 + h(providerName)) +
            // h(accountId)) * 31 + actionId, where a null value contributes 0.
            return ((31 * ((31 * 1) + (getProviderName() != null ? getProviderName().hashCode() : 0))) + (getAccountId() != null ? getAccountId().hashCode() : 0)) * 31 + getActionId();
        }

        @Override
        public String toString() {
            return "ActionFragmentCloudStorageToRestore(actionId=" + getActionId() + "){providerName=" + getProviderName() + ", accountId=" + getAccountId() + "}";
        }
    }
}
