/*
 * Carries the two string navigation arguments, provider name and account ID, for the cloud restore
 * screen in one map keyed by "providerName" and "accountId". The static factories read an incoming
 * Bundle or SavedStateHandle and demand both keys with non-null values, while the nested Builder
 * assembles the same map from caller values. The getters then read the map, and toBundle or
 * toSavedStateHandle write it back out under the same keys. Equality and hashing depend only on
 * the two values and on whether their keys are present.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CloudRestoreFragmentArgs implements NavArgs {
    /**
     * The getters and converters all read from here, and a key is absent until it is stored, so
     * the getters return null for an instance made with the no-argument constructor.
     */
    public final HashMap arguments = new HashMap();

    public CloudRestoreFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so a Builder that keeps changing its map
     * afterwards does not alter args already built from it.
     */
    public CloudRestoreFragmentArgs(HashMap arguments2) {
        this.arguments.putAll(arguments2);
    }

    @NonNull
    public static CloudRestoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CloudRestoreFragmentArgs __result = new CloudRestoreFragmentArgs();
        // Sets the class loader before any value is read, so any parcelled contents of the bundle
        // are unmarshalled with this app's classes.
        bundle.setClassLoader(CloudRestoreFragmentArgs.class.getClassLoader());
        // Checks providerName before accountId, so a bundle missing both reports only
        // providerName; a missing key or a null value throws IllegalArgumentException and no
        // instance is returned.
        if (bundle.containsKey("providerName")) {
            String providerName = bundle.getString("providerName");
            if (providerName != null) {
                __result.arguments.put("providerName", providerName);
                if (bundle.containsKey("accountId")) {
                    String accountId = bundle.getString("accountId");
                    if (accountId != null) {
                        __result.arguments.put("accountId", accountId);
                    } else {
                        throw new IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"providerName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static CloudRestoreFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        CloudRestoreFragmentArgs __result = new CloudRestoreFragmentArgs();
        // Applies the same checks in the same order as fromBundle, reading from the saved-state
        // handle instead, which needs no class loader step.
        if (savedStateHandle.contains("providerName")) {
            String providerName = (String) savedStateHandle.get("providerName");
            if (providerName != null) {
                __result.arguments.put("providerName", providerName);
                if (savedStateHandle.contains("accountId")) {
                    String accountId = (String) savedStateHandle.get("accountId");
                    if (accountId != null) {
                        __result.arguments.put("accountId", accountId);
                    } else {
                        throw new IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"providerName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getProviderName() {
        // Unchecked cast from the raw map; yields null when the key was never stored.
        return (String) this.arguments.get("providerName");
    }

    @NonNull
    public String getAccountId() {
        return (String) this.arguments.get("accountId");
    }

    @NonNull
    public Bundle toBundle() {
        // Writes only the keys that are present, so an instance lacking accountId gives a bundle
        // that fromBundle rejects with the missing-argument exception.
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("providerName")) {
            __result.putString("providerName", (String) this.arguments.get("providerName"));
        }
        if (this.arguments.containsKey("accountId")) {
            __result.putString("accountId", (String) this.arguments.get("accountId"));
        }
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("providerName")) {
            __result.set("providerName", (String) this.arguments.get("providerName"));
        }
        if (this.arguments.containsKey("accountId")) {
            __result.set("accountId", (String) this.arguments.get("accountId"));
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CloudRestoreFragmentArgs that = (CloudRestoreFragmentArgs) object;
        // Compares key presence before the values, so args lacking a key never equal args that
        // hold it.
        if (this.arguments.containsKey("providerName") != that.arguments.containsKey("providerName")) {
            return false;
        }
        if (getProviderName() != null ? !getProviderName().equals(that.getProviderName()) : that.getProviderName() != null) {
            return false;
        }
        if (this.arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
            return false;
        }
        return getAccountId() != null ? getAccountId().equals(that.getAccountId()) : that.getAccountId() == null;
    }

    @Override
    public int hashCode() {
        // Computes 31 * (31 + h(providerName)) + h(accountId), counting a null value as 0; with
        // both unset the result is 31 * 31 = 961.
        return (31 * ((31 * 1) + (getProviderName() != null ? getProviderName().hashCode() : 0))) + (getAccountId() != null ? getAccountId().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CloudRestoreFragmentArgs{providerName=" + getProviderName() + ", accountId=" + getAccountId() + "}";
    }

    /**
     * Collects values in its own map until build; start from both required strings or from a copy
     * of existing args, then replace single values with the setters.
     */
    public static final class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull CloudRestoreFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String providerName, @NonNull String accountId) {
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
        public CloudRestoreFragmentArgs build() {
            // Passes the map to the copying constructor, so the builder can keep being changed and
            // reused after this call.
            return new CloudRestoreFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setProviderName(@NonNull String providerName) {
            if (providerName != null) {
                this.arguments.put("providerName", providerName);
                return this;
            }
            throw new IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setAccountId(@NonNull String accountId) {
            if (accountId != null) {
                this.arguments.put("accountId", accountId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public String getProviderName() {
            return (String) this.arguments.get("providerName");
        }

        @NonNull
        public String getAccountId() {
            return (String) this.arguments.get("accountId");
        }
    }
}
