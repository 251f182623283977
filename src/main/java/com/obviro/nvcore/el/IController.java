package com.obviro.nvcore.el;

/**
 * Represents an application controller.
 * Identity interface to distinguish controllers from simple instances.
 * 
 */
public interface IController {

	String getELName();
}
