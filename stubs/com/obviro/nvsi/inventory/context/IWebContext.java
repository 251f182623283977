package com.obviro.nvsi.inventory.context;

/**
 * Stand-in for the web context of the larger product's inventory module, which is not part of
 * this program. It is only passed through the snapin interfaces; no member is called.
 */
public interface IWebContext {
}
