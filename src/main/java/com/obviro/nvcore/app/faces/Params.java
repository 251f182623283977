package com.obviro.nvcore.app.faces;

import java.util.Map;

/**
 *
 * Type safe convenience class for parameters.
 *
 */
public interface Params extends Map<String, String> {

}
