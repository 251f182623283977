package com.obviro.nvcore.registry;

public abstract class AbstractPermissionMgr
{
	protected static void removePermissions(long userId, long domainId)
	{
		// The registry name is "userId:domainId", e.g. userId 5 and domainId 3 give "5:3".
		Registry.unRegister(RegistryType.PERMISSIONS, userId + ":" + domainId);
	}

}
