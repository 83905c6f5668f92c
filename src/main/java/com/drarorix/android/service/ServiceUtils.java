/*
 * Looks up implementations through ServiceLoader with the interface's own class loader.
 */
package com.drarorix.android.service;

import java.backport.function.Predicate;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class ServiceUtils {

	public static <T> T getService(Class<T> clazz) {
		return getService(clazz, null);
	}
	
	public static <T> List<T> getServices(Class<T> clazz) {
		return getServices(clazz, null);
	}
	
	/**
	 * Returns the first loaded provider the predicate accepts, or any provider when the predicate
	 * is null, or null when none match.
	 */
	public static <T> T getService(Class<T> clazz, Predicate<T> p) {
		ServiceLoader<T> loader = ServiceLoader.load(clazz, clazz.getClassLoader());
		for(T t : loader) {
			if(p == null || p.test(t))
				return t;
		}
		return null;
	}
	
	
	/**
	 * Collects every accepted provider into a new list, which is empty if none match.
	 */
	public static <T> List<T> getServices(Class<T> clazz, Predicate<T> p) {
		List<T> result = new ArrayList<T>();
		ServiceLoader<T> loader = ServiceLoader.load(clazz, clazz.getClassLoader());
		for(T t : loader) {
			if(p == null || p.test(t))
				result.add(t);
		}
		return result;
	}
}
