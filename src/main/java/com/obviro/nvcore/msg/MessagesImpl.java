/*
 * Concrete message lookup using AbstractMessagesImpl's behavior unchanged.
 */
package com.obviro.nvcore.msg;

/** messages implementation
 * 
 *
 */

public class MessagesImpl extends AbstractMessagesImpl
{
	public MessagesImpl(String bundleName)
	{
		super(bundleName);
	}
}
