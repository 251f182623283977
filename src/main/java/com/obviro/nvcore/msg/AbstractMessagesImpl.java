/*
 * Looks up localized strings in one ResourceBundle chosen at construction, building dotted keys
 * from a category and tag and optionally filling MessageFormat placeholders. Every get overload
 * funnels into the varargs fetch, which returns the key itself when lookup fails, while the
 * single-argument fetch returns null, which fetchWithDefault relies on.
 */
package com.obviro.nvcore.msg;

import com.obviro.nvcore.util.NVBeanContextUtils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

/** Base for message resources
 * 
 *
 */
public abstract class AbstractMessagesImpl implements IMessages
{
	ResourceBundle messages;

	public AbstractMessagesImpl(String bundleName)
	{
		try
		{
			if (bundleName == null)
			{
				bundleName = "localization.messages";
			}
			if (FacesContext.getCurrentInstance() == null)
			{
				messages = ResourceBundle.getBundle(bundleName, Locale.getDefault());
			}
			else
			{
				messages = NVBeanContextUtils.getBeanContext().getMessageBundle(bundleName);
			}
		}
		catch (Throwable t)
		{
			// Any failure above falls back to the English bundle of the same name; if that lookup
			// also fails, its MissingResourceException escapes the constructor.
			messages = ResourceBundle.getBundle(bundleName, Locale.ENGLISH);
		}
	}

	@Override
	public String get(String key, String message)
	{
		return this.fetch(key + DELIM + message, (String) null);
	}

	@Override
	public String get(String message)
	{
		return this.fetch(message, (String) null);
	}

	@Override
	public String get(String key, int message)
	{
		// An int tag is appended to the category, e.g. key "error" and 5 give the lookup key
		// "error.5".
		return this.fetch(key + DELIM + message, (String) null);
	}

	@Override
	public String get(String key, int message, String... params)
	{
		return this.fetch(key + DELIM + message, params);
	}

	@Override
	public String fetch(String message)
	{
		try
		{
			if (message == null)
			{
				return null;
			}
			return messages.getString(message);
		}
		catch (Throwable t)
		{
			return null;
		}
	}

	@Override
	public String fetch(String message, String... params
	)
	{
		try
		{
			if (message == null)
			{
				return KEY_NOTDECLARED;
			}
			if (params != null && params.length > 0)
			{
				// Placeholders are filled by position, e.g. "Saved {0} of {1}" with params "3" and
				// "4" gives "Saved 3 of 4".
				return new MessageFormat(messages.getString(message)).format((Object[]) params);
			}
			else
			{
				return messages.getString(message);
			}
		}
		catch (Throwable t)
		{
			return message;
		}
	}

	@Override
	public ResourceBundle getBundle()
	{
		return messages;
	}

	@Override
	public String fetchWithDefault(String id, String defaultValue)
	{
		String v = fetch(id);
		if (v != null)
		{
			return v;
		}
		else
		{
			return defaultValue;
		}
	}
}
