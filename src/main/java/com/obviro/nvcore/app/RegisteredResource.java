package com.obviro.nvcore.app;

import com.obviro.nvcore.listener.IResourceProvider;

/**
 * Holds either fixed text or a provider (see isDynamic); lastUpdate and hasChanged move only when
 * the text is replaced.
 */
public class RegisteredResource implements IResource {

	ResourceType type;

	String resource;

	IResourceProvider provider;

	long lastUpdate;

	boolean hasChanged;

	public RegisteredResource(ResourceType type, String resource) {
		this.type = type;
		this.setResource(resource);
		hasChanged = false;
	}

	/**
	 * Leaves resource null and lastUpdate 0 until setResource is first called.
	 */
	public RegisteredResource(ResourceType type, IResourceProvider provider) {
		this.type = type;
		this.provider = provider;
		hasChanged = false;
	}

	@Override
	public long getLastUpdate() {
		return lastUpdate;
	}

	public boolean isDynamic() {
		return provider != null;
	}

	@Override
	public String getResource() {
		return resource;
	}

	@Override
	public ResourceType getType() {
		return type;
	}

	public long setResource(String res) {
		return setResource(res, false);
	}

	/**
	 * With check true, an equal string keeps lastUpdate and the flag as they are; a null current
	 * value or check false always counts as a change.
	 */
	public long setResource(String res, boolean check) {

		if (resource == null) {
			return updateResource(res);
		}

		if (check) {
			// update resource only if it has changed
			if (!resource.equals(res)) {
				return updateResource(res);
			}

			// otherwise return last update
			return lastUpdate;
		} else {
			return updateResource(res);
		}
	}

	protected long updateResource(String res) {
		this.resource = res;
		hasChanged = true;
		lastUpdate = System.currentTimeMillis();

		return lastUpdate;
	}

	public boolean hasChanged() {
		/**
		 * When flag is true, reset and return true. When flag is false, reset
		 * and return false. This gets rid of set & reset methods around the
		 * flag. Hence, the flag is active when queried once, and reset after
		 * addressed.
		 **/
		if (hasChanged) {
			hasChanged = false;
			return true;
		}

		return hasChanged;
	}

	public IResourceProvider getProvider() {
		return provider;
	}
}
