/*
 * Builds one adapter per UAType by reflection and keeps it in a static map keyed by the type's
 * constant name. getAdapters stays empty until initAdapters runs. A type whose class is missing or
 * cannot be instantiated is logged and left out of the map.
 */
package com.drateno.ua.factory;

import android.text.TextUtils;

import com.drateno.android.sdk.kit.YLog;
import com.drateno.ua.adapter.Yodo1UAAdapterBase;

import java.util.LinkedHashMap;
import java.util.Map;

public class Yodo1UAAdapterFactory {

	private final static String TAG = "[Yodo1UAAdapterFactory] ";
	/**
	 * LinkedHashMap keeps adapters in UAType declaration order, and the map is shared by every
	 * caller of getAdapters.
	 */
	private static final Map<String, Yodo1UAAdapterBase> uaAdapters = new LinkedHashMap<>();

	private static Yodo1UAAdapterFactory instance;

	private Yodo1UAAdapterFactory()
	{
	}

	public static Yodo1UAAdapterFactory getInstance()
	{
		if (instance == null)
		{
            instance = new Yodo1UAAdapterFactory();
		}
		return instance;
	}

	public Map<String, Yodo1UAAdapterBase> getAdapters() {
		return uaAdapters;
	}

	public void initAdapters() {
		// After at least one adapter has loaded, later calls return early; if none loaded, the
		// next call retries every type.
		if (!uaAdapters.isEmpty()) {
			return;
		}

		for (Yodo1UABuilder.UAType type : Yodo1UABuilder.UAType.values()) {
			initAdapter(type);
		}
	}

	// Loads the adapter class com.drateno.ua.<type in lower case>.Yodo1UAAdapter<type> by reflection
	private void initAdapter(Yodo1UABuilder.UAType type) {
		String packageNameChannel = type.name().toLowerCase();
		String className = Yodo1UABuilder.CLASSNAME + type.name();
		// For Appsflyer this gives com.drateno.ua.appsflyer.Yodo1UAAdapterAppsflyer.
		String adapterClassName = Yodo1UABuilder.PACKAGENAME_COMMON + "." + packageNameChannel + "." + className;
		if (!TextUtils.isEmpty(adapterClassName)) {
			try {
				Class clz = Class.forName(adapterClassName);
				// asSubclass throws ClassCastException for a class that does not extend
				// Yodo1UAAdapterBase, which sends it to the catch block. newInstance needs an
				// accessible no-argument constructor.
				clz.asSubclass(Yodo1UAAdapterBase.class);
				Yodo1UAAdapterBase adapterBase = (Yodo1UAAdapterBase) clz.newInstance();
				uaAdapters.put(type.name(), adapterBase);
				YLog.d(TAG, "Instantiation of [" + packageNameChannel + "] succeeded");
			} catch (Exception e) {
				YLog.d(TAG, "Failed to instantiation of [" + packageNameChannel + "]");
				e.printStackTrace();
			}
		}
	}

}
