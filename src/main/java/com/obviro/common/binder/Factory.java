/*
 * Keeps a static list of Guice modules that only grows, starting with one that fills Inject
 * fields, and the injector built from that list. loadModules replaces the injector. getInstance
 * and getNamedInstance read through injector(), which builds one lazily if nothing was loaded.
 */
package com.obviro.common.binder;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.MembersInjector;
import com.google.inject.Module;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.Matchers;
import com.google.inject.name.Names;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes objects with the bindings and interceptors of every module loaded so far. Each load builds
 * a new Guice injector from all modules, so what is made afterwards sees them all; singletons
 * last until the next load.
 */
public final class Factory {

	/**
	 * Fills the fields marked with this package's Inject in every object that is made.
	 */
	private static final Module FIELD_INJECTION = binder -> binder.bindListener(Matchers.any(), new TypeListener() {

		@Override
		public <I> void hear(TypeLiteral<I> type, TypeEncounter<I> encounter) {
			// Walks the raw class and its superclasses up to Object, so marked fields that are
			// inherited are filled too.
			for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (field.isAnnotationPresent(Inject.class)) {
						// getFieldType resolves the field's generic type against the encountered
						// type, so a List<String> field asks for a List<String> binding.
						Provider<?> provider = encounter.getProvider(Key.get(type.getFieldType(field)));
						// Lets private fields be written.
						field.setAccessible(true);
						encounter.register((MembersInjector<I>) instance -> {
							try {
								field.set(instance, provider.get());
							} catch (IllegalAccessException e) {
								throw new IllegalStateException(e);
							}
						});
					}
				}
			}
		}
	});

	private static final List<Module> modules = new ArrayList<Module>(Arrays.asList(FIELD_INJECTION));

	private static Injector injector;

	private Factory() {
	}

	/**
	 * Adds the modules to those already loaded. A module that Guice refuses throws here and is not
	 * kept.
	 */
	public static synchronized void loadModules(IModule... newModules) {
		// Builds from a copy first: if Guice throws, both the list and the previous injector stay
		// as they were.
		List<Module> all = new ArrayList<Module>(modules);
		all.addAll(Arrays.asList(newModules));
		injector = Guice.createInjector(all);
		modules.clear();
		modules.addAll(all);
	}

	public static <T> T getInstance(Class<T> type) {
		return injector().getInstance(type);
	}

	/**
	 * The instance bound with bind(type).as(name).
	 */
	public static <T> T getNamedInstance(Class<T> type, String name) {
		return injector().getInstance(Key.get(type, Names.named(name)));
	}

	private static synchronized Injector injector() {
		if (injector == null) {
			// Reached only before any load, so this injector holds just the field-injection
			// module.
			injector = Guice.createInjector(modules);
		}
		return injector;
	}
}
