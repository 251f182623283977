package com.obviro.nvcore.app.faces;

import java.util.Map;

/**
 * Type safe convenience class for FacesContext.getExternalContext().getSessionMap()
 *
 */
public interface Session extends Map<String, Object> {
}
