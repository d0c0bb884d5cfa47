package com.drateno.ua.factory;

public class Yodo1UABuilder {

    public final static String separator = ".";
    public final static String PACKAGENAME_COMMON = "com.drateno.ua";
    public final static String CLASSNAME = "Yodo1UAAdapter";

	/**
	 * Each constant name drives the adapter lookup. A new constant needs a matching
	 * com.drateno.ua.<lowercase name>.Yodo1UAAdapter<Name> class.
	 */
	public enum UAType {
        Appsflyer

	}

	private static Yodo1UABuilder instance;

	private Yodo1UABuilder(){

	}

	public static Yodo1UABuilder getInstance() {
		if (instance == null) {
			instance = new Yodo1UABuilder();
		}
		return instance;
	}

}
