/*
 * Creates MessagesImpl instances: get() takes the bundle name from the current JSF application, so
 * it needs an active FacesContext; get(name) accepts any name.
 */
package com.obviro.nvcore.msg;

import com.obviro.common.binder.IProvider;

import javax.faces.context.FacesContext;

/** messages provider
 * 
 *
 */
public class MessagesProvider implements IProvider<IMessages>
{
	@Override
    public IMessages get()
	{
		return new MessagesImpl(FacesContext.getCurrentInstance().getApplication().getMessageBundle());
	}
	
    public IMessages get(String name)
	{
		return new MessagesImpl(name);
	}
}
