/*
 * The alert kinds; QUESTION is the only one defined.
 */
package com.obviro.nvcore.config.manager;

/**
 * The kind of alert a confirmation box shows.
 */
public enum AlertType {
	QUESTION
}
